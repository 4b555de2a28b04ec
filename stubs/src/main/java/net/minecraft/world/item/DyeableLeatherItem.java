// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.item;

public interface DyeableLeatherItem
{
    /** The stand-in has no dye data, so an undyed leather item's colour. */
    default int m_41121_(ItemStack stack) { return 10511680; } // getColor
}
