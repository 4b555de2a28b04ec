/*
 * Static registry of item classes; registering appends without checking for duplicates or null.
 */
package me.pridenia.mods.ichunutil.common.item;

import net.minecraft.item.Item;

import java.util.ArrayList;
import java.util.List;

public class ItemHandler
{
    /** Item classes held with both hands. */
    public static final List<Class<? extends Item>> DUAL_HANDED_ITEMS = new ArrayList<>();

    public static void registerDualHandedItem(Class<? extends Item> clz)
    {
        DUAL_HANDED_ITEMS.add(clz);
    }
}
