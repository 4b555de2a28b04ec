package me.pridenia.mods.cci.client.core;

import java.io.BufferedReader;

import me.pridenia.mods.cci.client.event.Toast;
import me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.thread.ThreadGetOnlineConfigs;

import net.minecraft.class_310;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.class_437;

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
        // This runs once. postInit is set below, so later reloads that also close a LoadingOverlay
        // do not fetch configs again.
        if(!ContentCreatorIntegration.postInit && newOverlay == null && currentOverlay instanceof LoadingOverlay)
        {
            // The fetch runs on its own thread, so it does not hold up the client while it waits.
            new ThreadGetOnlineConfigs(ContentCreatorIntegration.configClient.onlineConfigs).start();
            // postInit is set before the queue is pushed, so any toast added from now on goes
            // straight to Minecraft and skips the queue.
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
     * Shows the toast now, or once the game has loaded.
     */
    public void addOrQueueToast(Toast toast)
    {
        if(ContentCreatorIntegration.postInit)
        {
            Minecraft.getInstance().getToasts().addToast(toast);
        }
        else
        {
            // Queued toasts wait in EventHandler.TOASTS until onOverlayChange pushes them after
            // loading.
            EventHandler.TOASTS.add(toast);
        }
    }

    /**
     * The game-event config was read again; the loaders with game hooks set their hooks from it.
     */
    public void clientConfigChange()
    {
    }

    /**
     * Tells the joined server which of its events the game hooks listen for, on the loaders that
     * hook them.
     */
    public void sendServerListeners()
    {
    }

    /**
     * A new config editor on working copies of the configs, returning to the given screen.
     */
    public static WorkspaceConfigs getGuiInstance(class_310 mc, class_437 lastScreen)
    {
        return new WorkspaceConfigs().setScreenAndScale(mc, lastScreen);
    }
}
