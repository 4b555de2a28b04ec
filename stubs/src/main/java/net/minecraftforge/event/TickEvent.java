// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event
{
    public enum Phase { START, END }

    public final Phase phase;

    protected TickEvent(Phase phase)
    {
        this.phase = phase;
    }

    public static class ServerTickEvent extends TickEvent
    {
        public ServerTickEvent(Phase phase) { super(phase); }
    }

    public static class ClientTickEvent extends TickEvent
    {
        public ClientTickEvent(Phase phase) { super(phase); }

        /** The end of a client tick, as later Forge posts it. */
        public static class Post extends ClientTickEvent
        {
            public Post() { super(Phase.END); }
        }
    }
}
