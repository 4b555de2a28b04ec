// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml.common.network;

import io.netty.buffer.Unpooled;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;
import standin.LegacyForgeLoader;

/** A named channel: a packet sent to one side is posted, as a copy of its bytes, on this channel's bus there. */
public class FMLEventChannel
{
    private final EventBus bus = new EventBus();

    public void register(Object handler) { bus.register(handler); }

    /**
     * Runs here and now; Forge posts from the network thread.
     */
    public void sendToServer(FMLProxyPacket packet)
    {
        bus.post(new FMLNetworkEvent.ServerCustomPacketEvent(copy(packet), LegacyForgeLoader.serverPlayer().field_71135_a));
    }

    public void sendTo(FMLProxyPacket packet, EntityPlayerMP player)
    {
        if(player == LegacyForgeLoader.serverPlayer()) // the one client connected
        {
            bus.post(new FMLNetworkEvent.ClientCustomPacketEvent(copy(packet)));
        }
    }

    private static FMLProxyPacket copy(FMLProxyPacket packet)
    {
        return new FMLProxyPacket(Unpooled.copiedBuffer(packet.payload()), packet.channel());
    }
}
