// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Quaternionf;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/** A model part: a pose (pivot in pixels, rotation in radians), visibility, cubes and named children. */
public final class ModelPart
{
    public float f_104200_, f_104201_, f_104202_; // x, y, z
    public float f_104203_, f_104204_, f_104205_; // xRot, yRot, zRot
    public boolean f_104207_ = true; // visible
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {}

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children)
    {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) // getChild
    {
        ModelPart child = children.get(name);
        if(child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void m_104299_(PoseStack poseStack) // translateAndRotate
    {
        poseStack.m_85837_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if(f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) // render
    {
        m_104306_(poseStack, consumer, packedLight, packedOverlay, 1F, 1F, 1F, 1F);
    }

    /** Draws its cubes and children at its pose, when visible. */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float r, float g, float b, float a) // render
    {
        if(!f_104207_) return;
        poseStack.m_85836_();
        m_104299_(poseStack);
        // The overlay is not passed on here, unlike Minecraft, which applies it to every vertex.
        for(Cube cube : cubes) consumer.draw(cube, poseStack.pose(), packedLight, new float[] { r, g, b, a });
        for(ModelPart child : children.values()) child.m_104306_(poseStack, consumer, packedLight, packedOverlay, r, g, b, a);
        poseStack.m_85849_();
    }
}
