// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

import java.util.Arrays;

/** The crafting grid's slots. */
public class CraftingInventory implements IInventory
{
    private final ItemStack[] slots;

    public CraftingInventory(int width, int height)
    {
        slots = new ItemStack[width * height];
        Arrays.fill(slots, ItemStack.field_190927_a);
    }

    @Override
    public int func_70302_i_() { return slots.length; }

    @Override
    public ItemStack func_70301_a(int index) { return slots[index]; }

    /**
     * Unlike the game, no container is notified here.
     */
    public void func_70299_a(int index, ItemStack stack) { slots[index] = stack; } // setInventorySlotContents
}
