// Stand-in for Twitch's servers (they can't be reached here): token validation, the Helix EventSub subscription
// endpoint and the EventSub websocket, on 127.0.0.1, speaking the messages the code sends and reads.
package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public final class TwitchServer implements AutoCloseable
{
    /** A token's owner and granted scopes. */
    public record Token(String userId, List<String> scopes) {}

    /** An accepted subscription: its request body and the Client-Id it came with. */
    public record Subscription(JsonObject body, String clientId)
    {
        /** The session whose websocket the subscription's events go to. */
        public String sessionId() { return body.getAsJsonObject("transport").get("session_id").getAsString(); }
    }

    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> sessions = new ConcurrentHashMap<>();
    public final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final EventSub eventSub;

    public TwitchServer() throws IOException, InterruptedException
    {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/oauth2/validate", this::validate);
        http.createContext("/helix/eventsub/subscriptions", this::subscribe);
        http.start();
        eventSub = new EventSub();
        eventSub.start();
        eventSub.started.await();
    }

    public void addToken(String token, String userId, String... scopes) { tokens.put(token, new Token(userId, List.of(scopes))); }

    public String validateUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/oauth2/validate"; }
    public String helixUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/helix/eventsub/subscriptions"; }
    public String eventSubUrl() { return "ws://127.0.0.1:" + eventSub.getPort() + "/ws"; }

    /** The sessions now connected. */
    public int connectedSessions() { return sessions.size(); }

    /** Sends a keepalive to each session. */
    public void keepalive()
    {
        // Keepalives go out only when this is called. Twitch sends one by itself whenever a
        // session has had no message within its keepalive timeout.
        sessions.forEach((socket, id) -> send(socket, message("session_keepalive", null), new JsonObject()));
    }

    /** A notification to each session with a subscription of that type and condition. */
    public void notify(String type, JsonObject condition, JsonObject event)
    {
        for(Subscription subscription : subscriptions)
        {
            JsonObject body = subscription.body;
            if(!body.get("type").getAsString().equals(type) || !body.get("condition").equals(condition)) continue;
            String sessionId = subscription.sessionId();
            sessions.forEach((socket, id) -> {
                if(!id.equals(sessionId)) return;
                JsonObject payload = new JsonObject();
                payload.add("subscription", subscriptionObject(body, "enabled"));
                payload.add("event", event);
                send(socket, message("notification", body), payload);
            });
        }
    }

    /** Tells each session to move to a new connection at the given url. */
    public void reconnect()
    {
        sessions.forEach((socket, id) -> {
            JsonObject session = new JsonObject();
            session.addProperty("id", id);
            session.addProperty("status", "reconnecting");
            // The old connection stays open here after the new one connects, so both hold the
            // session. Twitch closes the old one once the new connection is welcomed.
            session.addProperty("reconnect_url", eventSubUrl() + "?reconnect=" + id);
            JsonObject payload = new JsonObject();
            payload.add("session", session);
            send(socket, message("session_reconnect", null), payload);
        });
    }

    /** The network drops each connection: its session ends, and with it the session's subscriptions and reconnect url. */
    public void drop()
    {
        sessions.keySet().forEach(socket -> socket.close(4006, "Network error"));
    }

    /** Revokes the subscriptions of a type, telling their sessions why. */
    public void revoke(String type, String status)
    {
        for(Subscription subscription : subscriptions)
        {
            if(!subscription.body.get("type").getAsString().equals(type)) continue;
            subscriptions.remove(subscription);
            String sessionId = subscription.sessionId();
            sessions.forEach((socket, id) -> {
                if(!id.equals(sessionId)) return;
                JsonObject payload = new JsonObject();
                payload.add("subscription", subscriptionObject(subscription.body, status));
                send(socket, message("revocation", subscription.body), payload);
            });
        }
    }

    private static JsonObject subscriptionObject(JsonObject body, String status)
    {
        JsonObject subscription = body.deepCopy();
        subscription.addProperty("status", status);
        return subscription;
    }

    private static JsonObject message(String type, JsonObject subscription)
    {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("message_id", UUID.randomUUID().toString());
        metadata.addProperty("message_type", type);
        metadata.addProperty("message_timestamp", Instant.now().toString());
        if(subscription != null)
        {
            metadata.addProperty("subscription_type", subscription.get("type").getAsString());
            metadata.addProperty("subscription_version", subscription.get("version").getAsString());
        }
        return metadata;
    }

    private static void send(WebSocket socket, JsonObject metadata, JsonObject payload)
    {
        JsonObject json = new JsonObject();
        json.add("metadata", metadata);
        json.add("payload", payload);
        if(socket.isOpen()) socket.send(json.toString());
    }

    private Token token(HttpExchange exchange)
    {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring("Bearer ".length())) : null;
    }

    private void validate(HttpExchange exchange) throws IOException
    {
        Token token = token(exchange);
        if(token == null)
        {
            Replies.json(exchange, 401, "{\"status\":401,\"message\":\"invalid access token\"}");
            return;
        }
        // The reply omits the login that Twitch returns. Its client_id and expires_in are fixed
        // values, not the token's own.
        JsonObject json = new JsonObject();
        json.addProperty("client_id", "standin");
        json.addProperty("user_id", token.userId);
        JsonArray scopes = new JsonArray();
        token.scopes.forEach(scopes::add);
        json.add("scopes", scopes);
        json.addProperty("expires_in", 3600);
        Replies.json(exchange, 200, json.toString());
    }

    /** A subscription needs a known token, a websocket transport on a connected session, and a condition naming the token's user. */
    private void subscribe(HttpExchange exchange) throws IOException
    {
        Token token = token(exchange);
        JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        if(token == null || !"POST".equals(exchange.getRequestMethod()))
        {
            Replies.json(exchange, 401, "{\"status\":401}");
            return;
        }
        JsonObject transport = body.getAsJsonObject("transport");
        boolean sessionKnown = transport != null && "websocket".equals(transport.get("method").getAsString()) && sessions.containsValue(transport.get("session_id").getAsString());
        boolean forUser = body.getAsJsonObject("condition").entrySet().stream().anyMatch(e -> e.getValue().getAsString().equals(token.userId));
        // Scopes are not checked here. Twitch refuses a subscription whose token lacks the scope
        // its type needs.
        if(!sessionKnown || !forUser)
        {
            Replies.json(exchange, 400, "{\"status\":400}");
            return;
        }
        // The Client-Id is only kept, not checked. Twitch rejects a request whose Client-Id does
        // not match the token's client.
        subscriptions.add(new Subscription(body, exchange.getRequestHeaders().getFirst("Client-Id")));
        // The reply echoes the request body as its only item. It lacks the id, status, cost,
        // creation time and totals that Twitch adds.
        Replies.json(exchange, 202, "{\"data\":[" + body + "]}");
    }

    @Override
    public void close() throws Exception
    {
        http.stop(0);
        eventSub.stop(1000);
    }

    /** The EventSub websocket: a welcome with the connection's session id. */
    private final class EventSub extends WebSocketServer
    {
        final CountDownLatch started = new CountDownLatch(1);

        EventSub()
        {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake)
        {
            // a connection on a reconnect url takes over its session, with the session's subscriptions
            String descriptor = handshake.getResourceDescriptor();
            String id = descriptor.contains("?reconnect=") ? descriptor.substring(descriptor.indexOf("?reconnect=") + "?reconnect=".length()) : UUID.randomUUID().toString();
            if(descriptor.contains("?reconnect=") && !sessions.containsValue(id))
            {
                conn.close(4007, "Invalid reconnect"); // the session it names has ended
                return;
            }
            sessions.put(conn, id);
            JsonObject session = new JsonObject();
            session.addProperty("id", id);
            session.addProperty("status", "connected");
            // This is always 10 seconds. A keepalive_timeout_seconds query on the url, which
            // Twitch honours, is ignored here and simply opens a new session.
            session.addProperty("keepalive_timeout_seconds", 10);
            JsonObject payload = new JsonObject();
            payload.add("session", session);
            send(conn, message("session_welcome", null), payload);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote)
        {
            String id = sessions.remove(conn);
            // a session that no connection holds any more has ended: its subscriptions go with it
            if(id != null && !sessions.containsValue(id)) subscriptions.removeIf(s -> s.sessionId().equals(id));
        }

        /**
         * Messages from the client are ignored here. Twitch closes a connection that sends any,
         * with code 4001.
         */
        @Override
        public void onMessage(WebSocket conn, String message) {}

        @Override
        public void onError(WebSocket conn, Exception ex) {}

        @Override
        public void onStart() { started.countDown(); }
    }
}
