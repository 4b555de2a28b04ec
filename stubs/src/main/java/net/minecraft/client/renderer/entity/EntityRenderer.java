// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.ResourceLocation;

/** An entity renderer of 1.16 (SRG func_ names, T a net.minecraft.entity.Entity) or 1.20 (m_ names, T a net.minecraft.world.entity.Entity). */
public abstract class EntityRenderer<T>
{
    protected EntityRendererManager field_76990_c; // renderManager
    protected float f_114477_ = 0.5F; // shadowRadius

    protected EntityRenderer(EntityRendererManager renderManager)
    {
        this.field_76990_c = renderManager;
    }

    protected EntityRenderer(EntityRendererProvider.Context context)
    {
    }

    /**
     * Empty in this stub, while the game's render also draws the name tag when one is due.
     */
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {} // render (1.16)

    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {} // render (1.20): the name tag, which the stand-in does not draw

    public ResourceLocation func_110775_a(T entity) { throw new AbstractMethodError("getEntityTexture"); } // getEntityTexture (1.16)

    public net.minecraft.resources.ResourceLocation m_5478_(T entity) { throw new AbstractMethodError("getTextureLocation"); } // getTextureLocation (1.20)
}
