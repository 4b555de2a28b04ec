// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.item;

public class PickaxeItem extends Item
{
    public PickaxeItem(Properties properties)
    {
        super(properties);
    }
}
