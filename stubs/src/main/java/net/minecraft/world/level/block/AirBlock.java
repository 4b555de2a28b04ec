// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class AirBlock extends Block
{
    public AirBlock()
    {
        super(Properties.of().noCollission());
    }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }
}
