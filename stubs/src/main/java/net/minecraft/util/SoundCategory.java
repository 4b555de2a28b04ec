// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.util;

public enum SoundCategory
{
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE
}
