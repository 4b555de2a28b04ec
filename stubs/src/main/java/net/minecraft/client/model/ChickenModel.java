// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

import java.util.List;

public class ChickenModel<T extends Entity> extends EntityModel<T>
{
    private final ModelPart f_102381_; // head
    private final ModelPart f_102387_; // beak
    private final ModelPart f_102388_; // redThing
    private final ModelPart body;

    public ChickenModel(ModelPart root)
    {
        f_102381_ = root.m_171324_("head");
        f_102387_ = root.m_171324_("beak");
        f_102388_ = root.m_171324_("red_thing");
        body = root.m_171324_("body");
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float r, float g, float b, float a)
    {
        // Draws only these four parts here; the real chicken also draws its legs and wings.
        for(ModelPart part : List.of(f_102381_, f_102387_, f_102388_, body)) part.m_104306_(poseStack, consumer, packedLight, packedOverlay, r, g, b, a);
    }
}
