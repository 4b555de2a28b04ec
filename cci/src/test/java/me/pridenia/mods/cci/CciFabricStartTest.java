/*
 * Starts the mod once through FabricHost before all tests, against a local TwitchServer whose
 * validate, Helix and EventSub URLs reach the mod through system properties, with a profile
 * written into a temporary config directory. All tests then share that started state: the static
 * ContentCreatorIntegration fields, EventHandler's GLOBAL_VARIABLES and feedback listeners, and
 * the ran list that the registered server commands append to. tickUntil drives FabricHost ticks
 * while polling a condition, so asynchronous work such as subscribing and running outcomes can
 * finish before assertions. stop kills the sockets and closes the server after the last test.
 */
package me.pridenia.mods.cci;

import com.google.gson.JsonObject;

import me.pridenia.mods.cci.client.core.EventHandlerClient;
import me.pridenia.mods.cci.client.event.Toast;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.outcome.Outcome;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.thread.SocketHandler;
import me.pridenia.mods.cci.loader.fabric.LoaderFabric;

import net.minecraft.class_2556;
import net.minecraft.class_2588;
import net.minecraft.class_2635;
import net.minecraft.class_408;
import net.minecraft.class_634;
import net.minecraft.class_7439;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.FabricHost;
import standin.NeoHost;
import standin.web.TwitchServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The mod started as Fabric starts it, by FabricHost alone: its mixins applied, the main initializer (channel and
 * server config), then the client one with its CompleteConfig file, with one EventSub token on the stand-in Twitch
 * server; the default profile thanks followers and cheerers on the server.
 */
