// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.event.entity.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemTossEvent extends Event
{
    private final Player player;
    private final ItemStack item;

    public ItemTossEvent(Player player, ItemStack item)
    {
        this.player = player;
        this.item = item;
    }

    public Player getPlayer() { return player; }

    public ItemStack getItem() { return item; }
}
