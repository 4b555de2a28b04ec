/*
 * Draws an EntityBlock as the block states it lists, each moved by its own relative offset. When
 * the entity can rotate, its yaw and pitch are applied once to the whole group about its vertical
 * midpoint, so all the blocks turn together.
 */
package me.pridenia.mods.gravitygun.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;

import me.pridenia.mods.ichunutil.common.entity.EntityBlock;
import me.pridenia.mods.ichunutil.common.entity.util.EntityHelper;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.client.model.data.EmptyModelData;

public class EntityBlockRenderer extends EntityRenderer<EntityBlock>
{
    private static final ResourceLocation DUMMY_TEXTURE = new ResourceLocation("minecraft", "textures/block/stone.png");

    public EntityBlockRenderer(EntityRendererManager renderManager)
    {
        super(renderManager);
    }

    @Override
    public void func_225623_a_(EntityBlock entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight)
    {
        // Returns early only when both tests fail; an entity that is set up but has no blocks
        // still reaches the loop, which then draws nothing.
        if(!entity.setup && !entity.hasBlocksToRender())
        {
            return;
        }

        BlockRendererDispatcher blockRendererDispatcher = Minecraft.func_71410_x().func_175602_ab();

        matrixStack.func_227860_a_();
        if(entity.getCanRotate())
        {
            // rotate around the vertical centre of the entity
            float height = entity.func_213302_cg();
            matrixStack.func_227861_a_(0.0D, height / 2.0F, 0.0D);
            // Yaw about field_229181_d_ is applied before pitch about field_229183_f_; once both
            // angles are non-zero, swapping the order gives a different orientation.
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(EntityHelper.interpolateRotation(entity.prevRotYaw, entity.rotYaw, partialTicks)));
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(EntityHelper.interpolateRotation(entity.prevRotPitch, entity.rotPitch, partialTicks)));
            matrixStack.func_227861_a_(0.0D, -height / 2.0F, 0.0D);
        }

        for(EntityBlock.BlockRenderEntry ref : entity.getBlocksForRender())
        {
            BlockState state = ref.state;

            // Null states and air are skipped, so they cost no draw call; air is tested at the
            // fixed origin position, not at the entry's offset.
            if(state != null && !state.isAir(entity.field_70170_p, BlockPos.field_177992_a))
            {
                matrixStack.func_227860_a_();
                // The offset is applied after the shared rotation, so a block at relX 1 swings
                // around the midpoint with the group instead of turning in place.
                matrixStack.func_227861_a_(ref.relX, ref.relY, ref.relZ);
                blockRendererDispatcher.renderBlock(state, matrixStack, buffer, packedLight, OverlayTexture.field_229196_a_, EmptyModelData.INSTANCE);
                matrixStack.func_227865_b_();
            }
        }

        matrixStack.func_227865_b_();
    }

    @Override
    public ResourceLocation func_110775_a(EntityBlock entity)
    {
        return DUMMY_TEXTURE;
    }
}
