// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

public abstract class RenderFrameEvent extends Event
{
    private final DeltaTracker partialTick;

    protected RenderFrameEvent(DeltaTracker partialTick)
    {
        this.partialTick = partialTick;
    }

    public DeltaTracker getPartialTick() { return partialTick; }

    public static class Pre extends RenderFrameEvent
    {
        public Pre(DeltaTracker partialTick) { super(partialTick); }
    }
}
