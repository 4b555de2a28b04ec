/*
 * Registers with JEI a subtype interpreter for the gravity gun item, so that its stacks are split
 * into subtypes by a string key.
 */
package me.pridenia.mods.gravitygun.client.jei;

import me.pridenia.mods.gravitygun.common.GravityGun;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.ingredients.subtypes.IIngredientSubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

@JeiPlugin
public final class GravityGunJeiPlugin implements IModPlugin {

    private static final ResourceLocation PLUGIN_UID = new ResourceLocation("gravitygun", "jei");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }

    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {
        registration.registerSubtypeInterpreter(GravityGun.itemGravityGun, STACK_SUBTYPE);
    }

    private static final IIngredientSubtypeInterpreter<ItemStack> STACK_SUBTYPE = new IIngredientSubtypeInterpreter<ItemStack>() {
        @Override
        public String apply(ItemStack stack, UidContext context) {
            // A stack for which func_190926_b is true gets the empty key before the value check
            // below is reached.
            if(stack.func_190926_b())
            {
                return "";
            }

            // Any positive value, such as 1 or 5, gives the one "supercharged" key; zero or below
            // gives "normal".
            return stack.func_77952_i() > 0 ? "supercharged" : "normal";
        }
    };
}
