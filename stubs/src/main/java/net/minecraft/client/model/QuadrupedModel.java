// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

import java.util.List;

public class QuadrupedModel<T extends Entity> extends EntityModel<T>
{
    protected final ModelPart f_103492_; // head
    protected final ModelPart f_103493_; // body

    public QuadrupedModel(ModelPart root)
    {
        f_103492_ = root.m_171324_("head");
        f_103493_ = root.m_171324_("body");
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float r, float g, float b, float a)
    {
        // Draws only head and body here; the real quadruped also draws four legs.
        for(ModelPart part : List.of(f_103492_, f_103493_)) part.m_104306_(poseStack, consumer, packedLight, packedOverlay, r, g, b, a);
    }
}
