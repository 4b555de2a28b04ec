// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.world.item;

public class CreativeModeTab
{
}
