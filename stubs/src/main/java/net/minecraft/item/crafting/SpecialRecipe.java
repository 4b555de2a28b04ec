// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.item.crafting;

import net.minecraft.util.ResourceLocation;

/** A crafting recipe made in code, whose recipe file names only its serializer. */
public abstract class SpecialRecipe implements ICraftingRecipe
{
    private final ResourceLocation id;

    public SpecialRecipe(ResourceLocation id)
    {
        this.id = id;
    }

    @Override
    public ResourceLocation func_199560_c() { return id; }
}
