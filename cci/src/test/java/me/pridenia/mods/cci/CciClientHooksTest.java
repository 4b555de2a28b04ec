/*
 * Starts the mod once for the whole class through NeoHost. It writes a server config and a
 * streamlabs profile into a temporary config folder, then starts the server and ticks until server
 * outcomes are allowed. The tests share the static handler state this leaves behind, such as
 * EVENT_CACHE, GLOBAL_VARIABLES and the client handler's fields. tickUntil and pressTab move the
 * game loop forward between a test's actions and its checks.
 */
package me.pridenia.mods.cci;

import com.mojang.blaze3d.platform.InputConstants;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.config.outcome.Outcome;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.mods.cci.loader.neoforge.LoaderNeoForge;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.NeoHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/** The NeoForge client handler's hooks, with the mod started as NeoForge starts it and the player on a server. */
class CciClientHooksTest
{
    /**
     * Static, so a single folder serves every test in the class.
     */
    @TempDir
    static Path config;
    static Path profile;

    @BeforeAll
    static void start() throws Exception
    {
        // The files are written before NeoHost.load, so they are already in place when the mod
        // starts.
        profile = writeProfile(config);
        NeoHost.load(LoaderNeoForge.class, config);
        NeoHost.startServer();
        // Waits at most 200 ticks, each followed by a 5 ms sleep, for the whitelist to take effect
        // on the server.
        tickUntil(Outcome::canDoServerOutcomes);
    }

