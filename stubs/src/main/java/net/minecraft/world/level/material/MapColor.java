// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.world.level.material;

public class MapColor
{
    public static final MapColor NONE = new MapColor();
}
