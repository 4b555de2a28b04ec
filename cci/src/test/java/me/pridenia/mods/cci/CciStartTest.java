/*
 * Starts the mod through NeoHost.load on a prepared config folder: a client toml with an
 * out-of-range cache size and an unknown log type, an old day's log, a default profile with a
 * streamlabs configuration, a server toml, and a local HTTP server for an online config. The
 * ordered tests check what start made of these, switch profiles, fetch the online config, and send
 * donation events whose command outcomes wait for a server, then run /thank, which records each
 * run in thanked. The profile, queues, thanked and statistics carry over from test to test.
 */
package me.pridenia.mods.cci;

import com.sun.net.httpserver.HttpServer;

import me.pridenia.mods.cci.client.event.Toast;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.config.outcome.Outcome;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.mods.cci.loader.neoforge.LoaderNeoForge;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import standin.NeoHost;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/** The mod started as NeoForge starts it, on a config folder with a client config, an old log and a profile's files. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CciStartTest
{
    @TempDir
    static Path config;
    static Path cci;
    static HttpServer online;
    /**
     * Subcommand names of /thank in the order they ran; later tests count earlier runs too.
     */
    static final List<String> thanked = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception
    {
        // The online server starts first because its freely chosen port is written into
        // onlineConfigs.
        online = serveChatConfig();

        cci = config.resolve("contentcreatorintegration");
        Files.createDirectories(cci.resolve("logs"));
        Files.writeString(cci.resolve("logs/2020-01-01.log"), "an old day");
        // The 500 and the unknown type nonsense are there for test 1, which expects 200 and the
        // list without nonsense.
        Files.writeString(cci.resolve("contentcreatorintegration.toml"), """
                [general]
                streamerName = "Streamer"
                maxEventCache = 500
                logTypes = ["cci", "nonsense", "debug"]
                onlineConfigs = ["http://127.0.0.1:%d/configs/chat.json"]
                """.formatted(online.getAddress().getPort()));
        Files.createDirectories(cci.resolve("default"));
        // Thanks runs /thank with the name argument, Off is disabled, and Queued goes to the slow
        // queue; test 4 expects alice and queued, never off.
        Files.writeString(cci.resolve("default/streamlabs.json"), """
                {"configurations": [{"for": "streamlabs", "type": "donation", "events": [
                  {"name": "Thanks", "conditions": [{"type": "NullCondition"}], "outcomes": [{"type": "CommandOutcome", "command": "/thank $name"}]},
                  {"name": "Off", "disabled": true, "outcomes": [{"type": "CommandOutcome", "command": "/thank off"}]},
                  {"name": "Queued", "queue": "slow", "outcomes": [{"type": "CommandOutcome", "command": "/thank queued"}]}
                ]}]}
                """);
        Files.writeString(cci.resolve("contentcreatorintegration-server.toml"), "[general]\nwhitelistedUsers = [\"Player\"]\n");

        // Registered before the mod loads; adding to the list returns true, so each branch returns
        // 1.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> event.getDispatcher().register(Commands.literal("thank")
                .then(Commands.literal("alice").executes(c -> thanked.add("alice") ? 1 : 0))
                .then(Commands.literal("off").executes(c -> thanked.add("off") ? 1 : 0))
                .then(Commands.literal("queued").executes(c -> thanked.add("queued") ? 1 : 0))));
        NeoHost.load(LoaderNeoForge.class, config);
    }

    /** A local server of online configs: /configs/chat.json is a chat configuration whose event is named Online. */
    static HttpServer serveChatConfig() throws java.io.IOException
    {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer online = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        online.createContext("/configs/chat.json", exchange -> {
            // The same body for each request, sent with its exact length, and the exchange is
            // closed to end the response.
            byte[] body = "{\"configurations\":[{\"for\":\"youtube\",\"events\":[{\"name\":\"Online\"}]}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        online.start();
        return online;
    }

    static void tickUntil(BooleanSupplier done) throws InterruptedException
    {
        // Up to 200 rounds, about 2 seconds; each round posts a client tick event on the NeoForge
        // bus as well as running a game tick.
        for(int i = 0; i < 200 && !done.getAsBoolean(); i++)
        {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            Minecraft.getInstance().runTick();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    @Order(1)
    void startSetsUpFoldersLogsAndConfigs() throws Exception
    {
        // Start writes today's log and compresses the old one to .gz, removing the plain file.
        assertTrue(Files.isRegularFile(cci.resolve("logs/" + LocalDate.now() + ".log")));
        assertTrue(Files.exists(cci.resolve("logs/2020-01-01.log.gz")) && !Files.exists(cci.resolve("logs/2020-01-01.log")));
        assertTrue(Files.isDirectory(cci.resolve("libs")));
        assertEquals(cci.resolve("default"), ContentCreatorIntegration.cciProfileDir);

        // streamerName from the toml becomes the global variable streamer.
        assertEquals("Streamer", EventHandler.GLOBAL_VARIABLES.get("streamer"));
        assertEquals(200, ContentCreatorIntegration.configClient.maxEventCache, "kept within its maximum");
        assertEquals(List.of("cci", "debug"), ContentCreatorIntegration.configClient.logTypes, "unknown log types are dropped");
        assertTrue(Files.readString(cci.resolve("contentcreatorintegration.toml")).contains("defaultProfile"), "the file is written back with every value");
        assertEquals(List.of("Player"), ContentCreatorIntegration.configServer.whitelistedUsers);
        assertTrue(Files.exists(cci.resolve("default/constants.json")));
    }

    @Test
    @Order(2)
    void profilesMoveAndRefuseReservedNames() throws Exception
    {
        // Reserved names are refused whatever their case, as LOGS shows, and a refusal leaves the
        // profile where it was.
        assertFalse(ContentCreatorIntegration.setProfile("LOGS"));
        assertFalse(ContentCreatorIntegration.setProfile("libs"));
        assertEquals(cci.resolve("default"), ContentCreatorIntegration.cciProfileDir);

        assertTrue(ContentCreatorIntegration.setProfile("Stream"));
        assertTrue(Files.isDirectory(cci.resolve("Stream")));
        assertFalse(ContentCreatorIntegration.setProfile("missing/child"), "only one level is made");
        assertEquals(cci.resolve("Stream"), ContentCreatorIntegration.cciProfileDir);
        assertTrue(ContentCreatorIntegration.setProfile("DEFAULT"));
        assertEquals(cci.resolve("default"), ContentCreatorIntegration.cciProfileDir);
    }

    @Test
    @Order(3)
    void loadedGameFetchesOnlineConfigsAndShowsToasts() throws Exception
    {
        assertTrue(ContentCreatorIntegration.postInit, "the game took its loading overlay away");
        assertTrue(EventHandler.TOASTS.isEmpty());
        // This toml has no firstRun = false, so the first-run toast shows.
        assertTrue(Minecraft.getInstance().getToasts().shown.stream().anyMatch(t -> ((Toast)t).title.toString().equals("cci.toast.firstRun.title")), "first run is alerted");
        // Ticks until the online config appears under the chat key, its one event named Online.
        tickUntil(() -> EventConfiguration.eventConfigurations.containsKey("chat"));
        assertEquals("Online", EventConfiguration.eventConfigurations.get("chat").configurations[0].events[0].name);
    }

    @Test
    @Order(4)
    void metEventsRunTheirOutcomesOnTheServer() throws Exception
    {
        // Reads the streamlabs configuration that start wrote into the default profile.
        EventConfiguration.readConfigurationFile("streamlabs");
        HashMap<String, Object> args = new HashMap<>(Map.of("name", "alice", "amount", 5));
        // Id d1 with name alice, so Thanks runs /thank alice.
        GenericEvent donation = new GenericEvent("streamlabs", "streamlabs", "donation", "d1", args);

        // With no server, Thanks waits in the server queue and Queued in slow.
        EventHandler.triggerOrQueueEvent(donation);
        assertEquals(1, EventHandler.QUEUES.get(EventHandler.SERVER_QUEUE).size(), "waits for a server");
        assertEquals(1, EventHandler.QUEUES.get("slow").size());

        NeoHost.startServer();
        tickUntil(Outcome::canDoServerOutcomes);
        tickUntil(() -> thanked.size() == 2);
        assertEquals(List.of("alice", "queued"), thanked, "both wait in the server queue, in turn, until the server answers");

        EventHandler.triggerOrQueueEvent(donation);
        tickUntil(() -> EventHandler.QUEUES.values().stream().allMatch(List::isEmpty));
        assertEquals(2, thanked.size(), "a repeated event is not run again");
        // One donation counted, with the event's amount 5 recorded as 5.0.
        assertEquals(1, EventHandler.stats.stats.get(0).count);
        assertEquals(5D, EventHandler.stats.stats.get(0).amount);
    }

    @Test
    @Order(5)
    void serverRefusesDisallowedCommandsAndUnlistedPlayers() throws Exception
    {
        HashMap<String, Object> args = new HashMap<>(Map.of("name", "alice"));
        // thank is disallowed only around the d2 trigger.
        ContentCreatorIntegration.configServer.disallowedCommands.add("thank");
        EventHandler.triggerOrQueueEvent(new GenericEvent("streamlabs", "streamlabs", "donation", "d2", args));
        ContentCreatorIntegration.configServer.disallowedCommands.clear();
        ContentCreatorIntegration.configServer.enableBlacklist = true;
        // d2 and d3 are new ids, so the repeat rule is not what stops them.
        EventHandler.triggerOrQueueEvent(new GenericEvent("streamlabs", "streamlabs", "donation", "d3", args));
        tickUntil(() -> EventHandler.QUEUES.values().stream().allMatch(List::isEmpty));
        assertEquals(2, thanked.size(), "the listed player is refused once the list is a blacklist");
    }
}
