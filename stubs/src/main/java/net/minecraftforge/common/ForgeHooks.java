// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.common;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.item.ItemTossEvent;

public class ForgeHooks
{
    /** Posts the toss event for a stack the player drops. */
    public static void onPlayerTossEvent(Player player, ItemStack item, boolean includeName)
    {
        // Only posts the event; Forge also spawns the dropped item unless the event is canceled.
        MinecraftForge.EVENT_BUS.post(new ItemTossEvent(player, item));
    }
}
