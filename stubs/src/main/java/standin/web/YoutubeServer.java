// Stand-in for the YouTube Data API (it can't be reached here): channel lookup by user name, the live broadcast
// search, the video's live chat id and the live chat's message pages, on 127.0.0.1.
package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class YoutubeServer implements AutoCloseable
{
    private final String apiKey;
    private final long pollingIntervalMillis;
    private final Map<String, String> channelsByUser = new ConcurrentHashMap<>();
    private final Map<String, String> liveVideoByChannel = new ConcurrentHashMap<>();
    private final Map<String, String> chatByVideo = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> messagesByChat = new ConcurrentHashMap<>();
    private final HttpServer http;

    public YoutubeServer(String apiKey, long pollingIntervalMillis) throws IOException
    {
        this.apiKey = apiKey;
        this.pollingIntervalMillis = pollingIntervalMillis;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/youtube/v3/", this::handle);
        http.start();
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/youtube/v3/"; }

    public void addChannel(String userName, String channelId) { channelsByUser.put(userName, channelId); }

    /** The channel goes live with a video whose live chat has the given id. */
    public void goLive(String channelId, String videoId, String chatId)
    {
        liveVideoByChannel.put(channelId, videoId);
        chatByVideo.put(videoId, chatId);
        messagesByChat.put(chatId, new CopyOnWriteArrayList<>());
    }

    /** Posts a chat message: its id, snippet (with its "type") and author details. */
    public void chat(String chatId, String id, JsonObject snippet, JsonObject authorDetails)
    {
        JsonObject message = new JsonObject();
        message.addProperty("kind", "youtube#liveChatMessage");
        message.addProperty("id", id);
        message.add("snippet", snippet);
        message.add("authorDetails", authorDetails);
        messagesByChat.get(chatId).add(message);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if(!apiKey.equals(query.get("key")))
        {
            // The error body lacks the errors list and status that YouTube's error replies carry.
            Replies.json(exchange, 400, "{\"error\":{\"code\":400,\"message\":\"API key not valid.\"}}");
            return;
        }
        String path = exchange.getRequestURI().getPath().substring("/youtube/v3/".length());
        JsonObject json = new JsonObject();
        JsonArray items = new JsonArray();
        json.add("items", items);
        // The part parameter is ignored, and each path returns fixed fields. YouTube requires part
        // and uses it to choose each item's fields.
        switch(path)
        {
            case "channels" -> {
                String channelId = channelsByUser.get(query.get("forUsername"));
                if(channelId != null) items.add(object("id", channelId));
            }
            case "search" -> {
                String videoId = liveVideoByChannel.get(query.get("channelId"));
                // Only eventType is checked here. YouTube also needs type=video whenever eventType
                // is given and refuses the search otherwise.
                if(videoId != null && "live".equals(query.get("eventType"))) items.add(object("id", object("videoId", videoId)));
            }
            case "videos" -> {
                String chatId = chatByVideo.get(query.get("id"));
                if(chatId != null) items.add(object("liveStreamingDetails", object("activeLiveChatId", chatId)));
            }
            case "liveChat/messages" -> {
                List<JsonObject> messages = messagesByChat.get(query.get("liveChatId"));
                if(messages == null)
                {
                    Replies.json(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"liveChatNotFound\"}}");
                    return;
                }
                // A page token is the index of the first message not yet read.
                int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
                int to = messages.size();
                // Every message after the token comes in one page. YouTube limits a page by
                // maxResults, which is ignored here.
                for(int i = from; i < to; i++) items.add(messages.get(i));
                json.addProperty("nextPageToken", Integer.toString(to));
                json.addProperty("pollingIntervalMillis", pollingIntervalMillis);
            }
            default -> {
                Replies.json(exchange, 404, "{\"error\":{\"code\":404}}");
                return;
            }
        }
        Replies.json(exchange, 200, json.toString());
    }

    private static JsonObject object(String key, Object value)
    {
        JsonObject json = new JsonObject();
        if(value instanceof JsonObject o) json.add(key, o);
        else json.addProperty(key, value.toString());
        return json;
    }

    private static Map<String, String> query(String raw)
    {
        Map<String, String> map = new HashMap<>();
        if(raw == null) return map;
        for(String pair : raw.split("&"))
        {
            int eq = pair.indexOf('=');
            if(eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    @Override
    public void close() { http.stop(0); }
}
