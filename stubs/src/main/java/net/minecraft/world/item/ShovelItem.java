// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.item;

public class ShovelItem extends Item
{
    public ShovelItem(Properties properties)
    {
        super(properties);
    }
}
