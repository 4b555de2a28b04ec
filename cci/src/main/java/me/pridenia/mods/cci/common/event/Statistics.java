package me.pridenia.mods.cci.common.event;

import java.util.ArrayList;

import me.pridenia.mods.cci.api.event.IEvent;
import me.pridenia.mods.cci.api.event.IEvents;

/**
 * How many events of each configuration type (layer) and event type came in, and the sum of their
 * amounts where they have one.
 */
public class Statistics
{
    /**
     * Entries stay in insertion order, except that a new entry is placed after the last one of its
     * layer.
     */
    public ArrayList<Info> stats = new ArrayList<>();

    /**
     * Counts one event of the group.
     */
    public void add(IEvents events, IEvent event)
    {
        Info info = null;
        for(Info i : stats)
        {
            // One entry per layer and event type pair. The lookup is linear in the number of
            // entries.
            if(i.layer.equals(events.configurationType()) && i.type.equals(events.eventType()))
            {
                info = i;
                break;
            }
        }
        if(info == null)
        {
            info = new Info(events.configurationType(), events.eventType());
            // Kept next to the other entries of its layer, which the statistics window groups.
            int at = stats.size();
            // Example: with [a/x, b/y], a new a/z goes to index 1, giving [a/x, a/z, b/y]. A new
            // layer goes to the end.
            for(int i = stats.size() - 1; i >= 0; i--)
            {
                if(stats.get(i).layer.equals(info.layer))
                {
                    at = i + 1;
                    break;
                }
            }
            stats.add(at, info);
        }
        info.count++;
        // Only Number values are summed. A string such as "5" is counted but not added.
        if(event.getArgs().get("amount") instanceof Number amount)
        {
            // amount stays null until an event with a numeric amount arrives, so a layer without
            // amounts can be told from a sum of 0.
            info.amount = (info.amount == null ? 0D : info.amount) + amount.doubleValue();
        }
    }

    public static class Info
    {
        public String layer;
        public String type;
        public int count;
        public Double amount;

        public Info(String layer, String type)
        {
            this.layer = layer;
            this.type = type;
        }
    }
}
