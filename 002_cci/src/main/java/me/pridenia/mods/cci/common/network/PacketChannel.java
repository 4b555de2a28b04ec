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
        return read(packetTypes.get(buffer.readVarInt()), new PacketBuffer(buffer.unwrap()));
    }
}
