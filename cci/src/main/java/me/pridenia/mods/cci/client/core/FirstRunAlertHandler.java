package me.pridenia.mods.cci.client.core;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.event.EventHandler;

import net.minecraft.class_2561;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

/**
 * Tells a first-time user how to open the editor: once the game has loaded, and again on joining
 * a world while the config still says first run.
 */
public class FirstRunAlertHandler
{
    public FirstRunAlertHandler()
    {
        // The alert fires once on construction.
        alert();
    }

    @SubscribeEvent
    public void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event)
    {
        // This repeats on every join for as long as firstRun stays true in the client config.
        if(ContentCreatorIntegration.configClient.firstRun)
        {
            alert();
        }
    }

    private static void alert()
    {
        EventHandler.triggerToast(class_2561.method_43471("cci.toast.firstRun.title"), class_2561.method_43471("cci.toast.firstRun.text"));
    }
}
