// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package com.terraformersmc.modmenu.api;

/** Mod Menu's entrypoint: the factory of a mod's config screen. */
public interface ModMenuApi
{
    default ConfigScreenFactory<?> getModConfigScreenFactory() { return parent -> null; }
}
