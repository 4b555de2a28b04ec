/*
 * Block entity renderer that draws each active face of a glass block as one quad through the feed
 * shader, sampling the channel feed's colour texture and tinted with its fog colour. The draw is
 * skipped while a feed itself is being rendered, and while the glass is inactive, the feed is not
 * ready, the shader is missing or there are no active faces. Alpha follows the block's
 * fadeoutTime, so a fading block's faces change in opacity over FADEOUT_TIME ticks.
 */
package me.pridenia.mods.glass.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import me.pridenia.mods.glass.client.core.ClientModEvents;
import me.pridenia.mods.glass.client.portal.ChannelFeed;
import me.pridenia.mods.glass.client.portal.FeedRenderManager;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassBase;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

import org.joml.Matrix4f;

/**
 * Draws active glass: each active face as a quad through the feed shader with the channel's feed, once it is ready,
 * tinted by its fog colour and faded while the glass fades. Drawing marks the glass as drawn, which asks for its feed.
 */
public class TileEntityGlassRenderer implements BlockEntityRenderer<TileEntityGlassBase>
{
    /**
     * Puts each quad 0.001 outside the block's own faces.
     */
    private static final float OFFSET = 0.001F;

    public TileEntityGlassRenderer(BlockEntityRendererProvider.Context context) { }

    @Override
    public void render(TileEntityGlassBase te, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay)
    {
        // Glass is not drawn while a feed is being rendered.
        if(!te.active || FeedRenderManager.renderingFeed)
        {
            return;
        }
        // Set before the readiness check, so glass counts as drawn even while its feed is not
        // ready yet.
        te.lastDraw = TileEntityGlassBase.DRAWN_TIME;
        ChannelFeed feed = FeedRenderManager.getReadyFeed(te.channel);
        if(feed == null || ClientModEvents.feedShader == null || te.activeFaces.isEmpty())
        {
            return;
        }
        RenderSystem.setShader(() -> ClientModEvents.feedShader);
        RenderSystem.setShaderTexture(0, feed.target.getColorTextureId());
        // With FADEOUT_TIME 12, fadeoutTime 12 and partialTick 0 give 0, and fadeoutTime 6 with
        // partialTick 0.5 gives 1 - 5.5 / 12, about 0.54, so alpha climbs towards 1 as the count
        // runs down.
        float alpha = 1F - (te.fadeoutTime - partialTick) / TileEntityGlassBase.FADEOUT_TIME;
        // Clamped to 0..1 while fading; once fadeoutTime reaches 0 faces draw fully opaque.
        alpha = te.fadeoutTime > 0 ? Math.max(0F, Math.min(1F, alpha)) : 1F;
        // QUADS mode takes four vertices per face, which addFace supplies.
        BufferBuilder builder = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
        Matrix4f matrix = pose.last().pose();
        for(Direction face : te.activeFaces)
        {
            addFace(builder, matrix, face, feed.fogColor, alpha);
        }
        // All the block's faces go out in one draw call.
        BufferUploader.drawWithShader(builder.buildOrThrow());
    }

    /** The four corners of the block's face, just outside it, wound counter-clockwise as seen from outside. */
    private static void addFace(BufferBuilder builder, Matrix4f matrix, Direction face, float[] color, float alpha)
    {
        // lo and hi sit OFFSET outside the unit block on the face's axis; the other two
        // coordinates span 0 to 1.
        float lo = -OFFSET, hi = 1F + OFFSET;
        float[][] corners = switch(face)
        {
            case DOWN -> new float[][] { { 0, lo, 0 }, { 1, lo, 0 }, { 1, lo, 1 }, { 0, lo, 1 } };
            case UP -> new float[][] { { 0, hi, 0 }, { 0, hi, 1 }, { 1, hi, 1 }, { 1, hi, 0 } };
            case NORTH -> new float[][] { { 0, 0, lo }, { 0, 1, lo }, { 1, 1, lo }, { 1, 0, lo } };
            case SOUTH -> new float[][] { { 0, 0, hi }, { 1, 0, hi }, { 1, 1, hi }, { 0, 1, hi } };
            case WEST -> new float[][] { { lo, 0, 0 }, { lo, 0, 1 }, { lo, 1, 1 }, { lo, 1, 0 } };
            case EAST -> new float[][] { { hi, 0, 0 }, { hi, 1, 0 }, { hi, 1, 1 }, { hi, 0, 1 } };
        };
        for(float[] c : corners)
        {
            // Every corner has the same colour: the fog colour with the fade alpha.
            builder.addVertex(matrix, c[0], c[1], c[2]).setColor(color[0], color[1], color[2], alpha);
        }
    }
}
