// Stand-in for the NeoForge network (Minecraft and NeoForge can't be had here): a payload sent to the server goes
// through its registered stream codec and reaches its handler with the connected client's server player.
package standin;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import java.util.HashMap;
import java.util.Map;

public final class NeoNetwork
{
    private record Registration<T>(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_SERVER = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_CLIENT = new HashMap<>();

    private NeoNetwork() {}

    public static <T extends CustomPacketPayload> void registerToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler)
    {
        if(TO_SERVER.putIfAbsent(type, new Registration<>(codec, handler)) != null) throw new IllegalStateException("Payload " + type.id() + " registered twice");
    }

    public static <T extends CustomPacketPayload> void registerToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler)
    {
        if(TO_CLIENT.putIfAbsent(type, new Registration<>(codec, handler)) != null) throw new IllegalStateException("Payload " + type.id() + " registered twice");
    }

    public static boolean isRegisteredToServer(CustomPacketPayload.Type<?> type) { return TO_SERVER.containsKey(type); }

    public static void sendToServer(CustomPacketPayload payload)
    {
        deliver(TO_SERVER, payload, NeoHost.serverPlayer());
    }

    /** To the connected client, whose player receives it. */
    public static void sendToClient(CustomPacketPayload payload)
    {
        deliver(TO_CLIENT, payload, net.minecraft.client.Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Map<CustomPacketPayload.Type<?>, Registration<?>> side, CustomPacketPayload payload, Player player)
    {
        Registration<CustomPacketPayload> reg = (Registration<CustomPacketPayload>)side.get(payload.type());
        if(reg == null) throw new IllegalStateException("Unknown payload " + payload.type().id() + " for " + (side == TO_SERVER ? "the server" : "the client"));
        FriendlyByteBuf out = new FriendlyByteBuf(Unpooled.buffer());
        reg.codec.encode(out, payload);
        // The payload is encoded and decoded again inside this JVM instead of crossing a
        // connection. No bytes leave the process.
        CustomPacketPayload received = reg.codec.decode(new FriendlyByteBuf(Unpooled.copiedBuffer(out.unwrap())));
        // The handler runs at once on the sending thread, before the send returns. In NeoForge it
        // runs only after the packet reaches the other side.
        reg.handler.handle(received, () -> player);
    }
}
