/*
 * Turns a Streamlabs socket message into a group of GenericEvents, one per message entry, all
 * sharing its type and "for" value under the "streamlabs" configuration type. deserialize returns
 * null, dropping the whole group, if "type" or "message" is missing or any entry is not an object.
 * The group's own getters report the shared values, and getEvent hands out the built events by
 * index.
 */
package me.pridenia.mods.cci.common.module.streamlabs.event;

import java.util.ArrayList;
import java.util.HashMap;

import me.pridenia.mods.cci.api.event.IEvent;
import me.pridenia.mods.cci.api.event.IEvents;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.shadow.org.json.JSONArray;
import me.pridenia.shadow.org.json.JSONException;
import me.pridenia.shadow.org.json.JSONObject;

import org.jetbrains.annotations.Nullable;

/**
 * A Streamlabs socket event: its "type", what it is "for", and one event per entry of its
 * "message" (an array or a single object).
 */
public class StreamlabsEvents implements IEvents
{
    public final String type;
    public final String _for;
    public final ArrayList<GenericEvent> events = new ArrayList<>();

    private StreamlabsEvents(String type, String _for)
    {
        this.type = type;
        this._for = _for;
    }

    @Nullable
    public static StreamlabsEvents deserialize(JSONObject json, int configId)
    {
        try
        {
            StreamlabsEvents events = new StreamlabsEvents(json.getString("type"), json.optString("for", "streamlabs"));
            Object message = json.get("message");
            // A lone object is wrapped in a one-element array so both shapes go through the same
            // loop; for example, a message {"amount":5} yields one event.
            JSONArray messages = message instanceof JSONArray array ? array : new JSONArray().put(message);
            for(int i = 0; i < messages.length(); i++)
            {
                JSONObject m = messages.getJSONObject(i);
                HashMap<String, Object> args = EventHandler.argsOf(m, configId);
                // The id comes from "_id", else "id", else the hash of the entry's text, so
                // entries with neither field match as repeats only when their content is
                // identical.
                String id = m.has("_id") ? m.get("_id").toString() : m.has("id") ? m.get("id").toString() : String.valueOf(m.toString().hashCode());
                events.events.add(new GenericEvent("streamlabs", events._for, events.type, id, args));
            }
            return events;
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String configurationType()
    {
        return "streamlabs";
    }

    @Override
    public String eventType()
    {
        return type;
    }

    @Override
    public String forType()
    {
        return _for;
    }

    @Override
    public int eventCount()
    {
        return events.size();
    }

    @Override
    public IEvent getEvent(int i)
    {
        return events.get(i);
    }
}
