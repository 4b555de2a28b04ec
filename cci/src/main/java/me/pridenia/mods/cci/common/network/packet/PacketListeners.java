/*
 * Carries an array of game-hook listeners from client to server as one JSON string made with
 * EventConfiguration.SIMPLE_GSON, and rebuilds the array with the same Gson on arrival. process()
 * runs on the given executor and puts the array into the Forge server handler's playerListeners
 * map under the sender's scoreboard name. Any array stored earlier under that name is replaced. It
 * then logs the listener names.
 */
package me.pridenia.mods.cci.common.network.packet;

import java.util.Arrays;
import java.util.concurrent.Executor;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.cci.common.module.mc.config.GameEventConfig;
import me.pridenia.mods.cci.common.network.AbstractPacket;
import me.pridenia.mods.cci.loader.forge.EventHandlerServerForge;

import net.minecraft.network.PacketBuffer;
import net.minecraft.world.entity.player.Player;

/**
 * The game-hook listeners for events that happen on the server, sent by a client to the server it
 * joined; the server keeps them for that player.
 */
public class PacketListeners extends AbstractPacket
{
    public GameEventConfig.Listener[] listeners;

    public PacketListeners() {}

    public PacketListeners(GameEventConfig.Listener[] listeners)
    {
        this.listeners = listeners;
    }

    @Override
    public void writeTo(PacketBuffer buf)
    {
        buf.writeUtf(EventConfiguration.SIMPLE_GSON.toJson(listeners), Integer.MAX_VALUE);
    }

    @Override
    public void readFrom(PacketBuffer buf)
    {
        listeners = EventConfiguration.SIMPLE_GSON.fromJson(buf.readUtf(Integer.MAX_VALUE), GameEventConfig.Listener[].class);
    }

    @Override
    public void process(Executor thread, Player player)
    {
        // The map update and the log line run through the executor, not directly in process().
        thread.execute(() -> {
            ((EventHandlerServerForge)ContentCreatorIntegration.eventHandlerServer).playerListeners.put(player.getScoreboardName(), listeners);
            // Only names are logged; two listeners named toss and hurt print as [toss, hurt].
            ContentCreatorIntegration.logger.info(LogType.CCI, player.getScoreboardName() + " listens for server events: " + Arrays.toString(Arrays.stream(listeners).map(l -> l.name).toArray()));
        });
    }
}
