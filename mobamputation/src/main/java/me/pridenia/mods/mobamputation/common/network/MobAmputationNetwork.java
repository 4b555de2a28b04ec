/*
 * Creates the mod's SimpleChannel "mobamputation:main" and, in init, registers the limb-detach
 * packet on it for server-to-client delivery with its encoder, decoder and main-thread handler.
 * Client and server accept each other only when the reported version equals PROTOCOL_VERSION, so
 * changing it makes older peers incompatible.
 */
package me.pridenia.mods.mobamputation.common.network;

import me.pridenia.mods.mobamputation.common.packet.PacketDetachLimb;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class MobAmputationNetwork
{
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(ResourceLocation.fromNamespaceAndPath("mobamputation", "main"), () -> PROTOCOL_VERSION, version -> PROTOCOL_VERSION.equals(version), version -> PROTOCOL_VERSION.equals(version));

    /**
     * Discriminators are handed out in call order starting at 0, so both sides must register
     * packets in the same order for the ids to match.
     */
    private static int packetIndex;

    private MobAmputationNetwork()
    {
    }

    public static void init()
    {
        CHANNEL.messageBuilder(
                PacketDetachLimb.class,
                packetIndex++,
                NetworkDirection.PLAY_TO_CLIENT)
            .encoder(PacketDetachLimb::encode)
            .decoder(PacketDetachLimb::decode)
            .consumerMainThread(PacketDetachLimb::handle)
            .add();
    }
}
