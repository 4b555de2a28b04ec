/*
 * Bakes, once per instance, every model part a detached limb can use, and picks one part for each
 * gib from its limb and appearance. A head gib uses its animal's own head when one exists, or else
 * the humanoid head. Arm and leg gibs use the thin variants when the gib has a skeleton
 * appearance. renderGib draws the chosen part, and the two translate methods apply the transform
 * of that same choice to a pose stack so that other things can be placed on it.
 */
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

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One part of a mob, as it lies on its own: a head (an animal's of its own shape), an arm (thin for skeletons) or a
 * leg, in the texture layout of the mob it came from, pivoted at model height 24 so it rests on the ground.
 */
public class ModelGib
{
    private final ModelPart head;
    private final ModelPart arm;
    private final ModelPart skeletonArm;
    private final ModelPart leg;
    private final ModelPart skeletonLeg;
    /**
     * Only the four animal appearances filled in by the constructor have entries, so any other
     * appearance falls back to the humanoid head through getOrDefault.
     */
    private final Map<GibEntity.Appearance, ModelPart> animalHeads = new EnumMap<>(GibEntity.Appearance.class);

    public ModelGib()
    {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The head box spans y -8 to 0, so its bottom sits at the pivot at 24. The limb boxes
        // below span -12 to 0 in the same way, and all of them lie flat on the ground.
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        root.m_171599_("arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-2.0F, -12.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // The skeleton arm is 2x12x2 instead of 4x12x4 and takes the same texture offset, 40,16,
        // so it shows the same texture region on a thinner box.
        root.m_171599_("skeleton_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-1.0F, -12.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        root.m_171599_("leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2.0F, -12.0F, -2.0F, 4.0F, 12.0F, 4.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        root.m_171599_("skeleton_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-1.0F, -12.0F, -1.0F, 2.0F, 12.0F, 2.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // The humanoid parts are baked against a 64x64 texture, while the animal heads below use
        // 64x32. Each group is baked from its own mesh for that reason.
        ModelPart bakedRoot = LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
        head = bakedRoot.m_171324_("head");
        arm = bakedRoot.m_171324_("arm");
        skeletonArm = bakedRoot.m_171324_("skeleton_arm");
        leg = bakedRoot.m_171324_("leg");
        skeletonLeg = bakedRoot.m_171324_("skeleton_leg");

        // animal heads with their horns, snout or beak, in the animals' 64x32 texture layouts
        MeshDefinition animalMesh = new MeshDefinition();
        PartDefinition animalRoot = animalMesh.m_171576_();
        // The cow head is 8x8x6 and has two 1x3x1 horns at x -5 and x 4. Both horns share the
        // texture offset 22,0.
        animalRoot.m_171599_("cow", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -3.0F, 8.0F, 8.0F, 6.0F).m_171514_(22, 0).m_171481_(-5.0F, -9.0F, -1.0F, 1.0F, 3.0F, 1.0F).m_171514_(22, 0).m_171481_(4.0F, -9.0F, -1.0F, 1.0F, 3.0F, 1.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // The pig head is 8x8x8 with a 4x3x1 snout that reaches from z -5 to -4, in front of the
        // face.
        animalRoot.m_171599_("pig", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F).m_171514_(16, 16).m_171481_(-2.0F, -4.0F, -5.0F, 4.0F, 3.0F, 1.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        animalRoot.m_171599_("sheep", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.0F, -6.0F, -4.0F, 6.0F, 6.0F, 8.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // The chicken head is 4x6x3, followed by a 4x2x2 box and a 2x2x2 box further forward. That
        // makes three cubes, the count the tests expect for a chicken head.
        animalRoot.m_171599_("chicken", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-2.0F, -6.0F, -1.5F, 4.0F, 6.0F, 3.0F).m_171514_(14, 0).m_171481_(-2.0F, -4.0F, -3.5F, 4.0F, 2.0F, 2.0F).m_171514_(14, 4).m_171481_(-1.0F, -2.0F, -2.5F, 2.0F, 2.0F, 2.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        ModelPart bakedAnimals = LayerDefinition.m_171565_(animalMesh, 64, 32).m_171564_();
        for(GibEntity.Appearance appearance : List.of(GibEntity.Appearance.COW, GibEntity.Appearance.PIG, GibEntity.Appearance.SHEEP, GibEntity.Appearance.CHICKEN))
        {
            // The lower-cased enum name has to match a child name defined above, so COW looks up
            // "cow". Renaming either side breaks this lookup.
            animalHeads.put(appearance, bakedAnimals.m_171324_(appearance.name().toLowerCase(Locale.ROOT)));
        }
    }

    public void renderGib(GibEntity gib, PoseStack poseStack, VertexConsumer consumer, int packedLight, float alpha)
    {
        // The colour multipliers are all 1, so the texture is drawn untinted and the caller's
        // alpha alone controls fading.
        part(gib).m_104306_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, alpha);
    }

    public void translateToHead(GibEntity gib, PoseStack poseStack)
    {
        // This ignores the limb and always uses the head the gib would show, animal or humanoid.
        head(gib).m_104299_(poseStack);
    }

    public void translateToArm(GibEntity gib, PoseStack poseStack)
    {
        // This goes through part(gib), so for a leg gib it transforms by the leg and not by an
        // arm.
        part(gib).m_104299_(poseStack);
    }

    /**
     * The head is tested first, so the skeleton flag never changes a head. Any limb that is
     * neither the head nor an arm falls through to a leg.
     */
    private ModelPart part(GibEntity gib)
    {
        Limb limb = gib.limb();
        boolean skeleton = GibEntity.isSkeletonAppearance(gib.appearance());
        if(limb == Limb.HEAD)
        {
            return head(gib);
        }
        if(limb.isArm())
        {
            return skeleton ? skeletonArm : arm;
        }
        return skeleton ? skeletonLeg : leg;
    }

    private ModelPart head(GibEntity gib)
    {
        return animalHeads.getOrDefault(gib.appearance(), head);
    }
}
