/*
 * Runs one Twitch EventSub connection on its own thread: run first checks the OAuth token over
 * HTTP and opens the websocket from createWebSocket only when that check passes. The inner socket
 * stores the session id from the welcome message; subscribeToEvents then sends it as the transport
 * of each HTTP subscription, together with the channel id and scopes that validateOauth stored.
 * Notifications go through parseEvent into GenericEvents handed to EventHandler. A reconnect
 * message and an unplanned close both swap this object in SocketHandler.sockets for a fresh copy,
 * so one instance serves one connection.
 */
package me.pridenia.mods.cci.common.module.twitch.eventsub;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import me.pridenia.mods.cci.common.config.Event;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.cci.common.logger.Logger;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.mods.cci.common.thread.SocketHandler;
import me.pridenia.mods.cci.common.thread.ThreadWebSocket;
import me.pridenia.shadow.org.json.JSONArray;
import me.pridenia.shadow.org.json.JSONException;
import me.pridenia.shadow.org.json.JSONObject;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class ThreadTwitchEventSubSocket extends ThreadWebSocket
{
    /**
     * The websocket address can be overridden with the cci.url.twitchEventSub system property.
     * Only a socket whose url equals this value subscribes on its welcome message.
     */
    public static final String DEFAULT_WS_URL = System.getProperty("cci.url.twitchEventSub", "wss://eventsub.wss.twitch.tv/ws");

    public String url;
    public String clientId;

    /**
     * Written by validateOauth and read by subscribeToEvents. channelId is used as the value of
     * every subscription condition, and availableScopes decides which version of each subscription
     * type can be requested.
     */
    public boolean oauthValid = false;
    public String channelId = null;
    public HashSet<String> availableScopes = new HashSet<>();

    /**
     * Null until the session_welcome message arrives. subscribeToEvent sends it as
     * transport.session_id, so subscribing before the welcome would send a null session.
     */
    public String sessionId;

    public ThreadTwitchEventSubSocket(Logger logger, String url, String clientID, String socketToken, int id)
    {
        super(logger, socketToken, id);

        this.url = url;

        this.clientId = clientID;
        if(clientId.isEmpty())
        {
            clientId = "YOUR_TWITCH_CLIENT_ID"; //fallback client id when none is configured
        }
    }

    @Override
    public void run()
    {
        // Validation must come first, because a failed check leaves oauthValid false and the
        // socket is never opened; the user only gets the console-error toast.
        validateOauth();
        if(oauthValid)
        {
            try
            {
                // The twitcheventsub event configuration is read from file only once per process.
                // Later sockets, such as reconnect copies, reuse the cached entry.
                if(!EventConfiguration.eventConfigurations.containsKey("twitcheventsub"))
                {
                    EventConfiguration.readConfigurationFile("twitcheventsub");
                }

                getLogger().info(LogType.SOCKET_STATUS, "Connecting to " + getSocketType() + " - " + getSocketId());
                socket = createWebSocket();
                // The inner socket gets the attempt count this thread was started with, so the
                // reconnect count in onClose keeps growing across copies.
                socket.reconnectAttempt = reconnectAttempt;
                socket.connect();
            }
            catch(Exception e)
            {
                EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.failed"));
                e.printStackTrace();
            }
        }
        else
        {
            EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.pubsub.errorConsole"));
        }
    }

    /**
     * Calls the validate endpoint, which the cci.url.twitchValidate property can override, using
     * the socket token as a bearer token. A 200 response fills channelId from user_id, adds each
     * entry of scopes to availableScopes and sets oauthValid. Any other status clears all three
     * and logs the status line. IO and JSON errors are logged, and those fields stay as they were.
     */
    public void validateOauth()
    {
        try(CloseableHttpClient httpClient = HttpClients.createDefault())
        {
            HttpGet request = new HttpGet(System.getProperty("cci.url.twitchValidate", "https://id.twitch.tv/oauth2/validate"));
            request.addHeader("Authorization", "Bearer " + getSocketToken());
            try (CloseableHttpResponse response = httpClient.execute(request)) {
                // A 200 response with no body sets nothing, so oauthValid stays false and run
                // treats the token as invalid.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        String result = EntityUtils.toString(entity);
                        JSONObject jsonObject = new JSONObject(result);
                        channelId = jsonObject.getString("user_id");
                        JSONArray scopes = jsonObject.getJSONArray("scopes");
                        for(int i = 0; i < scopes.length(); i++)
                        {
                            availableScopes.add(scopes.getString(i));
                        }
                        oauthValid = true;
                    }
                } else {
                    //Reset it all
                    channelId = null;
                    availableScopes.clear();
                    oauthValid = false;
                    getLogger().error(LogType.SOCKET_STATUS, "Error validating OAuth key for " + getSocketType() + " " + getSocketId() + ": " + response.getStatusLine());
                }
            }
        }
        catch(IOException | JSONException e)
        {
            getLogger().error(LogType.SOCKET_STATUS, "Error validating OAuth key for " + getSocketType() + " " + getSocketId());
            e.printStackTrace();
        }
    }

    /**
     * Goes through every registered subscription type and skips any type that is unsupported or
     * that getVersionWithinScope returns null for under the granted scopes. Each remaining type is
     * subscribed with the version it returned. A JSON error on one type is logged and the loop
     * moves on to the next.
     */
    public void subscribeToEvents()
    {
        for(SubscriptionType type : SubscriptionTypeRegistry.SUBSCRIPTION_TYPES)
        {
            if(type.isSupported())
            {
                SubscriptionType.Version v = type.getVersionWithinScope(availableScopes);
                if(v != null)
                {
                    //subscribe
                    if(type.name.equals("channel.raid"))
                    {
                        try
                        {
                            // Raid gets one subscription for each optional condition, each holding
                            // only that key set to the channel id, so both raid directions are
                            // watched separately. parseEvent later tells them apart by which key
                            // the subscription's condition carries.
                            for(String requiredCondition : type.optionalConditions)
                            {
                                JSONObject condition = new JSONObject();
                                condition.put(requiredCondition, channelId);
                                subscribeToEvent(type.name, v.getVersion(), condition);
                            }
                        }
                        catch(JSONException e)
                        {
                            getLogger().error(LogType.SOCKET_STATUS, "Error subscribing to event " + type.name + " for " + getSocketType() + " " + getSocketId());
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        try
                        {
                            JSONObject condition = new JSONObject();
                            // All required condition keys go into a single condition object, each
                            // set to the channel id, which gives one subscription per type.
                            for(String requiredCondition : type.requiredConditions)
                            {
                                condition.put(requiredCondition, channelId);
                            }
                            subscribeToEvent(type.name, v.getVersion(), condition);
                        }
                        catch(JSONException e)
                        {
                            getLogger().error(LogType.SOCKET_STATUS, "Error subscribing to event " + type.name + " for " + getSocketType() + " " + getSocketId());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void subscribeToEvent(String subscriptionType, String version, JSONObject condition)
    {
        try(CloseableHttpClient httpClient = HttpClients.createDefault())
        {
            // The endpoint can be overridden with the cci.url.twitchHelix property. The body
            // carries type, version, the condition and a websocket transport bound to sessionId.
            HttpPost request = new HttpPost(System.getProperty("cci.url.twitchHelix", "https://api.twitch.tv/helix/eventsub/subscriptions"));
            JSONObject json = new JSONObject();
            json.put("type", subscriptionType);
            json.put("version", version);
            json.put("condition", condition);

            JSONObject transport = new JSONObject();
            transport.put("method", "websocket");
            transport.put("session_id", sessionId);
            json.put("transport", transport);

            request.setEntity(new StringEntity(json.toString()));

            request.addHeader("Authorization", "Bearer " + getSocketToken());
            request.addHeader("Client-Id", clientId);
            request.addHeader("Content-Type", "application/json");

            try (CloseableHttpResponse response = httpClient.execute(request)) {
                // Only 202 counts as success. Any other status is logged with its status line and
                // nothing is retried.
                if(response.getStatusLine().getStatusCode() != 202) { //Accepted
                    getLogger().error(LogType.SOCKET_STATUS, "Error subscribing to event " + subscriptionType + " for " + getSocketType() + " " + getSocketId() + ": " + response.getStatusLine());
                }
            }
        }
        catch(IOException | JSONException e)
        {
            getLogger().error(LogType.SOCKET_STATUS, "Error subscribing to event " + subscriptionType + " for " + getSocketType() + " " + getSocketId());
            e.printStackTrace();
        }
    }

    @Override
    public String getSocketType()
    {
        return "TwitchEventSub";
    }

    @Override
    public String getSocketUrl()
    {
        return url;
    }

    //custom for welcomeMsg
    @Override
    public WebSocket createWebSocket()
            throws URISyntaxException
    {
        return new WebSocket(this, new URI(getSocketUrl()), getLogger(), getSocketType(), getSocketId())
        {
            @Override
            public void onMessage(String message)
            {
                try
                {
                    JSONObject json = new JSONObject(message.trim());
                    JSONObject metadata = json.getJSONObject("metadata");
                    String type = metadata.getString("message_type");

                    // Keepalives are the only message type left out of the log, which keeps the
                    // log free of idle traffic.
                    if(!type.equals("session_keepalive")) {
                        getLogger().info(LogType.SOCKET_EVENT, "Event TE: " + message.trim());
                    }

                    switch(type)
                    {
                        case "session_welcome":
                        {
                            JSONObject payload = json.getJSONObject("payload");
                            JSONObject session = payload.getJSONObject("session");
                            ThreadTwitchEventSubSocket.this.sessionId = session.getString("id");

                            // A socket opened on a handover reconnect_url has a different url and
                            // skips this step, so it does not subscribe again.
                            if(ThreadTwitchEventSubSocket.this.getSocketUrl().equals(DEFAULT_WS_URL))
                            {
                                ThreadTwitchEventSubSocket.this.subscribeToEvents();
                            }

                            EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.ready"));
                            // The ready event uses module twitcheventsub and topic
                            // twitcheventsubconnection, from the lowercased socket type plus
                            // "connection". It is passed to the executor from
                            // class_310.method_1551 instead of being raised on the socket thread.
                            class_310.method_1551().execute(() -> EventHandler.triggerOrQueueEvent(new GenericEvent("twitcheventsub", getSocketType().toLowerCase() + "connection", "ready", Event.getRandomIdentifier(), new HashMap<String, Object>() {{
                                put("cci-type-configId", getSocketId());
                            }})));
                            break;
                        }
                        case "notification":
                        {
                            String subscriptionType = metadata.getString("subscription_type");
                            JSONObject payload = json.getJSONObject("payload");
                            // A null result means parsing failed and was already logged, so
                            // nothing is raised.
                            GenericEvent genericEvent = ThreadTwitchEventSubSocket.this.parseEvent(subscriptionType, payload);
                            if(genericEvent != null) {
                                class_310.method_1551().execute(() -> EventHandler.triggerOrQueueEvent(genericEvent));
                            }
                            break;
                        }
                        case "session_reconnect":
                        {
                            JSONObject payload = json.getJSONObject("payload");
                            JSONObject session = payload.getJSONObject("session");
                            // The replacement is registered and started before this socket is
                            // killed, so the new connection can receive its welcome while the old
                            // one is still open.
                            SocketHandler.sockets.remove(ThreadTwitchEventSubSocket.this);
                            ThreadTwitchEventSubSocket socket = (ThreadTwitchEventSubSocket)ThreadTwitchEventSubSocket.this.copy();
                            // copy starts on the default url, so the handover address is set here
                            // before start. That also makes the new socket skip resubscribing on
                            // its welcome.
                            socket.url = session.getString("reconnect_url");
                            SocketHandler.sockets.add(socket);
                            socket.setReconnectAttempt(reconnectAttempt);
                            socket.start();
                            try
                            {
                                // The old connection is kept for three seconds while the new one
                                // connects, then killed. Killing it prevents onClose from starting
                                // a second replacement.
                                Thread.sleep(3000);
                            }
                            catch(InterruptedException ignored){}
                            ThreadTwitchEventSubSocket.this.killSocket();
                            break;
                        }
                        case "revocation":
                        {
                            String subscriptionType = metadata.getString("subscription_type");
                            // Only logged; the revoked subscription is not renewed.
                            getLogger().info(LogType.SOCKET_EVENT, "Received revocation message of type " + subscriptionType + " with reason: " + json.getJSONObject("payload").getJSONObject("subscription").getString("status"));
                            break;
                        }
                        case "session_keepalive":
                        default:
                            break;
                    }
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote)
            {
                getLogger().error(LogType.SOCKET_STATUS, "Disconnected from " + getSocketType() + " - " + getSocketId() + ": " + code + " ; " + reason + " ; " + remote);
                EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.disconnected"));
                // The disconnected event uses module twitcheventsub and topic connection. It is
                // raised on every close, including one caused by killSocket.
                class_310.method_1551().execute(() -> EventHandler.triggerOrQueueEvent(new GenericEvent(getSocketType().toLowerCase(), "connection", "disconnected", Event.getRandomIdentifier(), new HashMap<String, Object>() {{
                    put("cci-type-configId", getSocketId());
                }})));
                // A reconnect happens only when the close was not caused by killing the socket.
                // The copy connects to the default url, so it subscribes again on its welcome.
                if(!killed && canReconnect())
                {
                    // The count goes up before the copy is made, so the copy starts with the
                    // higher attempt number that canReconnect checks next time.
                    reconnectAttempt++;
                    close();
                    SocketHandler.sockets.remove(ThreadTwitchEventSubSocket.this);
                    ThreadWebSocket socket = ThreadTwitchEventSubSocket.this.copy();
                    SocketHandler.sockets.add(socket);
                    socket.setReconnectAttempt(reconnectAttempt);
                    socket.start();
                }
            }
        };
    }

    /**
     * Builds a GenericEvent from a notification payload. The text after the last dot of the
     * subscription type becomes the event type, and everything before it becomes the topic. A
     * JSONException is logged and gives null.
     */
    public GenericEvent parseEvent(String eventType, JSONObject payload)
    {
        try
        {
            JSONObject event = payload.getJSONObject("event");
            // For example, channel.follow gives topic channel and type follow.
            String topic = eventType.substring(0, eventType.lastIndexOf("."));
            String type = eventType.substring(eventType.lastIndexOf(".") + 1);

            // The raid type's last segment is replaced by a direction. A condition holding
            // to_broadcaster_user_id gives incoming, and any other condition gives outgoing.
            if(eventType.equals("channel.raid")) //raid direction depends on the subscription condition
            {
                JSONObject condition = payload.getJSONObject("subscription").getJSONObject("condition");
                if(condition.has("to_broadcaster_user_id"))
                {
                    //incoming
                    type = "incoming";
                }
                else
                {
                    //outgoing
                    type = "outgoing";
                }
            }

            // The event object is converted into a plain map through Gson so it can carry extra
            // cci-type keys. These are added after sortArgs, so the sort does not see them.
            HashMap<String, Object> args = EventConfiguration.GSON.fromJson(event.toString(), new TypeToken<HashMap<String, Object>>() {}.getType());

            EventHandler.sortArgs(args);
            args.put("cci-type-configId", getSocketId());
            args.put("cci-type-for", topic);
            args.put("cci-type-event", type);

            // The identifier is the hash of the event JSON text, so two payloads with the same
            // text get the same identifier.
            return new GenericEvent(getSocketType().toLowerCase(Locale.ROOT), topic, type, String.valueOf(event.toString().hashCode()), args);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a new, unstarted socket with the same client id, token and socket id.
     */
    @Override
    public ThreadWebSocket copy()
    {
        // Only the client id, token and id are carried over. A copy starts on the default url, as
        // a reconnect_url serves only the one handover it was sent for; the OAuth state and
        // sessionId start empty and are set again by run and the welcome message.
        return new ThreadTwitchEventSubSocket(getLogger(), DEFAULT_WS_URL, clientId, getSocketToken(), getSocketId());
    }
}
