// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistryEntry;

public interface IRecipeSerializer<T extends IRecipe<?>> extends IForgeRegistryEntry<IRecipeSerializer<?>>
{
    T func_199425_a_(ResourceLocation id, JsonObject json); // read
}
