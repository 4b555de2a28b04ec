package me.pridenia.mods.cci.common.config;

import java.util.HashMap;
import java.util.UUID;

import me.pridenia.mods.cci.api.event.IEvent;
import me.pridenia.mods.cci.common.config.condition.Condition;
import me.pridenia.mods.cci.common.config.outcome.Outcome;

import net.minecraft.client.Minecraft;

/**
 * A rule in an event configuration: when all its conditions are met, its outcomes run, at once or,
 * when it names a queue, in turn with the other events of that queue.
 */
public class Event
{
    public String name;
    /**
     * Boxed, so it may be absent from the file. Only Boolean.TRUE disables the event, and null
     * counts as enabled.
     */
    public Boolean disabled;
    public String queue;
    public Condition[] conditions = new Condition[0];
    public Outcome[] outcomes = new Outcome[0];

    /**
     * Stops at the first condition that fails. An event with no conditions is always met.
     */
    public boolean isMet(HashMap<String, Object> args)
    {
        for(Condition condition : conditions)
        {
            if(!condition.isMet(args))
            {
                return false;
            }
        }
        return true;
    }

    public static String getPlayerName()
    {
        return Minecraft.getInstance().getUser().getName();
    }

    public static String getMinecraftVersion()
    {
        return Minecraft.getInstance().getLaunchedVersion();
    }

    public static String getRandomIdentifier()
    {
        return UUID.randomUUID().toString();
    }

    /**
     * The outcomes of one met event, waiting for their turn.
     */
    public static class Queue
    {
        public final Event event;
        public final IEvent cause;
        public final HashMap<String, Object> args;
        /**
         * Kept apart from event.outcomes, so an entry can carry only some of them, such as the
         * single outcome waiting for the server.
         */
        public final Outcome[] outcomes;

        public Queue(Event event, IEvent cause, HashMap<String, Object> args, Outcome[] outcomes)
        {
            this.event = event;
            this.cause = cause;
            this.args = args;
            this.outcomes = outcomes;
        }
    }
}
