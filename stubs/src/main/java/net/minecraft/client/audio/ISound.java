// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public interface ISound
{
    ResourceLocation func_147650_b(); // getSoundLocation
}
