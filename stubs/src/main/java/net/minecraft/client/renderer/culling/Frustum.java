// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

/** A view frustum from a view and projection matrix, tested against boxes relative to its camera position. */
public class Frustum
{
    private final FrustumIntersection intersection;
    private double camX, camY, camZ;

    public Frustum(Matrix4f view, Matrix4f projection)
    {
        intersection = new FrustumIntersection(new Matrix4f(projection).mul(view));
    }

    public void prepare(double x, double y, double z)
    {
        camX = x;
        camY = y;
        camZ = z;
    }

    public boolean isVisible(AABB box)
    {
        return intersection.testAab((float)(box.f_82288_ - camX), (float)(box.f_82289_ - camY), (float)(box.f_82290_ - camZ), (float)(box.f_82291_ - camX), (float)(box.f_82292_ - camY), (float)(box.f_82293_ - camZ));
    }
}
