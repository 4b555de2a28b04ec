/*
 * Draws a glass terminal's block entity as a full obsidian block with a quarter-size glass cube
 * inside it. The cube is tilted 45 degrees about the terminal's facing axis and pushed toward the
 * side opposite that facing. Nothing is drawn while FeedRenderManager reports that a feed render
 * is in progress.
 */
package me.pridenia.mods.glass.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import me.pridenia.mods.glass.client.portal.FeedRenderManager;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassTerminal;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.Blocks;

import org.joml.Quaternionf;

public class TileEntityGlassTerminalRenderer implements BlockEntityRenderer<TileEntityGlassTerminal>
{
    public TileEntityGlassTerminalRenderer(BlockEntityRendererProvider.Context context) { }

    @Override
    public void render(TileEntityGlassTerminal te, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay)
    {
        //Terminals are not drawn while a feed is being rendered
        if(FeedRenderManager.renderingFeed)
        {
            return;
        }
        Minecraft mc = Minecraft.getInstance();

        // The outer push/pop pair keeps every transform out of the caller's pose. The inner pair
        // scopes the glass transforms, so the obsidian is drawn at the plain block position.
        pose.pushPose();

        mc.getBlockRenderer().renderSingleBlock(Blocks.OBSIDIAN.defaultBlockState(), pose, buffers, light, OverlayTexture.NO_OVERLAY);

        pose.pushPose();
        float scale = 0.25F;
        // Moving to the block centre, rotating, then moving back makes the 45 degree turn pivot
        // around the centre rather than the block's corner.
        pose.translate(0.5D, 0.5D, 0.5D);
        pose.mulPose(new Quaternionf().setAngleAxis((float)Math.toRadians(45D), te.facing.getStepX(), te.facing.getStepY(), te.facing.getStepZ()));
        pose.translate(-0.5D, -0.5D, -0.5D);
        // (1 - 0.25) / 2 = 0.375 on each axis, so after the later scale the cube spans 0.375 to
        // 0.625 and sits centred.
        pose.translate((1D - scale) / 2D, (1D - scale) / 2D, (1D - scale) / 2D);
        // Each step is multiplied by -0.4, so the cube shifts against the facing. For WEST (stepX
        // -1) it moves +0.4 along X, toward the east side.
        pose.translate(te.facing.getStepX() * -0.4D, te.facing.getStepY() * -0.4D, te.facing.getStepZ() * -0.4D);
        pose.scale(scale, scale, scale);

        mc.getBlockRenderer().renderSingleBlock(Blocks.GLASS.defaultBlockState(), pose, buffers, light, OverlayTexture.NO_OVERLAY);
        pose.popPose();

        pose.popPose();
    }
}
