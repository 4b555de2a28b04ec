// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.item.crafting;

import net.minecraft.inventory.CraftingInventory;

public interface ICraftingRecipe extends IRecipe<CraftingInventory>
{
}
