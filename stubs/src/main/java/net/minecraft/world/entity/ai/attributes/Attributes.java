// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity.ai.attributes;

public class Attributes
{
    public static final Attribute f_22279_ = new Attribute(0.7D); // MOVEMENT_SPEED
}
