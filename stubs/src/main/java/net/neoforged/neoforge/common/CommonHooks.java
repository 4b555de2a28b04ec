// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.neoforged.neoforge.common;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;

public class CommonHooks
{
    /** Posts the toss event for a stack the player drops. */
    public static void onPlayerTossEvent(Player player, ItemStack item, boolean includeName)
    {
        // Drops nothing, unlike NeoForge.
        NeoForge.EVENT_BUS.post(new ItemTossEvent(player, item));
    }
}
