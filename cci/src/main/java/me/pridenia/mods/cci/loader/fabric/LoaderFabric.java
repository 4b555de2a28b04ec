package me.pridenia.mods.cci.loader.fabric;

import me.lortseam.completeconfig.api.ConfigContainer;
import me.lortseam.completeconfig.data.Config;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.network.PacketChannel;
import me.pridenia.mods.cci.common.network.packet.PacketListeners;
import me.pridenia.mods.cci.common.network.packet.PacketOutcome;
import me.pridenia.mods.cci.common.network.packet.PacketPing;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.ResourceLocation;

/**
 * Fabric's main initializer, run before the client one: sets up the folders and the log, the
 * channel, and the server config.
 */
public class LoaderFabric extends ContentCreatorIntegration implements ModInitializer
{
    @Override
    public void onInitialize()
    {
        // Set before init() so anything init() reaches already sees this instance.
        modProxy = this;
        init();

        PacketChannel fabricChannel = new PacketChannel(ResourceLocation.fromNamespaceAndPath(MOD_ID, "channel"), PacketOutcome.class, PacketPing.class, PacketListeners.class);
        channel = fabricChannel;
        // Packets from a client are processed on the server for the player who sent them.
        ServerPlayNetworking.registerGlobalReceiver(fabricChannel.channelId, (server, player, handler, buffer, responseSender) -> fabricChannel.readPacket(buffer).process(server, player));

        // configServer is assigned inside this call, so it exists before load() fills it.
        Config config = new Config(MOD_ID, new String[]{MOD_ID + "-server"}, new ConfigContainer[]{configServer = new ContentCreatorIntegration.ConfigServer()});
        config.load();
        // Saved only from the JVM shutdown hook, so values changed while running are written when
        // the process exits normally.
        Runtime.getRuntime().addShutdownHook(new Thread(config::save));
        // Runs after load() so it sees the loaded values.
        configServer.onConfigLoaded();
    }
}
