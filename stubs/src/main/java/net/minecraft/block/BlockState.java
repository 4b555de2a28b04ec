// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.block;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

public class BlockState
{
    private final Block block;

    public BlockState(Block block)
    {
        this.block = block;
    }

    public Block func_177230_c() { return block; } // getBlock

    public boolean isAir(IBlockReader world, BlockPos pos) { return block.isAir(this, world, pos); }
}
