// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.item;

public interface ArmorMaterial
{
    String m_6082_(); // getName
}
