// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.item;

public class ArmorItem extends Item
{
    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties)
    {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public Type m_266204_() { return type; } // getType
    public ArmorMaterial m_40401_() { return material; } // getMaterial

    public enum Type { HELMET, CHESTPLATE, LEGGINGS, BOOTS }
}
