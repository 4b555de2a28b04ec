/*
 * Keeps one Twitch PubSub websocket connection alive on its own thread and turns incoming topic
 * messages into GenericEvent objects. run validates the OAuth token first, which fills channelId
 * and availableScopes. The socket's onOpen then maps those scopes through SCOPE_TO_EVENT to topic
 * names and sends a single LISTEN request. The run loop advances timer once per second, sends a
 * PING when timer reaches heartbeatTime, and closes the socket when no PONG pushes heartbeatTime
 * forward in time. On close, a copy of this thread replaces it in SocketHandler.sockets unless the
 * socket was killed or canReconnect refuses.
 */
package me.pridenia.mods.cci.common.module.twitch.pubsub;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;

import me.pridenia.mods.cci.common.config.Event;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.cci.common.logger.Logger;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.mods.cci.common.thread.SocketHandler;
import me.pridenia.mods.cci.common.thread.ThreadWebSocket;
import me.pridenia.shadow.org.java_websocket.handshake.ServerHandshake;
import me.pridenia.shadow.org.json.JSONArray;
import me.pridenia.shadow.org.json.JSONException;
import me.pridenia.shadow.org.json.JSONObject;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class ThreadTwitchPubSubSocket extends ThreadWebSocket
{
    /**
     * Shared by every instance. It maps an OAuth scope to topic templates, and each %s in a
     * template is later replaced by the channel id. The empty-string key holds the topics that
     * need no scope at all.
     */
    private static final HashMap<String, HashSet<String>> SCOPE_TO_EVENT = new HashMap<>();

    public boolean oauthValid;
    public String channelId;
    public HashSet<String> availableScopes;

    /**
     * Ticks elapsed in the run loop, advanced once per one-second iteration.
     */
    public long timer;
    /**
     * Tick at which the next PING is due. A PONG moves it 240 to 269 ticks ahead, and running more
     * than 10 ticks past it counts as a dead connection.
     */
    public long heartbeatTime;
    public Random rand;

    public ThreadTwitchPubSubSocket(Logger logger, String oauth, int id) {
        super(logger, oauth, id);

        // computeIfAbsent fills each entry only once, so later instances such as reconnect copies
        // reuse the same sets.
        SCOPE_TO_EVENT.computeIfAbsent("bits:read", (v) ->
        {
            HashSet<String> set = new HashSet<>();
            set.add("channel-bits-events-v2.%s");
            set.add("channel-bits-badge-unlocks.%s");
            set.add("channel-bit-events-public.%s");
            set.add("channel-cheer-events-public-v1.%s");
            return set;
        });
        SCOPE_TO_EVENT.computeIfAbsent("chat:read", (v) ->
        {
            HashSet<String> set = new HashSet<>();
            set.add("user-moderation-notifications.%s.%s");
            return set;
        });
        SCOPE_TO_EVENT.computeIfAbsent("channel:moderate", (v) ->
        {
            HashSet<String> set = new HashSet<>();
            set.add("chat_moderator_actions.%s.%s");
            set.add("automod-queue.%s.%s");
            return set;
        });
        SCOPE_TO_EVENT.computeIfAbsent("channel:read:hype_train", (v) ->
        {
            HashSet<String> set = new HashSet<>();
            set.add("hype-train-events-v1.rewards.%s");
            set.add("hype-train-events-v1.%s");
            return set;
        });
        SCOPE_TO_EVENT.computeIfAbsent("channel:read:polls", (v) ->
        {
            HashSet<String> set = new HashSet<>();
            set.add("polls.%s");
            return set;
        });
        SCOPE_TO_EVENT.computeIfAbsent("channel:read:predictions", (v) ->
        {
            HashSet<String> set = new HashSet<>();
            set.add("predictions-channel-v1.%s");
            return set;
        });
        SCOPE_TO_EVENT.computeIfAbsent("channel:read:redemptions", (v) ->
        {
            HashSet<String> set = new HashSet<>();
            set.add("community-points-channel-v1.%s");
            set.add("channel-points-channel-v1.%s");
            return set;
        });
        SCOPE_TO_EVENT.computeIfAbsent("channel:read:subscriptions", (v) ->
        {
            HashSet<String> set = new HashSet<>();

            set.add("channel-subscribe-events-v1.%s");
            set.add("channel-sub-gifts-v1.%s");
            return set;
        });
        SCOPE_TO_EVENT.computeIfAbsent("", (v) ->
        {
            HashSet<String> set = new HashSet<>();

            set.add("leaderboard-events-v1.bits-usage-by-channel-v1-%s-WEEK");
            set.add("leaderboard-events-v1.bits-usage-by-channel-v1-%s-MONTH");
            set.add("leaderboard-events-v1.sub-gifts-sent-%s-WEEK");
            set.add("leaderboard-events-v1.sub-gifts-sent-%s-MONTH");
            set.add("following.%s");
            set.add("raid.%s");
            set.add("celebration-events-v1.%s");
            return set;
        });

        oauthValid = false;
        channelId = null;
        availableScopes = new HashSet<>();

        timer = 0L;
        rand = new Random();
    }

    @Override
    public void run() {
        // Validation must come first because it sets channelId and availableScopes, which onOpen
        // needs to build the topic list.
        validateOauth();

        if(oauthValid) {
            try {

                // Loads the twitchpubsub event configuration only when it is not already in the
                // map.
                if(!EventConfiguration.eventConfigurations.containsKey("twitchpubsub")) {
                    EventConfiguration.readConfigurationFile("twitchpubsub");
                }

                getLogger().info(LogType.SOCKET_STATUS, "Connecting to " + getSocketType() + " - " + getSocketId());

                socket = createWebSocket();
                // Carries over the attempt count that setReconnectAttempt gave a copied thread.
                socket.reconnectAttempt = this.reconnectAttempt;

                LocalDate date = LocalDate.now();
                LocalDate endDate = LocalDate.of(2025, 4, 14);

                // Past the fixed cutoff date no connection is opened, and only a toast is shown.
                if(!date.isAfter(endDate)) {

                    socket.connect();

                    // Each pass sleeps one second, so timer roughly counts seconds since
                    // connecting.
                    while (socket != null && !socket.killed) {

                        timer++;

                        // Example: a PONG at tick 5 with a random offset of 7 sets heartbeatTime
                        // to 252. The PING goes out at 252, and if no PONG arrives the socket
                        // closes at 263.
                        if(timer > heartbeatTime + 10L) { //connection is likely dead
                            socket.close();
                            break;
                        }

                        // The check is exact equality, and sendHeartbeat sets heartbeatTime to the
                        // current tick, so without a PONG no second PING is sent.
                        if (timer == heartbeatTime) {
                            sendHeartbeat();
                        }

                        // At ticks 3600, 7200 and so on the token is checked again. A rejected
                        // token closes the socket and ends the loop, while a network error leaves
                        // oauthValid as it was.
                        if(timer % 3600L == 0L) { //every hour check the oauth key again
                            validateOauth();
                            if(!oauthValid) {
                                socket.close();
                                break;
                            }
                        }


                        Thread.sleep(1000L);
                    }
                }
                else{
                    EventHandler.triggerToast(class_2561.method_43470("PubSub has shut down!"), class_2561.method_43470("Twitch has shut down PubSub. Switch to EventSub which has replaced PubSub"));
                }

            } catch (Exception e) {
                // Any failure here, including a URI error or an interrupted sleep, shows a failure
                // toast.
                EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.failed"));
                e.printStackTrace();
            }
        }
        else {
            EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.pubsub.errorConsole"));
        }
    }

    /**
     * Calls the token validation endpoint, which the cci.url.twitchValidate system property can
     * override. On status 200 it stores user_id as channelId, adds every returned scope plus the
     * empty scope, and sets oauthValid. Any other status clears all three. IO or JSON errors are
     * only logged and leave the earlier state unchanged.
     */
    public void validateOauth() {

        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            HttpGet request = new HttpGet(System.getProperty("cci.url.twitchValidate", "https://id.twitch.tv/oauth2/validate"));

            request.addHeader("Authorization", "Bearer " + getSocketToken());

            try (CloseableHttpResponse response = httpClient.execute(request))
            {
                if(response.getStatusLine().getStatusCode() == 200) {

                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        String result = EntityUtils.toString(entity);

                        JSONObject jsonObject = new JSONObject(result);

                        channelId = jsonObject.getString("user_id");

                        JSONArray scopes = jsonObject.getJSONArray("scopes");

                        for(int i = 0; i < scopes.length(); i++) {
                            availableScopes.add(scopes.getString(i));
                        }

                        // The empty scope selects the SCOPE_TO_EVENT topics that need no scope.
                        availableScopes.add("");

                        oauthValid = true;
                    }

                }
                else {
                    channelId = null;
                    availableScopes.clear();

                    oauthValid = false;

                    getLogger().error(LogType.SOCKET_STATUS, "Error validating OAuth key for " + getSocketType() + " " + getSocketId() + ": " + response.getStatusLine());
                }
            }

        } catch (IOException | JSONException e) {
            getLogger().error(LogType.SOCKET_STATUS, "Error validating OAuth key for " + getSocketType() + " " + getSocketId());

            e.printStackTrace();
        }
    }

    /**
     * Sends only while the socket is open. The tick of sending becomes heartbeatTime, so the
     * dead-connection check in run counts from it.
     */
    public void sendHeartbeat()
    {
        if(socket != null && !socket.killed && socket.isOpen()) {
            try {
                JSONObject heartbeat = new JSONObject();

                heartbeat.put("type", "PING");


                socket.send(heartbeat.toString());

                heartbeatTime = timer;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void itsAlive()
    { //pong back received
        // Schedules the next PING 240 to 269 ticks ahead, and the random offset varies the ping
        // times.
        heartbeatTime = timer + 240L + rand.nextInt(30);
    }

    @Override
    public String getSocketType() {
        return "TwitchPubSub";
    }

    @Override
    public String getSocketUrl() {
        return "wss://pubsub-edge.twitch.tv";
    }

    @Override
    public WebSocket createWebSocket() throws URISyntaxException {
        return new WebSocket(this, new URI(getSocketUrl()), getLogger(), getSocketType(), getSocketId()) {

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);

                EventHandler.triggerToast(class_2561.method_43470("PubSub shutting down!"), class_2561.method_43470("Twitch is shutting down PubSub in favour of EventSub. Move over to EventSub before April 14 to minimalise disruptions! You will need to restart CCI after connecting EventSub for the first time."));

                // Sends the first PING at once, and its PONG starts the heartbeat cycle in run.
                ThreadTwitchPubSubSocket.this.sendHeartbeat();

                HashSet<String> temp = new HashSet<>();
                HashSet<String> topics = new HashSet<>();

                // Scopes that have no entry are logged and skipped.
                for(String availableScope : availableScopes) {
                    if(SCOPE_TO_EVENT.containsKey(availableScope)) {
                        temp.addAll(SCOPE_TO_EVENT.get(availableScope));
                    }
                    else {
                        getLogger().error(LogType.SOCKET_STATUS, "Unknown scope " + getSocketType() + " " + getSocketId() + ": " + availableScope);
                    }
                }

                for(String s : temp) {
                    // Every %s becomes the channel id, so two-placeholder templates such as
                    // chat_moderator_actions.%s.%s carry the id twice.
                    topics.add(s.replaceAll("%s", channelId));
                }

                try {
                    JSONObject json = new JSONObject();
                    json.put("type", "LISTEN");
                    // This fixed nonce lets onMessage recognise the RESPONSE that answers this
                    // request.
                    json.put("nonce", "TotallyRandomListenRequestNonce");

                    JSONObject data = new JSONObject();

                    data.put("topics", topics);
                    data.put("auth_token", ThreadTwitchPubSubSocket.this.getSocketToken());

                    json.put("data", data);

                    send(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(String message) {
                try {
                    JSONObject json = new JSONObject(message.trim());
                    // PONG frames are not logged, which keeps the heartbeat out of the event log.
                    if(!json.has("type") || !json.getString("type").equals("PONG")) {
                        getLogger().info(LogType.SOCKET_EVENT, "Event TP: " + message.trim());
                    }
                    switch (json.getString("type"))
                    {
                        case "PONG": {
                            ThreadTwitchPubSubSocket.this.itsAlive();
                            break;
                        }
                        case "RECONNECT": {
                            // Closing goes through onClose, which starts a reconnecting copy.
                            close();
                            break;
                        }
                        case "MESSAGE": {
                            GenericEvent event = ThreadTwitchPubSubSocket.this.parseMessage(json);
                            if(event != null) {
                                // Hands the event to class_310.method_1551().execute instead of
                                // handling it on the socket thread.
                                class_310.method_1551().execute(() -> EventHandler.triggerOrQueueEvent(event));
                            }
                            break;
                        }
                        case "RESPONSE": {

                            if(json.has("error")) {
                                String error = json.getString("error");
                                // Only an error that answers this socket's LISTEN request ends the
                                // connection, through killSocket.
                                if(!error.isEmpty() && json.has("nonce") && json.getString("nonce").equals("TotallyRandomListenRequestNonce")) {
                                    getLogger().error(LogType.SOCKET_STATUS, "Error listening to topics for " + getSocketType() + " - " + getSocketId() + ": " + error);
                                    EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.pubsub.errorConsole"));

                                    ThreadTwitchPubSubSocket.this.killSocket();
                                }
                            }
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {

                getLogger().error(LogType.SOCKET_STATUS, "Disconnected from " + getSocketType() + " - " + getSocketId() + ": " + code + " ; " + reason + " ; " + remote);
                EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.disconnected"));

                // Publishes a disconnected event tagged with this socket id, whether or not a
                // reconnect follows.
                class_310.method_1551().execute(() -> EventHandler.triggerOrQueueEvent(new GenericEvent(getSocketType().toLowerCase(), "connection", "disconnected", Event.getRandomIdentifier(), new HashMap<String, Object>() {{
                    put("cci-type-configId", getSocketId());
                }})));

                // The replacement is a fresh thread from copy. It gets the incremented attempt
                // count and takes this thread's place in SocketHandler.sockets.
                if(!killed && canReconnect()) {
                    reconnectAttempt++;

                    close();
                    SocketHandler.sockets.remove(ThreadTwitchPubSubSocket.this);

                    ThreadWebSocket socket = ThreadTwitchPubSubSocket.this.copy();

                    SocketHandler.sockets.add(socket);

                    socket.setReconnectAttempt(reconnectAttempt);

                    socket.start();
                }
            }
        };
    }

    /**
     * Builds a GenericEvent from a MESSAGE frame. The topic is cut down to its name without the
     * channel id, so polls.123 becomes polls. The inner message's type becomes the event type if
     * it has one, and otherwise the topic does. Returns null on JSON errors.
     */
    public GenericEvent parseMessage(JSONObject json)
    {
        try {
            JSONObject data = json.getJSONObject("data");

            String topic = data.getString("topic");

            if(topic.contains("WEEK") || topic.contains("MONTH")) {

                // Leaderboard topics keep their WEEK or MONTH suffix. For example,
                // leaderboard-events-v1.sub-gifts-sent-123-WEEK drops -123 and becomes
                // leaderboard-events-v1.sub-gifts-sent-WEEK.
                topic = topic.substring(0, topic.indexOf(channelId) - 1) + topic.substring(topic.indexOf(channelId) + channelId.length());
            }
            else {
                // Cuts at the first occurrence of the id and drops the dot before it and
                // everything after it.
                topic = topic.substring(0, topic.indexOf(channelId) - 1);
            }

            JSONObject message = new JSONObject(data.getString("message"));

            String eventType = topic;

            if(message.has("type")) {
                eventType = message.getString("type");
            }

            HashMap<String, Object> args;

            // Arguments come from the inner data object when present, and otherwise from the whole
            // message.
            if(message.has("data")) {
                args = EventConfiguration.GSON.fromJson(message.getJSONObject("data").toString(), new TypeToken<HashMap<String, Object>>(){}.getType());
            } else {
                args = EventConfiguration.GSON.fromJson(message.toString(), new TypeToken<HashMap<String, Object>>(){}.getType());
            }

            EventHandler.sortArgs(args);

            args.put("cci-type-configId", getSocketId());
            args.put("cci-type-for", topic);
            args.put("cci-type-event", eventType);

            // The event id is the hash of the whole frame, so identical frames share an id.
            return new GenericEvent(getSocketType().toLowerCase(Locale.ROOT), topic, eventType, String.valueOf(json.toString().hashCode()), args);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Keeps the same token and socket id but starts with fresh state. onClose uses it to
     * reconnect.
     */
    @Override
    public ThreadWebSocket copy() {
        return new ThreadTwitchPubSubSocket(getLogger(), getSocketToken(), getSocketId());
    }
}
