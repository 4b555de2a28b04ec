// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

import java.util.HashSet;
import java.util.Set;

public class Item implements net.minecraft.world.level.ItemLike
{
    /** The item tags this item is in, as the tag data gives them. */
    public final Set<ResourceLocation> tags = new HashSet<>();

    /**
     * Properties are ignored here, unlike in the game.
     */
    public Item(Properties properties)
    {
    }

    @Override
    public Item asItem() { return this; }

    public static class Properties
    {
    }
}
