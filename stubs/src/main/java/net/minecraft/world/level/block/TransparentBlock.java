// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class TransparentBlock extends Block
{
    public TransparentBlock(Properties properties)
    {
        super(properties);
    }

    /** Faces between two blocks of the same kind are not drawn. */
    @Override
    public boolean skipRendering(BlockState state, BlockState adjacentState, Direction dir) { return adjacentState.getBlock() == this; }
}
