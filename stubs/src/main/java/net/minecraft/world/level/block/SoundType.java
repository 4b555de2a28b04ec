// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.world.level.block;

public class SoundType
{
    public static final SoundType GLASS = new SoundType();
    public static final SoundType STONE = new SoundType();
}
