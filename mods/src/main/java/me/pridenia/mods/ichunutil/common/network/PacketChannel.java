package me.pridenia.mods.ichunutil.common.network;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.network.simple.SimpleChannel;

/** A channel whose packets, numbered in the order given, write and read themselves and are processed where they arrive. */
public class PacketChannel
{
    private final SimpleChannel channel;

    @SafeVarargs
    public PacketChannel(ResourceLocation name, String protocolVersion, Class<? extends AbstractPacket>... packetTypes)
    {
        // Each side accepts the other only when their protocol version strings are equal.
        channel = NetworkRegistry.newSimpleChannel(name, () -> protocolVersion, protocolVersion::equals, protocolVersion::equals);
        // A packet type's id is its index in packetTypes, so both sides must list the types in the
        // same order.
        for(int i = 0; i < packetTypes.length; i++)
        {
            register(i, packetTypes[i]);
        }
    }

    /** For a channel that a later loader's own networking carries: it overrides the sends. */
    protected PacketChannel()
    {
        // With a null channel, every send here throws NullPointerException unless a subclass
        // overrides it.
        channel = null;
    }

    private <T extends AbstractPacket> void register(int index, Class<T> type)
    {
        channel.registerMessage(index, type, AbstractPacket::writeTo, buf -> read(type, buf), (packet, context) -> {
            packet.process(context.get());
            // Set only after process returns; an exception from process leaves the packet
            // unmarked.
            context.get().setPacketHandled(true);
        });
    }

    /**
     * A new packet of the type, read from the buffer.
     */
    protected static <T extends AbstractPacket> T read(Class<T> type, PacketBuffer buf)
    {
        try
        {
            // Built by reflection before readFrom fills it, so every packet type needs a public
            // no-argument constructor.
            T packet = type.getConstructor().newInstance();
            packet.readFrom(buf);
            return packet;
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException("Packet " + type.getName() + " needs a public no-argument constructor", e);
        }
    }

    public void sendToServer(AbstractPacket packet)
    {
        channel.sendToServer(packet);
    }

    public void sendTo(AbstractPacket packet, ServerPlayerEntity player)
    {
        channel.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /** A player of the later game versions: the channels on those loaders' networking carry it. */
    public void sendTo(AbstractPacket packet, net.minecraft.server.level.ServerPlayer player)
    {
        throw new UnsupportedOperationException("This channel carries packets to 1.16 players only");
    }
}
