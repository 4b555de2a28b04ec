package me.pridenia.mods.ichunutil.loader.forge.event.client;

import net.minecraft.client.gui.screens.Overlay;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on Forge's bus when the game's overlay changes, such as the loading overlay being
 * taken away once the game has loaded.
 */
public class OverlayChangeEvent extends Event
{
    /**
     * Extends Forge's Event so it can be posted on Forge's bus. The NeoForge package holds the
     * same event for NeoForge.
     */
    private final Overlay currentOverlay;
    private final Overlay newOverlay;

    public OverlayChangeEvent(Overlay currentOverlay, Overlay newOverlay)
    {
        this.currentOverlay = currentOverlay;
        this.newOverlay = newOverlay;
    }

    public Overlay getCurrentOverlay()
    {
        return currentOverlay;
    }

    public Overlay getNewOverlay()
    {
        return newOverlay;
    }
}
