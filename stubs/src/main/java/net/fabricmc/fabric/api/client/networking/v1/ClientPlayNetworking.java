// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.network.FriendlyByteBuf;

/** Client-bound play payloads: a receiver per channel id, run with the client when a payload arrives; sends go to the server's receivers. */
public final class ClientPlayNetworking
{
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channelName, PlayChannelHandler handler)
    {
        return RECEIVERS.putIfAbsent(channelName, handler) == null;
    }

    /** To the server, as the bytes it reads. */
    public static void send(class_2960 channelName, FriendlyByteBuf buf)
    {
        ServerPlayNetworking.receive(channelName, buf);
    }

    /** A payload from the server: a copy of its bytes reaches the channel's receiver with the client. */
    public static void receive(class_2960 channelName, FriendlyByteBuf buf)
    {
        PlayChannelHandler handler = RECEIVERS.get(channelName);
        if(handler == null) throw new IllegalStateException("No client receiver for " + channelName);
        // The network handler and response sender are null here. Fabric passes real ones and calls
        // the receiver on the network thread.
        handler.receive(class_310.method_1551(), null, new FriendlyByteBuf(Unpooled.copiedBuffer(buf.unwrap())), null);
    }

    @FunctionalInterface
    public interface PlayChannelHandler
    {
        void receive(class_310 client, Object handler, FriendlyByteBuf buf, Object responseSender);
    }
}
