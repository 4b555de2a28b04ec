/*
 * Registers packet classes on a Forge SimpleChannel. Each class's position in the constructor's
 * array is its message index, and encoding and decoding go through PacketBuffer. Received packets
 * are handled on the main thread, with the sending player or the client's own player. sendToServer
 * and sendTo hand the packet to the channel.
 */
package me.pridenia.mods.ichunutil.loader.forge;

import me.pridenia.mods.ichunutil.common.network.AbstractPacket;
import me.pridenia.mods.ichunutil.common.network.PacketChannel;
import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * A channel on Forge's networking: each packet class is a message numbered by its index,
 * travelling both ways.
 */
public class PacketChannelForge extends PacketChannel
{
    private final SimpleChannel channel;

    @SuppressWarnings("unchecked")
    public PacketChannelForge(ResourceLocation name, int version, Class<?>... packetTypes)
    {
        String protocolVersion = Integer.toString(version);
        // Both the client and the server accept only a peer whose version string matches exactly;
        // version 3 becomes "3", and a peer announcing "2" is refused.
        channel = NetworkRegistry.newSimpleChannel(name, () -> protocolVersion, protocolVersion::equals, protocolVersion::equals);
        // The index i is the message id, so both sides have to pass the packet classes in the same
        // order.
        for(int i = 0; i < packetTypes.length; i++)
        {
            Class<AbstractPacket> packetType = (Class<AbstractPacket>)packetTypes[i];
            // The encoder and decoder wrap the unwrapped buffer in a PacketBuffer. The decoder
            // passes the class to the inherited read to get the packet.
            channel.messageBuilder(packetType, i)
                    .encoder((packet, buf) -> packet.writeTo(new PacketBuffer(buf.unwrap())))
                    .decoder(buf -> read(packetType, new PacketBuffer(buf.unwrap())))
                    .consumerMainThread((packet, context) -> {
                        ((me.pridenia.mods.cci.common.network.AbstractPacket)packet).process(Runnable::run, context.get().getDirection() == NetworkDirection.PLAY_TO_SERVER ? context.get().getSender() : Minecraft.getInstance().player);
                        // The handler runs process with Runnable::run and the player: the sender
                        // for packets travelling to the server, otherwise the local client's
                        // player. It then marks the packet handled for Forge.
                        context.get().setPacketHandled(true);
                    })
                    .add();
        }
    }

    @Override
    public void sendToServer(AbstractPacket packet)
    {
        channel.sendToServer(packet);
    }

    @Override
    public void sendTo(AbstractPacket packet, ServerPlayer player)
    {
        // PLAYER.with targets the single given player.
        channel.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
