// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity;

public class EntityDimensions
{
    public final float f_20377_, f_20378_; // width, height

    public EntityDimensions(float width, float height)
    {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    public static EntityDimensions m_20398_(float width, float height) { return new EntityDimensions(width, height); } // scalable
}
