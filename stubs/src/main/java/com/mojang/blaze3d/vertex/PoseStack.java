// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.matrix.MatrixStack;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** The 1.20 pose stack: the 1.16 matrix stack under its later names. */
public class PoseStack extends MatrixStack
{
    public void m_85836_() { func_227860_a_(); } // pushPose
    public void m_85849_() { func_227865_b_(); } // popPose
    public void m_85837_(double x, double y, double z) { func_227861_a_(x, y, z); } // translate
    public void m_252880_(float x, float y, float z) { func_227861_a_(x, y, z); } // translate
    public void m_252781_(Quaternionf rotation) { top().rotate(rotation); } // mulPose
    public void m_85841_(float x, float y, float z) { top().scale(x, y, z); } // scale
    public boolean m_85851_() { return func_227867_d_(); } // clear: true when only the root pose is left
    public Pose m_85850_() { return new Pose(pose()); } // last
    public Pose last() { return m_85850_(); }
    public void pushPose() { m_85836_(); }
    public void popPose() { m_85849_(); }
    public void translate(double x, double y, double z) { m_85837_(x, y, z); }
    public void mulPose(Quaternionf rotation) { m_252781_(rotation); }
    public void scale(float x, float y, float z) { m_85841_(x, y, z); }

    /**
     * Only the pose matrix is kept; Minecraft's also updates a normal matrix.
     */
    public record Pose(Matrix4f matrix)
    {
        public Matrix4f m_252922_() { return matrix; } // pose
        public Matrix4f pose() { return matrix; }
    }
}
