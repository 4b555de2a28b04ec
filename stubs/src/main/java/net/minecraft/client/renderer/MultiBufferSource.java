// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource
{
    VertexConsumer m_6299_(RenderType type); // getBuffer

    default VertexConsumer getBuffer(RenderType type) { return m_6299_(type); }
}
