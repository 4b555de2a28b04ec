// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.util.math.vector;

import org.joml.Quaternionf;

public class Vector3f
{
    public static final Vector3f field_229181_d_ = new Vector3f(0F, 1F, 0F); // YP
    public static final Vector3f field_229183_f_ = new Vector3f(0F, 0F, 1F); // ZP

    private final float x, y, z;

    public Vector3f(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Quaternion func_229187_a_(float degrees) // rotationDegrees
    {
        return new Quaternion(new Quaternionf().rotateAxis((float)Math.toRadians(degrees), x, y, z));
    }
}
