/*
 * Mod entry point for NeoForge. The constructor registers this instance as the shared mod proxy
 * and runs common init. On the client only, it also wires the client config, the client event
 * handler, the config screen factory and the first-run check. On every side it adds the payload
 * registration listener to the mod event bus and creates the server config and server event
 * handler. The packet channel is built only when the payload registration event fires, not in the
 * constructor.
 */
package me.pridenia.mods.cci.loader.neoforge;

import me.pridenia.mods.cci.client.core.EventHandlerClient;
import me.pridenia.mods.cci.client.core.FirstRunAlertHandler;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.network.packet.PacketOutcome;
import me.pridenia.mods.cci.common.network.packet.PacketPing;
import me.pridenia.mods.cci.loader.neoforge.client.EventHandlerClientNeoForge;
import me.pridenia.mods.ichunutil.common.prideNiaUtil;
import me.pridenia.mods.ichunutil.loader.neoforge.PacketChannelNeoForge;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod(ContentCreatorIntegration.MOD_ID)
public class LoaderNeoForge extends ContentCreatorIntegration
{
    public LoaderNeoForge(IEventBus eventBus, ModContainer container)
    {
        LoaderNeoForge.modProxy = this;

        init();

        // The client-only method is called only behind this dist check, so a dedicated server
        // never reaches its client classes.
        if (FMLEnvironment.dist.isClient()) {
            initClient(eventBus, container);
        }

        eventBus.addListener(this::registerPayloadHandler);

        configServer = (ContentCreatorIntegration.ConfigServer) prideNiaUtil.d().registerConfig(new ContentCreatorIntegration.ConfigServer(), eventBus, container);
        eventHandlerServer = new EventHandlerServerNeoForge();
    }

    @OnlyIn(Dist.CLIENT)
    private void initClient(IEventBus eventBus, ModContainer container) {
        configClient = (ContentCreatorIntegration.ConfigClient) prideNiaUtil.d().registerConfig(new ContentCreatorIntegration.ConfigClient(), eventBus, container);
        eventHandlerClient = new EventHandlerClientNeoForge();
        NeoForge.EVENT_BUS.register(eventHandlerClient);
        // The config screen factory builds a fresh GUI each time it is asked, handing the current
        // screen to getGuiInstance.
        container.registerExtensionPoint(IConfigScreenFactory.class, () -> (modContainer, screen) -> EventHandlerClient.getGuiInstance(Minecraft.getInstance(), screen));
        eventBus.addListener(this::onClientInit);

        EventHandler.init();
    }

    @OnlyIn(Dist.CLIENT)
    private void onClientInit(FMLClientSetupEvent event)
    {
        // Runs at client setup; the first-run alert handler is registered on the game bus only
        // when the client config's firstRun flag is set.
        if(configClient.firstRun) {
            NeoForge.EVENT_BUS.register(new FirstRunAlertHandler());
        }
    }

    private void registerPayloadHandler(final RegisterPayloadHandlersEvent event) {
        // The channel uses the mod id namespace with path "channel", NETWORK_VERSION, and exactly
        // the two packet classes listed.
        channel = new PacketChannelNeoForge(event,
                ResourceLocation.fromNamespaceAndPath(MOD_ID, "channel"), NETWORK_VERSION, true,
                new Class[]{PacketOutcome.class, PacketPing.class});
    }
}
