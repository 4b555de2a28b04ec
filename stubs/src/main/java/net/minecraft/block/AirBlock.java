// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.block;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

public class AirBlock extends Block
{
    @Override
    public boolean isAir(BlockState state, IBlockReader world, BlockPos pos) { return true; }
}
