// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

import java.util.function.Function;

public class SpecialRecipeSerializer<T extends IRecipe<?>> extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<T>
{
    private final Function<ResourceLocation, T> factory;

    public SpecialRecipeSerializer(Function<ResourceLocation, T> factory)
    {
        this.factory = factory;
    }

    @Override
    public T func_199425_a_(ResourceLocation id, JsonObject json) { return factory.apply(id); }
}
