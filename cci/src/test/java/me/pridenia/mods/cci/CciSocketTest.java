/*
 * Starts the mod through NeoHost.load with two EventSub tokens and one PubSub token in its config,
 * and points it at local Twitch and YouTube test servers through system properties. It then runs
 * client ticks until the sockets' effects show in EventHandler.EVENT_CACHE, in the shown toasts,
 * in the statistics or in the day's log. The mod, the servers, the socket list and the cache are
 * static and shared by every test, so the two ordered EventSub tests build on each other: the
 * second kills the socket the first reconnected. The PubSub and YouTube tests carry no order, so
 * they run after those two.
 */
package me.pridenia.mods.cci;

import com.google.gson.JsonObject;

import me.pridenia.mods.cci.api.event.IEvent;
import me.pridenia.mods.cci.api.socket.ISocket;
import me.pridenia.mods.cci.client.event.Toast;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.event.Statistics;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.mods.cci.common.module.twitch.eventsub.SubscriptionType;
import me.pridenia.mods.cci.common.module.twitch.eventsub.SubscriptionTypeRegistry;
import me.pridenia.mods.cci.common.module.twitch.eventsub.ThreadTwitchEventSubSocket;
import me.pridenia.mods.cci.common.module.twitch.pubsub.ThreadTwitchPubSubSocket;
import me.pridenia.mods.cci.common.module.youtube.ThreadYoutubeChatSocket;
import me.pridenia.mods.cci.common.thread.SocketHandler;
import me.pridenia.mods.cci.loader.neoforge.LoaderNeoForge;
import me.pridenia.shadow.org.json.JSONObject;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.NeoHost;
import standin.web.TwitchServer;
import standin.web.YoutubeServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
/** The mod's sockets, started with the mod as NeoForge starts it, against the stand-in Twitch and YouTube servers. */
class CciSocketTest
{
    /**
     * Scopes the server grants the "good" token; test 1 checks each subscription type against this
     * same set to work out how many subscriptions to expect.
     */
    static final String[] SCOPES = {"bits:read", "moderator:read:followers", "channel:read:subscriptions"};

    /**
     * One temporary folder for the whole class, given to NeoHost.load as the game's config folder.
     */
    @TempDir
    static Path config;
    static TwitchServer twitch;
    static YoutubeServer youtube;

    @BeforeAll
    static void start() throws Exception
    {
        twitch = new TwitchServer();
        // Only "good" is known to the server, for user 1234; the config's "bad" token is not,
        // which test 1 relies on for one error toast and one connected session.
        twitch.addToken("good", "1234", SCOPES);
        // "key" is the API key the YouTube test's first socket passes; its second socket passes an
        // empty key.
        youtube = new YoutubeServer("key", 50);
        // The servers' addresses go into cci.url system properties before NeoHost.load starts the
        // mod below.
        System.setProperty("cci.url.twitchValidate", twitch.validateUrl());
        System.setProperty("cci.url.twitchHelix", twitch.helixUrl());
        System.setProperty("cci.url.twitchEventSub", twitch.eventSubUrl());
        System.setProperty("cci.url.youtube", youtube.url());

        Path cci = Files.createDirectories(config.resolve("contentcreatorintegration"));
        // Every subscription is expected to carry client ID client-1 in test 1.
        Files.writeString(cci.resolve("contentcreatorintegration.toml"), """
                [general]
                firstRun = false
                logTypes = ["cci", "socket_status", "socket_event"]
                [socket]
                eventsubOauthTokens = ["good", "bad"]
                eventsubClientIDs = ["client-1"]
                pubsubOauthTokens = ["good"]
                """);
        NeoHost.load(LoaderNeoForge.class, config);
    }

    @AfterAll
    static void stop() throws Exception
    {
        SocketHandler.killSockets(null, -1);
        twitch.close();
        youtube.close();
    }

