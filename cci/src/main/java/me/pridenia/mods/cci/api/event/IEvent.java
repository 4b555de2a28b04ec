package me.pridenia.mods.cci.api.event;

import java.util.HashMap;

/**
 * One event from a connection: its id, used to tell repeats apart, and its arguments.
 */
public interface IEvent
{
    /**
     * Arguments by name. DummyEvents reads its "cci-type-for" and "cci-type-event" entries from
     * this map.
     */
    HashMap<String, Object> getArgs();

    String getId();
}
