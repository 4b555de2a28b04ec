// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.level.block;

public class Blocks
{
    public static final Block AIR = new AirBlock();
    public static final Block STONE = new Block();
    public static final Block DIRT = new Block();
}
