// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws an item held or worn: the stand-in hands the stack with its pose to the buffer. */
public class ItemInHandRenderer
{
    public void m_269530_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int packedLight) // renderItem
    {
        if(!stack.m_41619_()) buffer.m_6299_(new RenderType("item_" + context.name().toLowerCase(), null)).draw(stack, poseStack.pose(), packedLight, new float[] { 1, 1, 1, 1 });
    }
}
