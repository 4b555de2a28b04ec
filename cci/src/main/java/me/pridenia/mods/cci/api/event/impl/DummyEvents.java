package me.pridenia.mods.cci.api.event.impl;

import me.pridenia.mods.cci.api.event.IEvent;
import me.pridenia.mods.cci.api.event.IEvents;

/**
 * One event fired again under a configuration type, for what and as what its own "cci-type-for"
 * and "cci-type-event" arguments say.
 */
public class DummyEvents implements IEvents
{
    private final String type;
    private final IEvent event;

    public DummyEvents(String type, IEvent event)
    {
        this.type = type;
        this.event = event;
    }

    @Override
    public String configurationType()
    {
        return type;
    }

    @Override
    public String eventType()
    {
        // String.valueOf gives the text "null" when the argument is missing, so this never returns
        // null.
        return String.valueOf(event.getArgs().get("cci-type-event"));
    }

    @Override
    public String forType()
    {
        return String.valueOf(event.getArgs().get("cci-type-for"));
    }

    @Override
    public int eventCount()
    {
        return 1;
    }

    @Override
    public IEvent getEvent(int i)
    {
        // Any index returns the same event, because this holds exactly one.
        return event;
    }
}
