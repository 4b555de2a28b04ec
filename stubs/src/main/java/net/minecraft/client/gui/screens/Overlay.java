// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft.client.gui.screens;

public abstract class Overlay extends net.minecraft.class_4071
{
}
