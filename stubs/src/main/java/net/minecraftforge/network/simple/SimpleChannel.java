// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.LevelHost;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Messages by index: a message sent is encoded to bytes, and on each side it reaches in its direction, decoded from
 * a copy of them and handed to its consumer with a context of that direction.
 */
public class SimpleChannel
{
    private record Message<M>(int index, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name)
    {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction)
    {
        return new MessageBuilder<>(this, type, index, direction);
    }

    /** A message that travels both ways. */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index)
    {
        return new MessageBuilder<>(this, type, index, null);
    }

    /** The client's player on the server: of the Forge 1.20 host, else of the host of the later game. */
    private static ServerPlayer connected()
    {
        return LevelHost.connectedPlayer() != null ? LevelHost.connectedPlayer() : standin.NeoHost.serverPlayer();
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message)
    {
        ServerPlayer client = connected();
        if(client != null && target.reaches.apply(client)) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    public <M> void sendToServer(M message)
    {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, connected());
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender)
    {
        Message<M> sent = (Message<M>)byType.get(message.getClass());
        if(sent == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        if(sent.direction != null && sent.direction != direction) return; // a message registered for one direction is refused in the other
        FriendlyByteBuf out = new FriendlyByteBuf(Unpooled.buffer());
        out.m_130130_(sent.index);
        sent.encoder.accept(message, out);
        FriendlyByteBuf in = new FriendlyByteBuf(Unpooled.copiedBuffer(out.unwrap()));
        Message<Object> received = (Message<Object>)byIndex.get(in.m_130242_());
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        // The handler runs at once on the calling thread, unlike Forge, which receives the message
        // over the connection later.
        received.consumer.accept(received.decoder.apply(in), () -> context);
    }

    public static class MessageBuilder<M>
    {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction)
        {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        /** The stand-in delivers on the main thread already. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }

        public void add()
        {
            Message<M> message = new Message<>(index, direction, encoder, decoder, consumer);
            if(channel.byIndex.putIfAbsent(index, message) != null) throw new IllegalStateException("Message index " + index + " used twice on " + channel.name);
            channel.byType.put(type, message);
        }
    }
}
