// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

/** Draws a living entity's model between RenderLivingEvent.Pre and Post, as the game does. */
public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
{
    protected final M f_115290_; // model

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius)
    {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public M m_7200_() { return f_115290_; } // getModel

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight)
    {
        if(MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, poseStack, buffer, packedLight))) return;
        poseStack.m_85836_();
        // Unlike the game's renderer, this stub draws the model unscaled, unanimated and without
        // layers, in a fixed cutout render type with no texture.
        f_115290_.m_7695_(poseStack, buffer.m_6299_(new RenderType("entity_cutout", null)), packedLight, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        poseStack.m_85849_();
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, poseStack, buffer, packedLight));
    }
}
