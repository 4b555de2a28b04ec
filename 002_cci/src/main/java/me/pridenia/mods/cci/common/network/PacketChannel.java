package me.pridenia.mods.cci.common.network;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.PacketBuffer;

/**
 * The Fabric side of the channel: a payload is the packet's index in the given list, then the
 * packet itself.
 */
public class PacketChannel extends me.pridenia.mods.ichunutil.common.network.PacketChannel
{
    private final List<Class<? extends AbstractPacket>> packetTypes;

    @SafeVarargs
    public PacketChannel(Class<? extends AbstractPacket>... packetTypes)
    {
        this.packetTypes = List.of(packetTypes);
    }

    public AbstractPacket readPacket(FriendlyByteBuf buffer)
    {
        try
        {
            AbstractPacket packet = packetTypes.get(buffer.readVarInt()).getConstructor().newInstance();
            packet.readFrom(new PacketBuffer(buffer.unwrap()));
            return packet;
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException("Packets need a public no-argument constructor", e);
        }
    }
}
