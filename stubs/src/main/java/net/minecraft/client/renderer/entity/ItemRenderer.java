// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class ItemRenderer
{
    /** The buffer for the type; a foil glint would add a layer, which the stand-in does not draw. */
    public static VertexConsumer m_115184_(MultiBufferSource buffer, RenderType type, boolean isItem, boolean foil) { return buffer.m_6299_(type); } // getFoilBuffer
}
