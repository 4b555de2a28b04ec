// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import standin.NeoNetwork;

public class PacketDistributor
{
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads)
    {
        NeoNetwork.sendToServer(payload);
        for(CustomPacketPayload p : payloads) NeoNetwork.sendToServer(p);
    }

    public static void sendToPlayer(net.minecraft.server.level.ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads)
    {
        // The player is ignored, unlike NeoForge.
        NeoNetwork.sendToClient(payload);
        for(CustomPacketPayload p : payloads) NeoNetwork.sendToClient(p);
    }
}
