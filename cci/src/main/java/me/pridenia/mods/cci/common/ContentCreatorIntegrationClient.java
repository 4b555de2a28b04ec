/*
 * Client entry point. It registers the receiver for the mod's packet channel, loads the client
 * config and saves it on shutdown, and sets up the event handlers. It then installs an end-of-tick
 * hook that opens the config editor when asked and advances EventHandler.
 */
package me.pridenia.mods.cci.common;

import me.pridenia.mods.cci.client.core.EventHandlerClient;
import me.pridenia.mods.cci.client.core.FirstRunAlertHandler;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.network.AbstractPacket;
import me.pridenia.mods.cci.common.network.PacketChannel;
import me.lortseam.completeconfig.api.ConfigContainer;
import me.lortseam.completeconfig.data.Config;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public class ContentCreatorIntegrationClient implements ClientModInitializer
{
    /**
     * The channel decodes each payload itself, and the resulting packet is processed with the
     * client and the client's field_1724.
     */
    public static void registerClientReceiver(class_2960 channelId, PacketChannel channel)
    {
        ClientPlayNetworking.registerGlobalReceiver(channelId, (client, handler, buffer, responseSender) ->
        {
            AbstractPacket packet = channel.readPacket(buffer);
            packet.process(client, client.field_1724);
        });
    }

    @Override
    public void onInitializeClient()
    {
        PacketChannel fabricChannel = (PacketChannel)ContentCreatorIntegration.channel;
        registerClientReceiver(fabricChannel.channelId, fabricChannel);

        // configClient is assigned inside this expression, so it is set before load fills it from
        // the saved config.
        Config config = new Config(ContentCreatorIntegration.MOD_ID, new String[]{"contentcreatorintegration"},
                new ConfigContainer[]{ContentCreatorIntegration.configClient = new ContentCreatorIntegration.ConfigClient()});
        config.load();
        Runtime.getRuntime().addShutdownHook(new Thread(config::save));

        // Called only after load, so it works on the loaded values rather than defaults.
        ContentCreatorIntegration.configClient.onConfigLoaded();

        EventHandler.init();
        // eventHandlerClient must exist before any tick or /cci input, since the tick hook and
        // ChatScreenMixin both use its showGuiEditConfig flag.
        ContentCreatorIntegration.eventHandlerClient = new EventHandlerClient();

        if(ContentCreatorIntegration.configClient.firstRun)
        {
            new FirstRunAlertHandler();
        }

        // Each tick opens the editor that /cci asked for and runs the event queues.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if(ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig)
            {
                // Clearing the flag before opening the screen means one /cci request opens the
                // editor once; the null argument gives the screen no parent.
                ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig = false;
                client.method_1507(EventHandlerClient.getGuiInstance(client, null));
            }
            EventHandler.tick();
        });
    }
}
