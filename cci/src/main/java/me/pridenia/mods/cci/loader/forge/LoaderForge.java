/*
 * Builds the mod when Forge constructs it. It sets the proxy, runs the common init, makes a Forge
 * packet channel with the three packet classes in a fixed order, and creates the server event
 * handler. Only on a client distribution does it create and register the client handler, register
 * the client config and initialise EventHandler. On a first run it also adds the login alert. The
 * server config is registered last, on every side.
 */
package me.pridenia.mods.cci.loader.forge;

import me.pridenia.mods.cci.client.core.FirstRunAlertHandler;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.network.packet.PacketListeners;
import me.pridenia.mods.cci.common.network.packet.PacketOutcome;
import me.pridenia.mods.cci.common.network.packet.PacketPing;
import me.pridenia.mods.cci.loader.forge.client.EventHandlerClientForge;
import me.pridenia.mods.ichunutil.common.prideNiaUtil;
import me.pridenia.mods.ichunutil.loader.forge.PacketChannelForge;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * The mod on Forge, where game hooks are on: the server handler comes first, since reading the
 * client config sets the hooks on it.
 */
@Mod(ContentCreatorIntegration.MOD_ID)
public class LoaderForge extends ContentCreatorIntegration
{
    public LoaderForge()
    {
        LoaderForge.modProxy = this;

        init();

        // The class order sets the packets' order on the channel and matches the order the Fabric
        // loader passes, so both loaders list the same packets the same way.
        channel = new PacketChannelForge(ResourceLocation.fromNamespaceAndPath(MOD_ID, "channel"), NETWORK_VERSION, PacketOutcome.class, PacketPing.class, PacketListeners.class);
        eventHandlerServer = new EventHandlerServerForge();

        if(FMLEnvironment.dist.isClient())
        {
            eventHandlerClient = new EventHandlerClientForge();
            MinecraftForge.EVENT_BUS.register(eventHandlerClient);
            configClient = (ContentCreatorIntegration.ConfigClient)prideNiaUtil.d().registerConfig(new ContentCreatorIntegration.ConfigClient());
            EventHandler.init();
            if(configClient.firstRun)
            {
                // The alert repeats on Forge's login, as it does on NeoForge's.
                FirstRunAlertHandler alert = new FirstRunAlertHandler();
                // The alert object is made once and reused on each login, and the listener passes
                // null instead of Forge's event.
                MinecraftForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingIn event) -> alert.onLoggingIn(null));
            }
        }

        configServer = (ContentCreatorIntegration.ConfigServer)prideNiaUtil.d().registerConfig(new ContentCreatorIntegration.ConfigServer());
    }
}
