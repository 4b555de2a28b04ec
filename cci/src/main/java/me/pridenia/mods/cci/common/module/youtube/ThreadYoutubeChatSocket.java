/*
 * Runs a single YouTube chat connection on its own daemon thread through a chain of YouTube Data
 * API calls. It first turns a username into a channel ID when needed, then finds that channel's
 * live video, reads the video's live chat ID, and polls chat messages until stopped. The first
 * poll's messages are only remembered. Each later poll is compared by message ID with the poll
 * before it, and the new messages are grouped by type and handed on as ChatEvents batches. The
 * killed flag is the only stop signal, and connectAttempt counts consecutive failures for both the
 * video search and chat polling.
 */
package me.pridenia.mods.cci.common.module.youtube;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import me.pridenia.mods.cci.api.socket.ISocket;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.cci.common.logger.Logger;
import me.pridenia.mods.cci.common.module.youtube.event.ChatEvent;
import me.pridenia.mods.cci.common.module.youtube.event.ChatEvents;
import me.pridenia.shadow.org.json.JSONArray;
import me.pridenia.shadow.org.json.JSONException;
import me.pridenia.shadow.org.json.JSONObject;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.apache.commons.io.IOUtils;

public class ThreadYoutubeChatSocket extends Thread implements ISocket {

    /**
     * Every query is built by appending an endpoint path and query string to this base, so a value
     * set through the cci.url.youtube system property must end with a slash.
     */
    private static final String API_PREFIX = System.getProperty("cci.url.youtube", "https://youtube.googleapis.com/youtube/v3/");

    private final Logger logger;

    private final String apiKey;

    /**
     * Not final because run replaces a username with the channel ID it resolves, before any other
     * query uses this value.
     */
    private String channelId;
    private final int socketId;

    /**
     * Read by the polling loops on this thread but set by killSocket from any thread; volatile, so
     * the loops see a stop request at their next check.
     */
    private volatile boolean killed;
    /**
     * Reset to zero on each success and compared with maxAutomaticReconnects after each failure.
     * For example, with a maximum of 2 the counter goes 1, 2, 3 over three straight failures, and
     * the third ends the socket.
     */
    private int connectAttempt;

    public ThreadYoutubeChatSocket(Logger logger, String apiKey, String channelId, int id) {
        // Gives a name such as "CCI - YouTubeChat - 2 Integration". Daemon status means this
        // thread never keeps the JVM running on its own.
        setName("CCI - " + getSocketType() + " - " + id + " Integration");
        setDaemon(true);

        this.logger = logger;

        this.apiKey = apiKey;

        this.channelId = channelId;
        this.socketId = id;

        this.killed = false;
    }

