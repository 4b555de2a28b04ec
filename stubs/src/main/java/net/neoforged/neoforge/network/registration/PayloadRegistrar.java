// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import standin.NeoNetwork;

public class PayloadRegistrar
{
    /**
     * The version is only stored here, while NeoForge checks it against the other side's version
     * on connection.
     */
    private final String version;

    public PayloadRegistrar(String version)
    {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler)
    {
        NeoNetwork.registerToServer(type, codec, handler);
        return this;
    }

    /** Clients without the mod may still connect. */
    public PayloadRegistrar optional() { return this; }

    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler)
    {
        NeoNetwork.registerToServer(type, codec, handler);
        NeoNetwork.registerToClient(type, codec, handler);
        return this;
    }
}
