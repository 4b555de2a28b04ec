// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.model.geom;

public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot)
{
    public static final PartPose f_171404_ = new PartPose(0, 0, 0, 0, 0, 0); // ZERO

    public static PartPose m_171419_(float x, float y, float z) { return new PartPose(x, y, z, 0, 0, 0); } // offset
}