    /** A server that lets Player run outcomes, with an /ask command whose second reply is a streamlabs donation's answer. */
    static Path writeProfile(Path config) throws Exception
    {
        Path cci = Files.createDirectories(config.resolve("contentcreatorintegration"));
        Path profile = Files.createDirectories(cci.resolve("default"));
        // Written with whitelistedUsers under [general], so ConfigBase.sync finds it at the key
        // general, whitelistedUsers.
        Files.writeString(cci.resolve("contentcreatorintegration-server.toml"), "[general]\nwhitelistedUsers = [\"Player\"]\n");
        Files.writeString(profile.resolve("streamlabs.json"), """
                {"configurations": [{"for": "streamlabs", "type": "donation", "events": [{"name": "Ask",
                  "outcomes": [{"type": "CommandOutcome", "command": "/ask", "feedbackVariable": "answer", "feedbackKeys": ["commands.ask.answer"]}]}]}]}
                """);
        // The listener is added before start() calls startServer, so the /ask command is
        // registered when the server fires RegisterCommandsEvent.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> event.getDispatcher().register(Commands.literal("ask").executes(c -> {
            c.getSource().sendSuccess(() -> Component.literal("thinking"), false);
            // The second reply is a translatable key with the argument 42;
            // commandReplyIsCapturedIntoItsVariable expects it captured as
            // "commands.ask.answer[42]".
            c.getSource().sendSuccess(() -> Component.translatable("commands.ask.answer", 42), false);
            return 1;
        })));
        return profile;
    }

    static void tickUntil(BooleanSupplier done) throws InterruptedException
    {
        // Stops as soon as done is true; if 200 ticks pass without it, the assertion below fails.
        for(int i = 0; i < 200 && !done.getAsBoolean(); i++)
        {
            NeoHost.tick();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /** TAB held for a tick and let go on the next, then the client's queued work runs. */
    static void pressTab()
    {
        Minecraft.getInstance().getWindow().keysDown.add(InputConstants.KEY_TAB);
        NeoHost.tick();
        Minecraft.getInstance().getWindow().keysDown.remove(InputConstants.KEY_TAB);
        NeoHost.tick();
    }

    @Test
    void cciClientCommandOpensTheEditor() throws Exception
    {
        // "cci" alone is expected to set the show-editor flag; it is reset next so that the flag
        // seen after "cci edit" comes from that command.
        NeoHost.runClientCommand("cci");
        assertTrue(ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig);
        ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig = false;
        NeoHost.runClientCommand("cci edit");
        // One client tick is expected to open the editor and clear the flag again.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertInstanceOf(me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs.class, Minecraft.getInstance().field_1755, "the next tick opens the editor");
        assertFalse(ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig);
        // The screen is cleared before the end of the test, so the other tests don't start with
        // the editor open.
        Minecraft.getInstance().setScreen(null);
        // Any exception counts; "cci reload" is expected to fail here.
        assertThrows(Exception.class, () -> NeoHost.runClientCommand("cci reload"));
    }

    @Test
    void commandReplyIsCapturedIntoItsVariable() throws Exception
    {
        EventConfiguration.readConfigurationFile("streamlabs");
        // The arguments are copied into a HashMap because a Map.of result can't be changed.
        EventHandler.triggerOrQueueEvent(new GenericEvent("streamlabs", "streamlabs", "donation", "ask-1", new HashMap<>(Map.of("name", "ann"))));
        tickUntil(() -> EventHandler.GLOBAL_VARIABLES.containsKey("answer"));
        assertEquals("commands.ask.answer[42]", EventHandler.GLOBAL_VARIABLES.get("answer"));
        // The first reply, "thinking", is expected as the last chat line, while the second reply
        // goes only into the variable.
        assertEquals("thinking", Minecraft.getInstance().chat.get(Minecraft.getInstance().chat.size() - 1).getString(), "the captured reply stays out of chat, other text shows");
    }

    @Test
    void shiftTabReplaysTestLogOneEventAtATime() throws Exception
    {
        // The first line holds no event, so the first press should cache the streamlabs donation,
        // and each later press the next line.
        Files.writeString(profile.resolve("test.log"), String.join("\n",
                "[12:00:00] something else",
                "Event SL: {\"type\":\"donation\",\"for\":\"streamlabs\",\"message\":[{\"_id\":\"sl-1\",\"name\":\"ann\",\"amount\":5}]}",
                "Event Replay SE: {\"_id\":\"se-1\",\"type\":\"tip\",\"provider\":\"twitch\",\"data\":{\"username\":\"ben\",\"amount\":3}}",
                "Event DA: {\"id\":7,\"alert_type\":\"1\",\"username\":\"cat\",\"amount\":2}"));
        // Shift stays held through all of the presses below.
        ContentCreatorIntegration.eventHandlerClient.debugMode = true;
        var keys = Minecraft.getInstance().getWindow().keysDown;
        keys.add(InputConstants.KEY_LSHIFT);
        // Each press should add exactly one event to the cache of the source named on its line, in
        // file order.
        for(String expected : new String[]{"streamlabs", "streamelements", "donationalerts"})
        {
            pressTab();
            assertEquals(1, EventHandler.EVENT_CACHE.get(expected).size(), expected);
        }
        // The donation's amount is expected as the number 5, not as the string "5".
        assertEquals(5, EventHandler.EVENT_CACHE.get("streamlabs").get(0).getArgs().get("amount"));
        assertEquals("twitch", ((GenericEvent)EventHandler.EVENT_CACHE.get("streamelements").get(0)).forType());
        // A fourth press, with no lines left in the file.
        pressTab();
        assertNull(ContentCreatorIntegration.eventHandlerClient.bufferedReader, "a press past the last line closes the file, to start over");
    }

    @Test
    void droppedItemPassesThroughNeoForgesTossEvent()
    {
        java.util.List<ItemTossEvent> tossed = new java.util.ArrayList<>();
        NeoForge.EVENT_BUS.addListener((ItemTossEvent event) -> tossed.add(event));
        ItemStack stack = new ItemStack(null);
        ContentCreatorIntegration.eventHandlerServer.playerDropItem(NeoHost.serverPlayer(), stack, true);
        // assertSame requires the exact stack object that was passed in to reach the listener.
        assertSame(stack, tossed.get(0).getItem());
    }
}
