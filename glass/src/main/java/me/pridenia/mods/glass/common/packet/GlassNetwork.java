/*
 * Registers the mod's three client-to-server payloads, each pairing a type id, a stream codec and
 * a static handler, and gives client code one call to send any of them. A client builds a payload
 * record and passes it to sendToServer. The server then decodes it with the matching codec and
 * calls that payload's handler.
 */
package me.pridenia.mods.glass.common.packet;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class GlassNetwork
{
    /**
     * Version string the registrar is opened with; all three payloads share it.
     */
    public static final String VERSION = "1";

    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event)
    {
        final PayloadRegistrar registrar = event.registrar(VERSION);

        registrar.playToServer(
                PacketSetChannel.TYPE,
                PacketSetChannel.STREAM_CODEC,
                (payload, context) -> PacketSetChannel.handle(payload, context)
        );

        registrar.playToServer(
                PacketSetProjector.TYPE,
                PacketSetProjector.STREAM_CODEC,
                (payload, context) -> PacketSetProjector.handle(payload, context)
        );

        registrar.playToServer(
                PacketWirelessOrder.TYPE,
                PacketWirelessOrder.STREAM_CODEC,
                (payload, context) -> PacketWirelessOrder.handle(payload, context)
        );
    }

    public static void sendToServer(CustomPacketPayload packet)
    {
        PacketDistributor.sendToServer(packet);
    }
}