class CciFabricStartTest
{
    /**
     * Shared by every test because the mod is started only once; JUnit creates it before start and
     * removes it after the class.
     */
    @TempDir
    static Path config;
    /**
     * Static so that stop can close the same server that every test used.
     */
    static TwitchServer twitch;
    /**
     * A thread-safe list, so entries added by the command executors can be read by tickUntil's
     * polling without locking; each entry is the full command line that matched.
     */
    static final List<String> ran = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void start() throws Exception
    {
        twitch = new TwitchServer();
        // Token "good" belongs to broadcaster id 1234 and carries the follower and bits scopes;
        // the main config below lists only this token.
        twitch.addToken("good", "1234", "moderator:read:followers", "bits:read");
        // These properties are set before FabricHost.start so that the mod sees them from its
        // first call.
        System.setProperty("cci.url.twitchValidate", twitch.validateUrl());
        System.setProperty("cci.url.twitchHelix", twitch.helixUrl());
        System.setProperty("cci.url.twitchEventSub", twitch.eventSubUrl());
        // defaultProfile is "fab", so the fab subdirectory becomes the profile directory that the
        // first test expects as cciProfileDir.
        Path cci = Files.createDirectories(config.resolve("contentcreatorintegration"));
        Files.writeString(cci.resolve("contentcreatorintegration.json"), "{\"streamerName\": \"FabricStreamer\", \"defaultProfile\": \"fab\", \"eventsubOauthTokens\": [\"good\"]}");
        Files.writeString(cci.resolve("contentcreatorintegration-server.json"), "{\"whitelistedUsers\": [\"Player\"]}");
        // $user_name and $bits are filled from the notification, e.g. a cheer from omar with 250
        // bits becomes /cheer omar 250.
        Files.writeString(Files.createDirectories(cci.resolve("fab")).resolve("twitcheventsub.json"), """
                {"configurations": [
                  {"for": "channel", "type": "follow", "events": [{"name": "Thanks", "outcomes": [{"type": "CommandOutcome", "command": "/thank $user_name"}]}]},
                  {"for": "channel", "type": "cheer", "events": [{"name": "Bits", "outcomes": [{"type": "CommandOutcome", "command": "/cheer $user_name $bits"}]}]}]}
                """);
        // Registered before start so that the commands exist once the server registers its
        // commands; each matches only the exact arguments the second test sends and returns 1
        // because add on this list returns true.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> {
            event.getDispatcher().register(Commands.literal("thank").then(Commands.literal("ann").executes(c -> ran.add("thank ann") ? 1 : 0)));
            event.getDispatcher().register(Commands.literal("cheer").then(Commands.literal("omar").then(Commands.literal("250").executes(c -> ran.add("cheer omar 250") ? 1 : 0))));
        });
        FabricHost.start(config);
    }

    @AfterAll
    static void stop() throws Exception
    {
        SocketHandler.killSockets(null, -1);
        twitch.close();
    }

    /**
     * Runs at most 500 ticks with 10 ms sleeps, about five seconds plus tick time, stopping as
     * soon as done holds; the final assert fails the test if it never did.
     */
    static void tickUntil(BooleanSupplier done) throws InterruptedException
    {
        for(int i = 0; i < 500 && !done.getAsBoolean(); i++)
        {
            FabricHost.tick();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    void initializersLoadTheirConfigsAndTheLoadedGameShowsTheFirstRunAlert()
    {
        // Each assertion checks one step of start: the loader proxy, the streamer variable from
        // the main config, the profile directory chosen by defaultProfile, a file created in it
        // and the server config's whitelist.
        assertInstanceOf(LoaderFabric.class, ContentCreatorIntegration.modProxy);
        assertEquals("FabricStreamer", EventHandler.GLOBAL_VARIABLES.get("streamer"));
        assertEquals(config.resolve("contentcreatorintegration/fab"), ContentCreatorIntegration.cciProfileDir);
        assertTrue(Files.exists(config.resolve("contentcreatorintegration/fab/constants.json")));
        // start writes no gamehooks.json for the fab profile, and game hooks are expected to be
        // off.
        assertTrue(ContentCreatorIntegration.isGameHooksDisabled());
        assertEquals(EventHandlerClient.class, ContentCreatorIntegration.eventHandlerClient.getClass());
        assertEquals(List.of("Player"), ContentCreatorIntegration.configServer.whitelistedUsers);
        assertTrue(ContentCreatorIntegration.postInit, "the mixin saw the loading overlay go");
        // The toast is matched by its translation key, so the check does not depend on translated
        // text.
        assertTrue(Minecraft.getInstance().getToasts().shown.stream().anyMatch(t -> ((Toast)t).text.toString().equals("cci.toast.firstRun.text")));
    }

    @Test
    void twitchFollowsAndCheersRunTheirCommandsOnTheServerWithTheirNumbers() throws Exception
    {
        // The server starts only in this test, which waits for canDoServerOutcomes and for both
        // subscription types on twitch, because a notification sent earlier would have no
        // subscriber.
        NeoHost.startServer();
        tickUntil(() -> Outcome.canDoServerOutcomes() && twitch.subscriptions.stream().map(s -> s.body().get("type").getAsString()).toList().containsAll(List.of("channel.cheer", "channel.follow")));
        // The cheer condition needs only broadcaster_user_id, the id 1234 that token "good"
        // belongs to.
        JsonObject condition = new JsonObject();
        condition.addProperty("broadcaster_user_id", "1234");
        JsonObject cheer = new JsonObject();
        cheer.addProperty("user_name", "omar");
        cheer.addProperty("bits", 250);
        twitch.notify("channel.cheer", condition, cheer);
        tickUntil(() -> ran.contains("cheer omar 250"));

        // The follow condition also carries moderator_user_id, so it is added to the same object
        // before the follow notification.
        condition.addProperty("moderator_user_id", "1234");
        JsonObject follow = new JsonObject();
        follow.addProperty("user_name", "ann");
        twitch.notify("channel.follow", condition, follow);
        tickUntil(() -> ran.contains("thank ann"));
    }

    @Test
    void chatShortcutOpensTheEditorOnTheNextTick()
    {
        class_408 chat = new class_408();
        // Each of "/cci", "/cci  edit" with two spaces and "/cci e" must count as the shortcut:
        // handleChatInput returns true and showGuiEditConfig is set, and the flag is reset first
        // so that each line is checked on its own.
        for(String line : List.of("/cci", "/cci  edit", "/cci e"))
        {
            ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig = false;
            assertTrue(chat.handleChatInput(line, true));
            assertTrue(ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig, line);
        }
        ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig = false;
        // Another subcommand and a line with /cci only later are both passed on, so the flag stays
        // false and SENT records them in order.
        chat.handleChatInput("/cci reload", true);
        chat.handleChatInput("hello /cci", true);
        assertFalse(ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig);
        assertEquals(List.of("/cci reload", "hello /cci"), class_408.SENT, "only what is not /cci or /cci edit is sent");
        assertTrue(Minecraft.getInstance().field_1705.method_1743().history.contains("/cci edit"), "the normalised line is kept in the history");
        // The flag only requests the editor; field_1755 holds WorkspaceConfigs only after one
        // FabricHost tick.
        chat.handleChatInput("/cci", true);
        FabricHost.tick();
        assertInstanceOf(me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs.class, Minecraft.getInstance().field_1755);
        // Closes the editor so no later test starts with it open.
        Minecraft.getInstance().setScreen(null);
    }

    @Test
    void packetHandlersCaptureCommandReplies()
    {
        class_634 connection = new class_634();
        // Listeners are added between messages: newer is keyed to commands.time.query and takes
        // the 6000 reply while "unrelated" reaches chat, older has no keys and takes the next
        // message whole with its appended "!", and olderKeyed then takes the 7000 query.
        EventHandler.commandFeedbackListeners.add(new EventHandler.CommandFeedbackListener("newer", new String[]{"commands.time.query"}));
        connection.handleSystemChat(new class_7439(Component.literal("unrelated"), false));
        connection.handleSystemChat(new class_7439(Component.translatable("commands.time.query", 6000), false));
        EventHandler.commandFeedbackListeners.add(new EventHandler.CommandFeedbackListener("older", null));
        connection.onGameMessage(new class_2635(new class_2588("commands.seed.success", 42).method_10852(Component.literal("!")), class_2556.field_11735, UUID.randomUUID()));
        EventHandler.commandFeedbackListeners.add(new EventHandler.CommandFeedbackListener("olderKeyed", new String[]{"commands.time.query"}));
        connection.onGameMessage(new class_2635(new class_2588("commands.time.query", 7000), class_2556.field_11735, UUID.randomUUID()));
        Minecraft.getInstance().runTick();
        // A captured reply is stored as its key followed by its bracketed arguments, e.g.
        // commands.time.query with 6000 becomes commands.time.query[6000].
        assertEquals("commands.time.query[6000]", EventHandler.GLOBAL_VARIABLES.get("newer"));
        assertEquals("commands.seed.success[42]!", EventHandler.GLOBAL_VARIABLES.get("older"), "the whole message, as shown");
        assertEquals("commands.time.query[7000]", EventHandler.GLOBAL_VARIABLES.get("olderKeyed"));
        assertTrue(Minecraft.getInstance().chat.stream().map(Component::getString).toList().contains("unrelated"));
        assertFalse(Minecraft.getInstance().chat.stream().map(Component::getString).anyMatch(s -> s.contains("commands.")), "captured replies stay out of chat");
    }
}
