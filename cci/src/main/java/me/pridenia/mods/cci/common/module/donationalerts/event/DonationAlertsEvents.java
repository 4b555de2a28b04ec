package me.pridenia.mods.cci.common.module.donationalerts.event;

import java.util.HashMap;

import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.shadow.org.json.JSONException;
import me.pridenia.shadow.org.json.JSONObject;

import org.jetbrains.annotations.Nullable;

/**
 * A DonationAlerts alert, a single event: the object itself is its arguments, its "alert_type" the
 * event type and its "id" the event id.
 */
public class DonationAlertsEvents extends GenericEvent
{
    private DonationAlertsEvents(String forType, String eventType, String id, HashMap<String, Object> args)
    {
        // forType is always "donationalerts" for these events.
        super("donationalerts", forType, eventType, id, args);
    }

    @Nullable
    public static DonationAlertsEvents deserialize(JSONObject json, int configId)
    {
        try
        {
            // A missing alert_type or id throws, and the alert is dropped as null. toString lets a
            // numeric value through, so 3 becomes "3".
            return new DonationAlertsEvents("donationalerts", json.get("alert_type").toString(), json.get("id").toString(), EventHandler.argsOf(json, configId));
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
