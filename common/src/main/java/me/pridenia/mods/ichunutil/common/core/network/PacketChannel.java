/*
 * Sends and receives a fixed list of packet types over one Forge event-driven channel. encode
 * writes the packet's index in that list as one leading byte, then the packet's own body; handle
 * reads that byte, builds the class at that index with its public no-argument constructor, fills
 * it with readFrom and executes it only when receivingSide matches the side it arrived on. Both
 * sides must build the channel with the same classes in the same order.
 */
package me.pridenia.mods.ichunutil.common.core.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLEventChannel;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;
import net.minecraftforge.fml.relauncher.Side;

import java.util.Arrays;
import java.util.List;

public class PacketChannel
{
    public final String channelName;
    private final List<Class<? extends AbstractPacket>> packets;
    private final FMLEventChannel channel;

    @SafeVarargs
    public PacketChannel(String name, Class<? extends AbstractPacket>... packetTypes)
    {
        channelName = name;
        // A class's index here is its wire id: the third class listed is sent as 2.
        packets = Arrays.asList(packetTypes);
        channel = NetworkRegistry.INSTANCE.newEventDrivenChannel(name);
        // Registers this object so the two handlers below receive the channel's packets.
        channel.register(this);
    }

    public void sendToServer(AbstractPacket packet)
    {
        channel.sendToServer(encode(packet));
    }

    public void sendTo(AbstractPacket packet, EntityPlayerMP player)
    {
        channel.sendTo(encode(packet), player);
    }

    private FMLProxyPacket encode(AbstractPacket packet)
    {
        ByteBuf buffer = Unpooled.buffer();
        buffer.writeByte(packets.indexOf(packet.getClass()));
        packet.writeTo(buffer);
        return new FMLProxyPacket(buffer, channelName);
    }

    @SubscribeEvent
    public void onServerPacket(FMLNetworkEvent.ServerCustomPacketEvent event)
    {
        handle(event.getPacket(), Side.SERVER, event.getHandler().field_147369_b);
    }

    @SubscribeEvent
    public void onClientPacket(FMLNetworkEvent.ClientCustomPacketEvent event)
    {
        handle(event.getPacket(), Side.CLIENT, Minecraft.func_71410_x().field_71439_g);
    }

    private void handle(FMLProxyPacket proxy, Side side, EntityPlayer player)
    {
        ByteBuf buffer = proxy.payload();
        try
        {
            AbstractPacket packet = packets.get(buffer.readByte()).getConstructor().newInstance();
            packet.readFrom(buffer);
            // A packet arriving on the other side is read, then dropped.
            if(packet.receivingSide() == side)
            {
                packet.execute(side, player);
            }
        }
        catch(ReflectiveOperationException e)
        {
            // A packet class without a public no-argument constructor fails here.
            throw new IllegalStateException("Packet on channel " + channelName + " can't be built", e);
        }
    }
}
