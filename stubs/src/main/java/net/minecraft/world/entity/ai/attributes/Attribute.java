// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity.ai.attributes;

public class Attribute
{
    private final double defaultValue;

    public Attribute(double defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    public double m_22082_() { return defaultValue; } // getDefaultValue
}
