// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.core;

public interface Registry<T>
{
}
