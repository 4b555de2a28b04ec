// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class PlayerEvent extends Event
{
    private final Player player;

    public PlayerEvent(Player player)
    {
        this.player = player;
    }

    public Player getEntity() { return player; }

    /** A player starts receiving updates of an entity. */
    public static class StartTracking extends PlayerEvent
    {
        private final Entity target;

        public StartTracking(Player player, Entity target)
        {
            super(player);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }
}
