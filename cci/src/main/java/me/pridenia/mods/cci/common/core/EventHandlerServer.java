package me.pridenia.mods.cci.common.core;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * What outcomes on the server ask of the loader.
 */
public abstract class EventHandlerServer
{
    public abstract void playerDropItem(Player player, ItemStack is, boolean includeThrowerName);
}
