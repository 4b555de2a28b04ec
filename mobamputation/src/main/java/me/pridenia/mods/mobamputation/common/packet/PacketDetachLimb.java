/*
 * Tells the client to detach one limb from one entity, both identified by int ids. encode and
 * decode must handle the fields in the same order, entity id first. handle queues the client-side
 * call on the main thread and marks the packet handled.
 */
package me.pridenia.mods.mobamputation.common.packet;

import java.util.function.Supplier;

import me.pridenia.mods.mobamputation.client.core.EventHandlerClient;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PacketDetachLimb
{
    private final int entityId;
    private final int limbId;

    public PacketDetachLimb(int entityId, int limbId)
    {
        this.entityId = entityId;
        this.limbId = limbId;
    }

    public static void encode(PacketDetachLimb packet, FriendlyByteBuf buffer)
    {
        buffer.m_130130_(packet.entityId);
        // Only the low 8 bits are sent and they are read back unsigned, so limb ids must fit in 0
        // to 255.
        buffer.writeByte(packet.limbId);
    }

    public static PacketDetachLimb decode(FriendlyByteBuf buffer)
    {
        return new PacketDetachLimb(buffer.m_130242_(), buffer.readUnsignedByte());
    }

    public static void handle(PacketDetachLimb packet, Supplier<NetworkEvent.Context> contextSupplier)
    {
        NetworkEvent.Context context = contextSupplier.get();
        // DistExecutor keeps EventHandlerClient from loading on a dedicated server, and the nested
        // supplier delays that reference until the client side is confirmed.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
            Dist.CLIENT,
            () -> () -> EventHandlerClient.handleDetachPacket(packet.entityId, packet.limbId)));
        context.setPacketHandled(true);
    }
}
