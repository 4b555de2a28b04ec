// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.item;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item>
{
    private final int maxStackSize;

    public Item(Properties properties)
    {
        this.maxStackSize = properties.maxStackSize;
    }

    public int getItemStackLimit(ItemStack stack) { return maxStackSize; }

    public static class Properties
    {
        private int maxStackSize = 64;

        public Properties func_200917_a(int size) // maxStackSize
        {
            maxStackSize = size;
            return this;
        }
    }
}
