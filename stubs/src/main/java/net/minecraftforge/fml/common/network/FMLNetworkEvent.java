// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml.common.network;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;

public class FMLNetworkEvent extends Event
{
    public static class CustomPacketEvent extends FMLNetworkEvent
    {
        private final FMLProxyPacket packet;

        CustomPacketEvent(FMLProxyPacket packet)
        {
            this.packet = packet;
        }

        public FMLProxyPacket getPacket() { return packet; }
    }

    /** A packet a client sent, arriving at the server through that player's connection. */
    public static class ServerCustomPacketEvent extends CustomPacketEvent
    {
        private final NetHandlerPlayServer handler;

        public ServerCustomPacketEvent(FMLProxyPacket packet, NetHandlerPlayServer handler)
        {
            super(packet);
            this.handler = handler;
        }

        public NetHandlerPlayServer getHandler() { return handler; }
    }

    /** A packet the server sent, arriving at the client. */
    public static class ClientCustomPacketEvent extends CustomPacketEvent
    {
        public ClientCustomPacketEvent(FMLProxyPacket packet)
        {
            super(packet);
        }
    }
}
