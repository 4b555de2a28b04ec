// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

/** Overlay, under its intermediary name: the Mojang-named class extends it. */
public abstract class class_4071
{
}
