// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class FMLCommonSetupEvent extends Event
{
    private final List<Runnable> work = new ArrayList<>();

    /** Queued work runs on the main thread after every mod's handler has run. */
    public CompletableFuture<Void> enqueueWork(Runnable runnable)
    {
        work.add(runnable);
        // This future never completes, unlike Forge's.
        return new CompletableFuture<>();
    }

    public void runQueuedWork() { work.forEach(Runnable::run); }
}
