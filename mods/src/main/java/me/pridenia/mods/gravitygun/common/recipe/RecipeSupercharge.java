package me.pridenia.mods.gravitygun.common.recipe;

import me.pridenia.mods.gravitygun.common.GravityGun;

import net.minecraft.inventory.CraftingInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.SpecialRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/**
 * A gravity gun that isn't supercharged and a nether star make a supercharged gun (damage 1), while
 * enableSuperchargedRecipe is on.
 */
public class RecipeSupercharge extends SpecialRecipe
{
    public static IRecipeSerializer<RecipeSupercharge> SERIALIZER;

    public RecipeSupercharge(ResourceLocation id)
    {
        super(id);
    }

    @Override
    public boolean func_77569_a(CraftingInventory inv, World world)
    {
        // The config check runs first, so with the recipe off the grid is never scanned.
        return GravityGun.config.enableSuperchargedRecipe == 1 && !findGun(inv).func_190926_b();
    }

    @Override
    public ItemStack func_77572_b(CraftingInventory inv)
    {
        ItemStack gun = findGun(inv);
        if(!gun.func_190926_b())
        {
            gun = gun.func_77946_l();
            gun.func_196085_b(1);
        }
        return gun;
    }

    /** The one plain gun in a grid that holds it and one nether star and nothing else, or the empty stack. */
    private static ItemStack findGun(CraftingInventory inv)
    {
        ItemStack gun = ItemStack.field_190927_a;
        int stars = 0;
        for(int i = 0; i < inv.func_70302_i_(); i++)
        {
            ItemStack stack = inv.func_70301_a(i);
            if(stack.func_190926_b()) continue;
            // Any other gun, including a second plain one, is not a star either, so it empties the
            // result.
            if(stack.func_77973_b() == GravityGun.itemGravityGun && stack.func_77952_i() == 0 && gun.func_190926_b()) gun = stack;
            else if(stack.func_77973_b() == Items.field_151156_bN) stars++;
            else return ItemStack.field_190927_a;
        }
        // No star, or two or more, also gives the empty stack.
        return stars == 1 ? gun : ItemStack.field_190927_a;
    }

    @Override
    public boolean func_194133_a(int width, int height)
    {
        // Gun and star need two slots: a 1 by 1 grid gives 1 and is refused, a 2 by 1 grid gives
        // 2.
        return width * height >= 2;
    }

    @Override
    public IRecipeSerializer<?> func_199559_b()
    {
        return SERIALIZER;
    }
}
