// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

@FunctionalInterface
public interface ConfigScreenFactory<S extends class_437>
{
    S create(class_437 parent);
}
