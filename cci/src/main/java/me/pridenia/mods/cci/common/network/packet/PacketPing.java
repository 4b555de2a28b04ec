package me.pridenia.mods.cci.common.network.packet;

import java.util.concurrent.Executor;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.outcome.Outcome;
import me.pridenia.mods.cci.common.module.mc.config.GameEventConfig;
import me.pridenia.mods.cci.common.network.AbstractPacket;

import net.minecraft.network.PacketBuffer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The client asks a server it joins whether it may run outcomes there; the server answers with
 * the same packet.
 */
public class PacketPing extends AbstractPacket
{
    public boolean allowed;

    public PacketPing() {}

    public PacketPing(boolean allowed)
    {
        this.allowed = allowed;
    }

    @Override
    public void writeTo(PacketBuffer buf)
    {
        buf.writeBoolean(allowed);
    }

    @Override
    public void readFrom(PacketBuffer buf)
    {
        allowed = buf.readBoolean();
    }

    @Override
    public void process(Executor thread, Player player)
    {
        thread.execute(() -> {
            // One packet class serves both ways. On the server the player is a ServerPlayer, who
            // gets the answer back. On the client the answer is stored.
            if(player instanceof ServerPlayer serverPlayer)
            {
                ContentCreatorIntegration.channel.sendTo(new PacketPing(PacketOutcome.isAllowed(player)), serverPlayer);
            }
            else
            {
                // This is stored even when false, so a refusal clears a permission granted
                // earlier.
                Outcome.serverAllowsOutcomes = allowed;
                // The server now takes outcomes, so it is told which of its events the game hooks
                // listen for.
                if(allowed && GameEventConfig.instance != null && Outcome.canDoServerOutcomes())
                {
                    ContentCreatorIntegration.eventHandlerClient.sendServerListeners();
                }
            }
        });
    }
}
