// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block
{
    private final BlockState defaultState = new BlockState(this);

    public BlockState m_49966_() { return defaultState; } // defaultBlockState

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; } // getRenderShape
}
