// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T>
{
}
