// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft.client.gui.screens;

/** The overlay shown while resources load. */
public class LoadingOverlay extends net.minecraft.class_425
{
}
