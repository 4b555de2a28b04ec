// Stand-in (Minecraft can't be had here): only the members the parts call.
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
    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean m_60795_() { return block instanceof AirBlock; } // isAir
    public boolean isAir() { return m_60795_(); }
    public RenderShape m_60799_() { return block.m_7514_(this); } // getRenderShape
    public boolean isSignalSource() { return block.isSignalSource(this); }

    /** Whether entities collide with it: air and blocks without collision let them through. */
    public boolean blocksMotion() { return !isAir() && block.hasCollision(); }
}
