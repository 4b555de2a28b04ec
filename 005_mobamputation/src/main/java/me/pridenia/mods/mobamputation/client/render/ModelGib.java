package me.pridenia.mods.mobamputation.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import me.pridenia.mods.mobamputation.common.Limb;
import me.pridenia.mods.mobamputation.common.entity.GibEntity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.texture.OverlayTexture;

/**
 * One part of a mob, as it lies on its own: a head, an arm (thin for skeletons) or a leg, in the texture layout of
 * the mob it came from, pivoted at model height 24 so it rests on the ground.
 */
public class ModelGib
{
    private final ModelPart head;
    private final ModelPart arm;
    private final ModelPart skeletonArm;
    private final ModelPart leg;
    private final ModelPart skeletonLeg;

    public ModelGib()
    {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        root.m_171599_("arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-2.0F, -12.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        root.m_171599_("skeleton_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-1.0F, -12.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        root.m_171599_("leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2.0F, -12.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        root.m_171599_("skeleton_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-1.0F, -12.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        ModelPart bakedRoot = LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
        head = bakedRoot.m_171324_("head");
        arm = bakedRoot.m_171324_("arm");
        skeletonArm = bakedRoot.m_171324_("skeleton_arm");
        leg = bakedRoot.m_171324_("leg");
        skeletonLeg = bakedRoot.m_171324_("skeleton_leg");
    }

    public void renderGib(GibEntity gib, PoseStack poseStack, VertexConsumer consumer, int packedLight, float alpha)
    {
        part(gib).m_104306_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, alpha);
    }

    public void translateToHead(GibEntity gib, PoseStack poseStack)
    {
        head.m_104299_(poseStack);
    }

    public void translateToArm(GibEntity gib, PoseStack poseStack)
    {
        part(gib).m_104299_(poseStack);
    }

    private ModelPart part(GibEntity gib)
    {
        Limb limb = gib.limb();
        boolean skeleton = GibEntity.isSkeletonAppearance(gib.appearance());
        if(limb == Limb.HEAD)
        {
            return head;
        }
        if(limb.isArm())
        {
            return skeleton ? skeletonArm : arm;
        }
        return skeleton ? skeletonLeg : leg;
    }
}
