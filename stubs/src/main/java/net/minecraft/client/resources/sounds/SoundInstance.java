// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance
{
    static RandomSource createUnseededRandom() { return RandomSource.m_216327_(); }
}
