// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class EntityRenderer<T extends Entity>
{
    protected final EntityRendererManager field_76990_c; // renderManager

    protected EntityRenderer(EntityRendererManager renderManager)
    {
        this.field_76990_c = renderManager;
    }

    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {} // render

    public abstract ResourceLocation func_110775_a(T entity); // getEntityTexture
}