    @Override
    public void run() {
        // No request can be built without a key, so the socket stops here before any network call.
        if(apiKey.isEmpty()) {
            EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.youtube.apiKeyEmpty"));
            killSocket();
            return;
        }

        // Loads the "chat" event configuration only if it is not already held, and does so before
        // this socket produces any chat events.
        if(!EventConfiguration.eventConfigurations.containsKey("chat")) { // Setup this Content Type's configurations if need be.
            EventConfiguration.readConfigurationFile("chat");
        }

        // Turn User Name into Channel ID if neeed be
        if(!channelId.startsWith("UC")) //Channel IDs start with "UC"
        {
            // Any value that does not start with "UC" is looked up as a username through the
            // forUsername filter. An empty items array means no channel matched, and the socket
            // stops without retrying.
            logger.info(LogType.SOCKET_STATUS, "Getting channel ID from user ID: " + channelId);
            String query = API_PREFIX + "channels?part=id&fields=items(id)&key=" + apiKey + "&forUsername=" + channelId;
            try {
                JSONObject response = new JSONObject(IOUtils.toString(new URL(query), StandardCharsets.UTF_8));

                JSONArray items = response.getJSONArray("items");
                if (items.length() == 0) {
                    EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43469("cci.toast.youtube.cannotGetChannelId", channelId));
                    killSocket();
                    return;
                }

                // The first match's id replaces the username for every later query.
                channelId = items.getJSONObject(0).getString("id");
                logger.info(LogType.SOCKET_STATUS, "Channel ID found: " + channelId);
            } catch (JSONException | IOException e) {
                EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43469("cci.toast.youtube.cannotGetChannelId", channelId));
                e.printStackTrace();
                killSocket();
                return;
            }
        }

        // Grab the video ID that is the Live broadcast of this channel
        {
            String videoId = null;
            logger.info(LogType.SOCKET_STATUS, "Getting video ID of currently live broadcast");
            // Each empty result or failure costs one attempt, shows a retrying toast and waits 60
            // seconds. With a maximum of 2, the socket makes three searches with two waits between
            // them before giving up.
            while (!killed) {
                String query = API_PREFIX + "search?part=snippet&fields=items(id(videoId))&eventType=live&type=video&channelId=" + channelId + "&key=" + apiKey;
                try {
                    JSONObject response = new JSONObject(IOUtils.toString(new URL(query), StandardCharsets.UTF_8));

                    JSONArray items = response.getJSONArray("items");
                    if (items.length() > 0) {
                        // Resetting here gives chat polling its own full failure budget instead of
                        // what the search left over.
                        connectAttempt = 0;
                        videoId = items.getJSONObject(0).getJSONObject("id").getString("videoId");
                        logger.info(LogType.SOCKET_STATUS, "Video ID get: " + videoId);
                        break;
                    }
                } catch (JSONException | IOException e) {
                    logger.error(LogType.SOCKET_STATUS, "Error trying to get video ID for channel: " + channelId);
                    e.printStackTrace();
                }

                connectAttempt++;
                if (connectAttempt > ContentCreatorIntegration.configClient.maxAutomaticReconnects) {
                    EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.youtube.cannotGetBroadcastIdDisconnecting"));
                    killSocket();
                    return;
                }


                EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43469("cci.toast.youtube.cannotGetBroadcastIdRetrying", channelId));

                try {
                    Thread.sleep(60000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Killed while it waited to retry: no video was found, and nothing more is asked for.
            if (killed) {
                return;
            }

            // Using the live broadcast, grab the live chat ID.
            {
                String chatId = null;

                // This lookup is made once with no retry, and a parse or I/O failure ends the
                // socket.
                String query = API_PREFIX + "videos?part=liveStreamingDetails&fields=items(liveStreamingDetails(activeLiveChatId))&id=" + videoId + "&key=" + apiKey;
                try {
                    JSONObject response = new JSONObject(IOUtils.toString(new URL(query), StandardCharsets.UTF_8));

                    JSONArray items = response.getJSONArray("items");
                    if (items.length() > 0) {
                        chatId = items.getJSONObject(0).getJSONObject("liveStreamingDetails").getString("activeLiveChatId");
                        logger.info(LogType.SOCKET_STATUS, "Chat ID get: " + chatId);
                    }
                } catch (JSONException | IOException e) {
                    EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.youtube.cannotGetBroadcastIdDisconnecting"));
                    logger.error(LogType.SOCKET_STATUS, "Error trying to get chat ID for channel: " + channelId);
                    e.printStackTrace();
                    killSocket();
                    return;
                }


                // Now go into chat polling
                {
                    // Holds the base query only; each poll adds the latest page token so the
                    // server continues after the page already read.
                    String chatQuery = API_PREFIX + "liveChat/messages?part=id,snippet,authorDetails&liveChatId=" + chatId + "&key=" + apiKey;

                    // Keeps the previous poll's events. removeAll compares through
                    // ChatEvent.equals, so messages match by ID alone.
                    ArrayList<ChatEvent> lastChatEvents = new ArrayList<>();

                    logger.info(LogType.SOCKET_STATUS, "Ready to... *shudder* ...process YouTube chat.");
                    EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.youtube.ready"));
                    boolean firstPass = true;
                    String nextPageToken = null;
                    while (!killed) {
                        try {
                            String chatQueryToUse = chatQuery;
                            if (nextPageToken != null) {
                                chatQueryToUse = chatQuery + "&pageToken=" + nextPageToken;
                            }
                            JSONObject response = new JSONObject(IOUtils.toString(new URL(chatQueryToUse), StandardCharsets.UTF_8));
                            ContentCreatorIntegration.logger.info(LogType.SOCKET_EVENT, "Event YC: " + response);
                            JSONArray items = response.getJSONArray("items");

                            ArrayList<ChatEvent> chatEvents = new ArrayList<>();
                            for (int i = 0; i < items.length(); i++) {
                                ChatEvent chatEvent = ChatEvent.deserialise(items.getJSONObject(i));
                                if (chatEvent != null) {
                                    chatEvents.add(chatEvent);
                                }
                            }

                            if (firstPass) { // the first batch is existing chat; only remember it so later passes report new messages.
                                firstPass = false;
                                lastChatEvents.addAll(chatEvents);
                            } else {
                                // check for what is the same as previous run.
                                ArrayList<ChatEvent> newChatEvents = new ArrayList<>(chatEvents);
                                // Drops every message already seen in the previous poll. For
                                // example, if the previous poll held [a, b] and this one holds [b,
                                // c], only c remains.
                                newChatEvents.removeAll(lastChatEvents);

                                // group the new events by their type, "generic" if they have none
                                HashMap<String, ArrayList<ChatEvent>> eventByType = new HashMap<>();
                                for(ChatEvent chatEvent : newChatEvents)
                                {
                                    // The key is the snippet's "type" value as a string, or
                                    // "generic" when that value is absent. Each key collects its
                                    // own list.
                                    ArrayList<ChatEvent> chats = eventByType.computeIfAbsent(chatEvent.getArgs().containsKey("type") ? chatEvent.getArgs().get("type").toString() : "generic", k -> new ArrayList<>());
                                    chats.add(chatEvent);

                                    // Adds the config id to the event's own args map after
                                    // grouping, so the copy kept in chatEvents carries it too.
                                    chatEvent.getArgs().put("cci-type-configId", getSocketId()); // we're injecting the id of the config that called this.
                                }

                                // Hands the grouped batches to the executor from
                                // class_310.method_1551() instead of triggering them on this
                                // polling thread. Each type is dispatched as one ChatEvents.
                                class_310.method_1551().execute(() -> {
                                    eventByType.forEach((k, v) -> {
                                        EventHandler.triggerOrQueueEvent(new ChatEvents(k, v));
                                    });
                                });

                                // Replaces the list rather than adding to it, so the next poll is
                                // compared only with this batch.
                                lastChatEvents = chatEvents; // now those are the old events
                            }

                            // When the field is absent, the previous token is kept and the next
                            // poll repeats it.
                            if(response.has("nextPageToken")) {
                                nextPageToken = response.getString("nextPageToken");
                            }

                            connectAttempt = 0;

                            // Waits the interval the response suggests, or 5000 ms when the
                            // response gives none.
                            Thread.sleep(response.has("pollingIntervalMillis") ? response.getLong("pollingIntervalMillis") : 5000L);

                        } catch (JSONException | IOException | InterruptedException e)
                        {
                            logger.error(LogType.SOCKET_EVENT, "Error parsing chat.");
                            e.printStackTrace();

                            // Uses the same counter and limit as the video search. Any successful
                            // poll resets it at the end of the try block.
                            connectAttempt++;
                            if (connectAttempt > ContentCreatorIntegration.configClient.maxAutomaticReconnects) {
                                EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.youtube.errorDuringChatDC"));
                                killSocket();
                                return;
                            }

                            EventHandler.triggerToast(class_2561.method_43470(getSocketType() + " - " + getSocketId()), class_2561.method_43471("cci.toast.youtube.errorDuringChat"));
                            try
                            {
                                // A fixed 5-second pause before the next poll, which reuses the
                                // current page token.
                                Thread.sleep(5000L);
                            }
                            catch (InterruptedException ignored) { }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isOpen()
    {
        return !killed;
    }

    @Override
    public void killSocket() {
        // Only sets the flag. The thread stops at its next loop check, which can come after a
        // sleep of up to 60 seconds has finished.
        killed = true;
    }

    @Override
    public int getSocketId()
    {
        return socketId;
    }

    @Override
    public String getSocketType()
    {
        // Used in the thread name and as the prefix of every toast title.
        return "YouTubeChat";
    }
}
