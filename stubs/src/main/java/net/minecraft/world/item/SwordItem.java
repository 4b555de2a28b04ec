// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.item;

public class SwordItem extends Item
{
    public SwordItem(Properties properties)
    {
        super(properties);
    }
}
