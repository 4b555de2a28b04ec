package me.pridenia.mods.cci.loader.forge;

import java.util.HashMap;
import java.util.UUID;

import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.core.EventHandlerServer;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.mods.cci.common.module.mc.config.GameEventConfig;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forge side of the server handler: holds the game hook on Forge's bus and the listeners each
 * player sent.
 */
public class EventHandlerServerForge extends EventHandlerServer
{
    /**
     * The hook on Forge's bus for the listeners in use, while there are any.
     */
    public GameHook gameHook;

    /**
     * On a server: the server-event listeners each joined player's client sent, by player name.
     */
    public final HashMap<String, GameEventConfig.Listener[]> playerListeners = new HashMap<>();

    @Override
    public void playerDropItem(Player player, ItemStack is, boolean includeThrowerName)
    {
        // Delegates to Forge's player toss hook, so the drop passes through its toss event.
        ForgeHooks.onPlayerTossEvent(player, is, includeThrowerName);
    }

    /**
     * Turns each game event a listener names by class into a CCI event of the "minecraft"
     * configurations, with the listener's name as its event type.
     */
    public static class GameHook
    {
        /**
         * Subscribing to the base Event type delivers every event posted on the bus. A listener
         * matches only its exact class name, not subclasses.
         */
        @SubscribeEvent
        public void onEvent(Event event)
        {
            for(GameEventConfig.Listener listener : GameEventConfig.instance.listeners)
            {
                if(listener.className.equals(event.getClass().getName()))
                {
                    // Every matching listener fires, each with a new random id and an empty
                    // variable map, so repeats of the same game event stay separate events.
                    EventHandler.triggerOrQueueEvent(new GenericEvent(EventConfiguration.MINECRAFT, EventConfiguration.MINECRAFT, listener.name, UUID.randomUUID().toString(), new HashMap<>()));
                }
            }
        }
    }
}
