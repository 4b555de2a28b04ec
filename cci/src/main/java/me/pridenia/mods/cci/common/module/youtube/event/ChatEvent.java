/*
 * Converts one live chat message item from the API into an IEvent. The item's "id" becomes the
 * event ID, and the fields of "snippet" become the args map, with "authorDetails" nested in it as
 * its own map, and the whole map is then passed to EventHandler.sortArgs. Equality compares IDs
 * only, which lets the polling thread drop messages repeated between polls.
 */
package me.pridenia.mods.cci.common.module.youtube.event;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import me.pridenia.mods.cci.api.event.IEvent;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.shadow.org.json.JSONException;
import me.pridenia.shadow.org.json.JSONObject;

import org.jetbrains.annotations.Nullable;

public class ChatEvent implements IEvent {
    private final String id;
    private final HashMap<String, Object> args;

    private ChatEvent(String id, HashMap<String, Object> args) {
        this.id = id;
        this.args = args;
    }

    @Override
    public HashMap<String, Object> getArgs() {
        return args;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj)
    {
        return (obj instanceof ChatEvent && ((ChatEvent)obj).getId().equals(getId()));
    }

    @Nullable
    public static ChatEvent deserialise(JSONObject jsonObject) {
        try {
            String id = jsonObject.getString("id");
            // Gson reads the snippet's JSON text into a plain string-to-object map, so nested
            // objects become maps as well.
            HashMap<String, Object> args = EventConfiguration.GSON.fromJson(jsonObject.getJSONObject("snippet").toString(), new TypeToken<HashMap<String, Object>>() {}.getType());

            args.put("authorDetails", EventConfiguration.GSON.fromJson(jsonObject.getJSONObject("authorDetails").toString(), new TypeToken<HashMap<String, Object>>() {}.getType()));

            EventHandler.sortArgs(args);

            return new ChatEvent(id, args);
        } catch (JSONException e) {
            ContentCreatorIntegration.logger.error(LogType.SOCKET_EVENT, "Error parsing YouTube Chat event: " + jsonObject);
            e.printStackTrace();
        }
        return null;
    }
}
