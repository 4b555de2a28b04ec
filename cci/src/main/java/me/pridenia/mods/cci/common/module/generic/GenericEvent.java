/*
 * Holds one event's values and serves as both the group and its only member. eventCount is always
 * 1 and getEvent returns this object for any index, so code that loops over a group sees exactly
 * one event, carrying the group's types.
 */
package me.pridenia.mods.cci.common.module.generic;

import java.util.HashMap;

import me.pridenia.mods.cci.api.event.IEvent;
import me.pridenia.mods.cci.api.event.IEvents;

/**
 * A single event that is its own group.
 */
public class GenericEvent implements IEvents, IEvent
{
    private final String configurationType;
    private final String forType;
    private final String eventType;
    private final String id;
    /**
     * The map is stored as given, not copied, so the caller's later changes show through getArgs.
     */
    private final HashMap<String, Object> args;

    public GenericEvent(String configurationType, String forType, String eventType, String id, HashMap<String, Object> args)
    {
        this.configurationType = configurationType;
        this.forType = forType;
        this.eventType = eventType;
        this.id = id;
        this.args = args;
    }

    @Override
    public String configurationType()
    {
        return configurationType;
    }

    @Override
    public String eventType()
    {
        return eventType;
    }

    @Override
    public String forType()
    {
        return forType;
    }

    @Override
    public int eventCount()
    {
        return 1;
    }

    @Override
    public IEvent getEvent(int i)
    {
        // The index is ignored; with eventCount at 1, only index 0 is expected.
        return this;
    }

    @Override
    public HashMap<String, Object> getArgs()
    {
        return args;
    }

    @Override
    public String getId()
    {
        return id;
    }
}