    /**
     * At most 800 ticks 10 ms apart, so about 8 seconds; it stops once done holds and asserts it
     * again, so a condition never met fails the calling test.
     */
    static void tickUntil(BooleanSupplier done) throws InterruptedException
    {
        for(int i = 0; i < 800 && !done.getAsBoolean(); i++)
        {
            Minecraft.getInstance().runTick();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * False until something is cached for the type; value must be non-null, and a boxed int 1
     * matches an Integer argument.
     */
    static boolean cached(String configurationType, String key, Object value)
    {
        List<IEvent> events = EventHandler.EVENT_CACHE.get(configurationType);
        return events != null && events.stream().anyMatch(e -> value.equals(e.getArgs().get(key)));
    }

    /** A toast with that title or text was shown (the game has loaded, so toasts show on the next client tick). */
    static boolean toasted(String text)
    {
        // Every shown toast is cast to Toast, so a toast of another class would throw here.
        return Minecraft.getInstance().getToasts().shown.stream().anyMatch(t -> ((Toast)t).text.toString().equals(text) || ((Toast)t).title.toString().equals(text));
    }

    static ThreadTwitchEventSubSocket eventSub()
    {
        // Null while one EventSub connection is being replaced by the next.
        return (ThreadTwitchEventSubSocket)SocketHandler.sockets.stream().filter(s -> s instanceof ThreadTwitchEventSubSocket && s.getSocketId() == 1).findFirst().orElse(null);
    }

    @Test
    @Order(1)
    void eventSubSubscribesAndTurnsNotificationsIntoEvents() throws Exception
    {
        // One expected subscription per supported type whose version fits SCOPES, except
        // channel.raid, which counts once per optional condition, so two such conditions add two.
        int expected = 0;
        for(SubscriptionType type : SubscriptionTypeRegistry.SUBSCRIPTION_TYPES)
        {
            if(type.isSupported() && type.getVersionWithinScope(new HashSet<>(List.of(SCOPES))) != null)
            {
                expected += type.name.equals("channel.raid") ? type.optionalConditions.size() : 1;
            }
        }
        int subscriptions = expected;
        // Waits for the full set of subscriptions and an event tagged with cci-type-configId 1.
        tickUntil(() -> twitch.subscriptions.size() == subscriptions && cached("twitcheventsub", "cci-type-configId", 1));
        assertTrue(twitch.subscriptions.stream().allMatch(s -> "client-1".equals(s.clientId())));
        tickUntil(() -> toasted("cci.toast.pubsub.errorConsole")); // the bad token is reported
        assertEquals(1, twitch.connectedSessions(), "and not connected");

        // User 1234 is both broadcaster and moderator, the id the good token belongs to.
        JsonObject condition = new JsonObject();
        condition.addProperty("broadcaster_user_id", "1234");
        condition.addProperty("moderator_user_id", "1234");
        JsonObject follow = new JsonObject();
        follow.addProperty("user_name", "Bob");
        follow.addProperty("followed_at", "2026-12-12T10:00:00Z");
        twitch.notify("channel.follow", condition, follow);
        tickUntil(() -> cached("twitcheventsub", "user_name", "Bob"));
        // The subscription type channel.follow is split at its dot: cci-type-for gets channel,
        // cci-type-event gets follow.
        IEvent event = EventHandler.EVENT_CACHE.get("twitcheventsub").stream().filter(e -> "Bob".equals(e.getArgs().get("user_name"))).findFirst().orElseThrow();
        assertEquals("channel", event.getArgs().get("cci-type-for"));
        assertEquals("follow", event.getArgs().get("cci-type-event"));

        // reconnect: the new connection takes over without subscribing again, and the old one is closed for good
        ThreadTwitchEventSubSocket old = eventSub();
        twitch.reconnect();
        tickUntil(() -> Optional.ofNullable(eventSub()).filter(now -> now != old && now.isOpen()).isPresent()); // none while the new one replaces the old
        tickUntil(() -> !old.isOpen());
        assertTrue(eventSub().url.contains("?reconnect="));
        assertEquals(subscriptions, twitch.subscriptions.size());
        tickUntil(() -> twitch.connectedSessions() == 1);

        // a connection lost later is made afresh on the default url, which subscribes again
        ThreadTwitchEventSubSocket moved = eventSub();
        twitch.drop();
        // A different socket whose session id every subscription now carries, with the count
        // unchanged, so the old session's subscriptions were replaced rather than added to.
        tickUntil(() -> Optional.ofNullable(eventSub()).filter(now -> now != moved && now.sessionId != null && twitch.subscriptions.size() == subscriptions
                && twitch.subscriptions.stream().allMatch(sub -> now.sessionId.equals(sub.sessionId()))).isPresent());
        follow.addProperty("user_name", "Cy");
        twitch.notify("channel.follow", condition, follow);
        tickUntil(() -> cached("twitcheventsub", "user_name", "Cy"));

        // A keepalive goes out before the revocation, so by the time the revocation line is logged
        // the log has had a keepalive to leave out.
        twitch.keepalive();
        twitch.revoke("channel.follow", "authorization_revoked");
        // The day's log sits in logs beside the profile folder, named by LocalDate's yyyy-MM-dd
        // form.
        Path log = ContentCreatorIntegration.cciProfileDir.getParent().resolve("logs/" + LocalDate.now() + ".log");
        tickUntil(() -> {
            try
            {
                return Files.readString(log).contains("Received revocation message of type channel.follow with reason: authorization_revoked");
            }
            catch(Exception e)
            {
                return false;
            }
        });
        String logged = Files.readString(log);
        assertTrue(logged.contains("session_welcome") && !logged.contains("session_keepalive"), "keepalives are not logged");
    }

    @Test
    @Order(2)
    void connectionsReachTheEventHandlerAndStatistics() throws Exception
    {
        // Relies on test 1 having left EventSub socket 1 running.
        tickUntil(() -> cached("twitcheventsub", "cci-type-configId", 1));
        tickUntil(() -> EventHandler.EVENT_CACHE.get("twitcheventsub").stream().anyMatch(e -> e instanceof GenericEvent g && g.eventType().equals("ready")));
        assertTrue(SocketHandler.killSockets("twitcheventsub", 1));
        tickUntil(() -> EventHandler.EVENT_CACHE.get("twitcheventsub").stream().anyMatch(e -> e instanceof GenericEvent g && g.eventType().equals("disconnected")));
        // At least once each, since test 1's reconnects may have added more.
        for(String type : List.of("connected", "ready", "disconnected"))
        {
            Statistics.Info info = EventHandler.stats.stats.stream().filter(i -> i.layer.equals("twitcheventsub") && i.type.equals(type)).findFirst().orElseThrow();
            assertTrue(info.count >= 1, type);
        }
        assertTrue(SocketHandler.sockets.stream().noneMatch(s -> s instanceof ThreadTwitchEventSubSocket && s.getSocketId() == 1), "a killed socket is not reconnected");
    }

    @Test
    void pubSubStaysOffPastItsEndAndParsesMessages() throws Exception
    {
        tickUntil(() -> toasted("PubSub has shut down!"));
        ISocket pubSub = SocketHandler.sockets.stream().filter(s -> s instanceof ThreadTwitchPubSubSocket).findFirst().orElseThrow();
        assertFalse(pubSub.isOpen());

        ThreadTwitchPubSubSocket socket = (ThreadTwitchPubSubSocket)pubSub;
        // The inner message is a JSON string nested in the outer object; parseMessage is called
        // directly on the closed socket.
        JSONObject message = new JSONObject().put("type", "MESSAGE").put("data", new JSONObject()
                .put("topic", "channel-bits-events-v2.1234")
                .put("message", new JSONObject().put("message_type", "bits_event").put("data", new JSONObject().put("user_name", "Ann").put("bits_used", 100)).toString()));
        GenericEvent event = socket.parseMessage(message);
        // The channel id suffix is cut: channel-bits-events-v2.1234 gives channel-bits-events-v2.
        assertEquals("channel-bits-events-v2", event.forType());
        assertEquals("channel-bits-events-v2", event.eventType(), "without a type the topic is the event type");
        assertEquals(100, event.getArgs().get("bits_used"));

        JSONObject leaderboard = new JSONObject().put("type", "MESSAGE").put("data", new JSONObject()
                .put("topic", "leaderboard-events-v1.sub-gifts-sent-1234-WEEK")
                .put("message", new JSONObject().put("type", "top").put("top", 3).toString()));
        // Here the channel id sits inside the topic: sub-gifts-sent-1234-WEEK loses 1234- and
        // becomes sub-gifts-sent-WEEK.
        assertEquals("leaderboard-events-v1.sub-gifts-sent-WEEK", socket.parseMessage(leaderboard).forType());
    }

    @Test
    void youtubePollsChatAndGroupsNewMessagesByType() throws Exception
    {
        // Channel streamer resolves to UCchannel, live on video with chat id chat; m0 is posted
        // before the socket exists.
        youtube.addChannel("streamer", "UCchannel");
        youtube.goLive("UCchannel", "video", "chat");
        youtube.chat("chat", "m0", snippet("textMessageEvent", "before we joined"), author("Old"));
        // Socket id 1 becomes its events' cci-type-configId; start runs the socket on its own
        // thread.
        ThreadYoutubeChatSocket socket = new ThreadYoutubeChatSocket(ContentCreatorIntegration.logger, "key", "streamer", 1);
        socket.start();
        tickUntil(() -> toasted("cci.toast.youtube.ready"));
        Thread.sleep(200);

        youtube.chat("chat", "m1", snippet("textMessageEvent", "hello"), author("Ann"));
        youtube.chat("chat", "m2", snippet("superChatEvent", "a super chat"), author("Benoît"));
        youtube.chat("chat", "m3", snippet("newSponsorEvent", "joined"), author("Cat"));
        // Exactly three; the id check below shows they are the new ones.
        tickUntil(() -> EventHandler.EVENT_CACHE.containsKey("chat") && EventHandler.EVENT_CACHE.get("chat").size() == 3);
        socket.killSocket();
        assertEquals(List.of("m1", "m2", "m3"), EventHandler.EVENT_CACHE.get("chat").stream().map(IEvent::getId).sorted().toList(), "what was there before is not an event");
        IEvent superChat = EventHandler.EVENT_CACHE.get("chat").stream().filter(e -> e.getId().equals("m2")).findFirst().orElseThrow();
        assertEquals(1, superChat.getArgs().get("cci-type-configId"));
        // Benoît has a non-ASCII letter, so it matches only when the response is decoded as UTF-8.
        assertEquals("Benoît", ((java.util.Map<?, ?>)superChat.getArgs().get("authorDetails")).get("displayName"), "read as UTF-8");

        // run is called on this thread, so the checks below follow its return.
        ThreadYoutubeChatSocket noKey = new ThreadYoutubeChatSocket(ContentCreatorIntegration.logger, "", "streamer", 2);
        noKey.run();
        tickUntil(() -> toasted("cci.toast.youtube.apiKeyEmpty"));
        assertFalse(noKey.isOpen());
    }

    static JsonObject snippet(String type, String text)
    {
        JsonObject snippet = new JsonObject();
        snippet.addProperty("type", type);
        snippet.addProperty("displayMessage", text);
        return snippet;
    }

    static JsonObject author(String name)
    {
        JsonObject author = new JsonObject();
        author.addProperty("displayName", name);
        return author;
    }
}
