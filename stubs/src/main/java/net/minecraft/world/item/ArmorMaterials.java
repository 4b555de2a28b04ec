// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial
{
    LEATHER("leather"), IRON("iron");

    private final String name;

    ArmorMaterials(String name)
    {
        this.name = name;
    }

    @Override
    public String m_6082_() { return name; }
}
