/*
 * Frames packets for Fabric's play networking on one channel id. write() puts the position of the
 * packet's class in packetTypes as a varint, then the packet writes its own fields through a
 * PacketBuffer built on the unwrapped buffer. readPacket() reverses this: it reads the varint,
 * uses it as an index into the same list, and hands the rest to the inherited read. Both ends must
 * build the channel with the same classes in the same order, because only the index identifies the
 * packet.
 */
package me.pridenia.mods.cci.common.network;

import java.util.List;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The Fabric side of the channel, on Fabric's networking under the channel's id: a payload is
 * the packet's index in the given list, then the packet itself.
 */
public class PacketChannel extends me.pridenia.mods.ichunutil.common.network.PacketChannel
{
    public final class_2960 channelId;
    private final List<Class<? extends AbstractPacket>> packetTypes;

    @SafeVarargs
    public PacketChannel(class_2960 channelId, Class<? extends AbstractPacket>... packetTypes)
    {
        this.channelId = channelId;
        // List.of keeps the order given, so a class's position here is its wire id; the first
        // class passed is sent as 0.
        this.packetTypes = List.of(packetTypes);
    }

    public AbstractPacket readPacket(FriendlyByteBuf buffer)
    {
        // The varint is read before the PacketBuffer is built, so the packet's own read starts at
        // its fields.
        return read(packetTypes.get(buffer.readVarInt()), new PacketBuffer(buffer.unwrap()));
    }

    @Override
    public void sendToServer(me.pridenia.mods.ichunutil.common.network.AbstractPacket packet)
    {
        ClientPlayNetworking.send(channelId, write(packet));
    }

    @Override
    public void sendTo(me.pridenia.mods.ichunutil.common.network.AbstractPacket packet, ServerPlayer player)
    {
        ServerPlayNetworking.send(player, channelId, write(packet));
    }

    private FriendlyByteBuf write(me.pridenia.mods.ichunutil.common.network.AbstractPacket packet)
    {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.writeVarInt(packetTypes.indexOf(packet.getClass()));
        packet.writeTo(new PacketBuffer(buffer.unwrap()));
        return buffer;
    }
}
