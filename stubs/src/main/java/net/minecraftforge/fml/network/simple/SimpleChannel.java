// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml.network.simple;

import io.netty.buffer.Unpooled;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;
import standin.ForgeModLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Messages by index: a message sent is encoded to bytes, and on the side it goes to, decoded from a copy of them
 * and handed to its consumer with a context of that direction and, on the server, the sending player.
 */
public class SimpleChannel
{
    private record Message<M>(Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final ResourceLocation name;
    private final List<Message<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name)
    {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer)
    {
        // Indices must run 0, 1, 2 in order here; Forge accepts any unique index.
        if(index != messages.size()) throw new IllegalArgumentException("Message index " + index + " out of order on " + name);
        messages.add(new Message<>(type, encoder, decoder, consumer));
    }

    public <M> void sendToServer(M message)
    {
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, ForgeModLoader.serverPlayer()));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message)
    {
        // Packets for any other player are dropped; Forge sends to that player.
        if(target.player == ForgeModLoader.serverPlayer()) // the one client connected
        {
            deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context)
    {
        PacketBuffer out = new PacketBuffer(Unpooled.buffer());
        int index = indexOf(message.getClass());
        out.writeByte(index);
        ((Message<M>)messages.get(index)).encoder.accept(message, out);

        PacketBuffer in = new PacketBuffer(Unpooled.copiedBuffer(out.unwrap()));
        Message<Object> received = (Message<Object>)messages.get(in.readByte());
        received.consumer.accept(received.decoder.apply(in), () -> context);
    }

    private int indexOf(Class<?> type)
    {
        for(int i = 0; i < messages.size(); i++)
        {
            if(messages.get(i).type == type) return i;
        }
        throw new IllegalArgumentException("Unregistered message " + type + " on " + name);
    }
}
