// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory
{
    int func_70302_i_(); // getSizeInventory

    ItemStack func_70301_a(int index); // getStackInSlot
}
