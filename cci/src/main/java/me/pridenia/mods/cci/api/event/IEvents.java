package me.pridenia.mods.cci.api.event;

/**
 * Events that arrived together: the configuration type they are matched under, what they are for,
 * and their event type.
 */
public interface IEvents
{
    String configurationType();

    String eventType();

    String forType();

    int eventCount();

    /**
     * Valid indices run from 0 to eventCount() minus 1.
     */
    IEvent getEvent(int i);
}
