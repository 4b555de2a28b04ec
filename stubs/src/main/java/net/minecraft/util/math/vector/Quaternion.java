// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.util.math.vector;

import org.joml.Quaternionf;

public class Quaternion
{
    private final Quaternionf q;

    Quaternion(Quaternionf q)
    {
        this.q = q;
    }

    public Quaternionf joml() { return new Quaternionf(q); }
}
