// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.network.FriendlyByteBuf;

/** Client-bound play payloads: a receiver per channel id, run with the client when a payload arrives. */
public final class ClientPlayNetworking
{
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channelName, PlayChannelHandler handler)
    {
        return RECEIVERS.putIfAbsent(channelName, handler) == null;
    }

    @FunctionalInterface
    public interface PlayChannelHandler
    {
        void receive(class_310 client, Object handler, FriendlyByteBuf buf, Object responseSender);
    }
}
