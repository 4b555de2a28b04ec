// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** Listeners of one Fabric event, called in the order they registered. */
public class Event<T>
{
    /**
     * Callers loop over this list here; Fabric's Event calls listeners through invoker() instead.
     */
    public final List<T> listeners = new ArrayList<>();

    public void register(T listener)
    {
        listeners.add(listener);
    }
}
