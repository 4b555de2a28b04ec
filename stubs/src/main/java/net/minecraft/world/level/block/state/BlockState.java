// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;

public class BlockState
{
    private final Block block;

    public BlockState(Block block)
    {
        this.block = block;
    }

    public Block m_60734_() { return block; } // getBlock
    public boolean m_60795_() { return block instanceof AirBlock; } // isAir
    public RenderShape m_60799_() { return block.m_7514_(this); } // getRenderShape
}
