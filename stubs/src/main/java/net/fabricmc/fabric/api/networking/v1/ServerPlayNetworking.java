// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.NeoHost;

/** Server-bound play payloads: a receiver per channel id, run with the server and the player who sent it; sends go to the client's receivers. */
public final class ServerPlayNetworking
{
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channelName, PlayChannelHandler handler)
    {
        return RECEIVERS.putIfAbsent(channelName, handler) == null;
    }

    /** To the player's client (the host's one connected client), as the bytes it reads. */
    public static void send(ServerPlayer player, class_2960 channelName, FriendlyByteBuf buf)
    {
        ClientPlayNetworking.receive(channelName, buf);
    }

    /** A payload from the connected client: a copy of its bytes reaches the channel's receiver with the host's server player. */
    public static void receive(class_2960 channelName, FriendlyByteBuf buf)
    {
        PlayChannelHandler handler = RECEIVERS.get(channelName);
        if(handler == null) throw new IllegalStateException("No server receiver for " + channelName);
        ServerPlayer player = NeoHost.serverPlayer();
        // The network handler and response sender are null here, unlike Fabric, which passes the
        // player's.
        handler.receive(player.getServer(), player, null, new FriendlyByteBuf(Unpooled.copiedBuffer(buf.unwrap())), null);
    }

    @FunctionalInterface
    public interface PlayChannelHandler
    {
        void receive(MinecraftServer server, ServerPlayer player, Object handler, FriendlyByteBuf buf, Object responseSender);
    }
}
