// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.item.crafting;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public interface IRecipe<C extends IInventory>
{
    boolean func_77569_a(C inv, World world); // matches

    ItemStack func_77572_b(C inv); // getCraftingResult

    boolean func_194133_a(int width, int height); // canFit

    ResourceLocation func_199560_c(); // getId

    IRecipeSerializer<?> func_199559_b(); // getSerializer
}
