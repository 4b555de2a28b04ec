// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks
{
    public static final Block AIR = new AirBlock();
    public static final Block STONE = new Block();
    public static final Block DIRT = new Block();
    public static final Block SMOOTH_STONE = new Block();
    public static final Block BLACK_CONCRETE = new Block();
    public static final Block DIAMOND_BLOCK = new Block();
    public static final Block GOLD_BLOCK = new Block();
    public static final Block EMERALD_BLOCK = new Block();
    public static final Block RED_WOOL = new Block();
    public static final Block GLOWSTONE = new Block();
    public static final Block OBSIDIAN = new Block();
    public static final Block GLASS = new TransparentBlock(BlockBehaviour.Properties.of().noOcclusion());
    /**
     * The game uses a PoweredBlock here. This stub marks a plain block with a signal flag.
     */
    public static final Block REDSTONE_BLOCK = new Block(BlockBehaviour.Properties.of().signalSource());
}
