// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher
{
    /** Hands the block with its pose to the buffer, which draws or records it. */
    public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay)
    {
        buffers.m_6299_(new RenderType("block", null)).draw(state, pose.pose(), packedLight, new float[] { 1F, 1F, 1F, 1F });
    }
}
