package me.pridenia.mods.cci.common.network;

import java.util.concurrent.Executor;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * A CCI packet. It is processed where it arrives, on that side's thread, for the player who sent
 * it (on the server) or who received it (on the client).
 */
public abstract class AbstractPacket extends me.pridenia.mods.ichunutil.common.network.AbstractPacket
{
    /**
     * Every packet here hands its work to thread.execute instead of acting inside this call.
     */
    public abstract void process(Executor thread, Player player);

    /**
     * CCI's packets travel on the NeoForge and Fabric channels, which call the method above.
     */
    @Override
    public void process(NetworkEvent.Context context)
    {
        throw new UnsupportedOperationException("CCI packets are not sent on the 1.16 channel");
    }
}
