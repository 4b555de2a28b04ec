/*
 * Turns a StreamElements socket message into a single GenericEvent under the "streamelements"
 * configuration type. It returns null when "data" or "type" is missing or has the wrong kind.
 */
package me.pridenia.mods.cci.common.module.streamelements.event;

import java.util.HashMap;

import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.shadow.org.json.JSONException;
import me.pridenia.shadow.org.json.JSONObject;

import org.jetbrains.annotations.Nullable;

/**
 * A StreamElements socket event: its "type", the "provider" it is for, and its "data" as the one
 * event's arguments.
 */
public class StreamElementsEvents extends GenericEvent
{
    private StreamElementsEvents(String forType, String eventType, String id, HashMap<String, Object> args)
    {
        super("streamelements", forType, eventType, id, args);
    }

    @Nullable
    public static StreamElementsEvents deserialize(JSONObject json, int configId)
    {
        try
        {
            HashMap<String, Object> args = EventHandler.argsOf(json.getJSONObject("data"), configId);
            // Without an "_id", the hash of the whole message text is the id, so the same text
            // sent twice gets the same id and the event cache treats the second copy as a repeat.
            String id = json.has("_id") ? json.getString("_id") : String.valueOf(json.toString().hashCode());
            return new StreamElementsEvents(json.optString("provider", "streamelements"), json.getString("type"), id, args);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
