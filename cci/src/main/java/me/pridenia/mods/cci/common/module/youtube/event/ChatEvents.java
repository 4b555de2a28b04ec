/*
 * Wraps every new chat message of one type from a single poll into one batch for EventHandler. The
 * batch is tied to the "chat" configuration and the "youtube" source. The event count and indexed
 * access both read the same list, in the order the messages were grouped.
 */
package me.pridenia.mods.cci.common.module.youtube.event;

import java.util.ArrayList;

import me.pridenia.mods.cci.api.event.IEvent;
import me.pridenia.mods.cci.api.event.IEvents;

import org.jetbrains.annotations.NotNull;

public class ChatEvents implements IEvents
{
    @NotNull
    public final String type;
    @NotNull
    public final ArrayList<ChatEvent> events;

    public ChatEvents(@NotNull String type, @NotNull ArrayList<ChatEvent> events)
    {
        this.type = type;
        this.events = events;
    }

    @Override
    public String configurationType() {
        return "chat";
    }

    @Override
    public String eventType() {
        return type;
    }

    @Override
    public String forType() {
        return "youtube";
    }

    @Override
    public int eventCount() {
        return events.size();
    }

    @Override
    public IEvent getEvent(int i) {
        return events.get(i);
    }
}
