// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.item;

public class DyeableArmorItem extends ArmorItem implements DyeableLeatherItem
{
    public DyeableArmorItem(ArmorMaterial material, Type type, Properties properties)
    {
        super(material, type, properties);
    }
}
