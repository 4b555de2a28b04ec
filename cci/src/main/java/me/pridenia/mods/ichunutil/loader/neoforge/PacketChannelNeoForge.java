/*
 * Registers packet classes as NeoForge custom payloads during RegisterPayloadHandlersEvent. Each
 * class gets its own payload type, whose id is built from the channel name and the class's index,
 * and a codec that writes the packet and reads it back through the inherited read. The types map
 * ties each packet class to its payload type, so the send methods can wrap a packet in a Payload
 * of the right type.
 */
package me.pridenia.mods.ichunutil.loader.neoforge;

import java.util.HashMap;
import java.util.Map;

import me.pridenia.mods.ichunutil.common.network.AbstractPacket;
import me.pridenia.mods.ichunutil.common.network.PacketChannel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * A channel on NeoForge's payloads: each packet class gets its own payload type, named after the
 * channel and the packet's index, travelling both ways.
 */
public class PacketChannelNeoForge extends PacketChannel
{
    /**
     * Filled in the constructor and keyed by the exact runtime class that the send methods look up
     * with getClass().
     */
    private final Map<Class<?>, CustomPacketPayload.Type<Payload>> types = new HashMap<>();

    @SuppressWarnings("unchecked")
    public PacketChannelNeoForge(RegisterPayloadHandlersEvent event, ResourceLocation name, int version, boolean optional, Class<?>[] packetTypes)
    {
        // The registrar carries the version as a string. optional() marks the payloads as optional
        // for the peer.
        PayloadRegistrar registrar = event.registrar(Integer.toString(version));
        if(optional)
        {
            registrar = registrar.optional();
        }
        for(int i = 0; i < packetTypes.length; i++)
        {
            Class<? extends AbstractPacket> packetType = (Class<? extends AbstractPacket>)packetTypes[i];
            // The id appends "/" and the index to the channel's path; for example, channel
            // "cci:main" and index 2 give "cci:main/2".
            CustomPacketPayload.Type<Payload> type = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(name.getNamespace(), name.getPath() + "/" + i));
            types.put(packetType, type);
            // Registered for both directions. The decoder wraps the read packet in a Payload of
            // this same type. The handler calls process with Runnable::run and the context's
            // player.
            registrar.playBidirectional(type, StreamCodec.of((buf, payload) -> payload.packet.writeTo(new PacketBuffer(buf.unwrap())), buf -> new Payload(type, read(packetType, new PacketBuffer(buf.unwrap())))), (payload, context) -> ((me.pridenia.mods.cci.common.network.AbstractPacket)payload.packet).process(Runnable::run, context.player()));
        }
    }

    @Override
    public void sendToServer(AbstractPacket packet)
    {
        PacketDistributor.sendToServer(new Payload(types.get(packet.getClass()), packet));
    }

    @Override
    public void sendTo(AbstractPacket packet, ServerPlayer player)
    {
        PacketDistributor.sendToPlayer(player, new Payload(types.get(packet.getClass()), packet));
    }

    /**
     * The record's type component also serves as the type() accessor that CustomPacketPayload
     * requires.
     */
    private record Payload(CustomPacketPayload.Type<Payload> type, AbstractPacket packet) implements CustomPacketPayload {}
}
