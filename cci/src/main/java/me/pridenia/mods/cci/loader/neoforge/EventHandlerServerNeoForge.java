/*
 * Routes the server-side item drop hook to NeoForge's player toss event hook, passing the player,
 * stack and thrower-name flag through unchanged.
 */
package me.pridenia.mods.cci.loader.neoforge;

import me.pridenia.mods.cci.common.core.EventHandlerServer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.CommonHooks;

public class EventHandlerServerNeoForge extends EventHandlerServer
{
    
    @Override
    public void playerDropItem(Player player, ItemStack is, boolean includeThrowerName)
    {
        CommonHooks.onPlayerTossEvent(player, is, includeThrowerName);
    }
}
