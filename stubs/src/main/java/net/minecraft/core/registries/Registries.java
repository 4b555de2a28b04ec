// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Registries
{
    public static final ResourceKey<net.minecraft.core.Registry<Item>> f_256913_ = ResourceKey.createRegistryKey(new ResourceLocation("item")); // ITEM
}
