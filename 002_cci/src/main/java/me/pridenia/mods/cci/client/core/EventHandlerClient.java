package me.pridenia.mods.cci.client.core;

import java.io.BufferedReader;

import me.pridenia.mods.cci.client.event.Toast;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.thread.ThreadGetOnlineConfigs;

import net.minecraft.class_310;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;

/**
 * The client's state and hooks that every loader shares; each loader's subclass calls them from
 * its own events.
 */
public class EventHandlerClient
{
    public boolean showGuiEditConfig;
    public boolean debugMode;
    public boolean tabDown;
    public BufferedReader bufferedReader;

    /**
     * Once the loading overlay is taken away the game has loaded: fetch the online configs and
     * show the toasts that waited for it.
     */
    public void onOverlayChange(Overlay currentOverlay, Overlay newOverlay)
    {
        if(!ContentCreatorIntegration.postInit && newOverlay == null && currentOverlay instanceof LoadingOverlay)
        {
            new ThreadGetOnlineConfigs(ContentCreatorIntegration.configClient.onlineConfigs).start();
            ContentCreatorIntegration.postInit = true;
            pushToastsToMinecraft();
        }
    }

    public void pushToastsToMinecraft()
    {
        for(Toast toast : EventHandler.TOASTS)
        {
            Minecraft.getInstance().getToasts().addToast(toast);
            EventHandler.TOASTS.remove(toast);
        }
    }

    /**
     * The config editor is written with the editor's own issue; until then the editor can't open.
     */
    public static Screen getGuiInstance(class_310 mc, Screen lastScreen)
    {
        throw new UnsupportedOperationException("The config editor is not in this build yet");
    }
}
