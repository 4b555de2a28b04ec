/*
 * Starts the mod through ForgeModLoader with LoaderForge over a profile from
 * CciClientHooksTest.writeProfile, adding a gamehooks.json with four listeners and a TOML whose
 * onlineConfigs points at a local chat config server, then starts a server and waits until server
 * outcomes are allowed. Every test shares this started state and waits on asynchronous results
 * with CciClientHooksTest.tickUntil. The tests cover the client command, command replies caught
 * through chat, first-run toasts and online configs, game hook listeners split between client and
 * server, and replaying test.log on shift-tab.
 */
package me.pridenia.mods.cci;

import com.mojang.blaze3d.platform.InputConstants;

import me.pridenia.mods.cci.client.event.Toast;
import me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.config.outcome.Outcome;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.mods.cci.common.module.mc.config.GameEventConfig;
import me.pridenia.mods.cci.loader.forge.EventHandlerServerForge;
import me.pridenia.mods.cci.loader.forge.LoaderForge;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ForgeModLoader;
import standin.NeoHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static me.pridenia.mods.cci.CciClientHooksTest.tickUntil;
import static org.junit.jupiter.api.Assertions.*;

/** The Forge side: the mod started as Forge starts it, its client handler's hooks and the game hooks, the player on a server. */
class CciForgeTest
{
    /**
     * Shared by every test because the mod is loaded only once in start.
     */
    @TempDir
    static Path config;

    @BeforeAll
    static void start() throws Exception
    {
        // Only toss and hurt are expected to survive loading: off is disabled and gone names a
        // class that does not exist; hurt is marked as a server event.
        Files.writeString(CciClientHooksTest.writeProfile(config).resolve("gamehooks.json"), """
                {"listeners": [{"name": "toss", "className": "net.minecraftforge.event.entity.item.ItemTossEvent"},
                  {"name": "hurt", "className": "net.minecraftforge.event.entity.living.LivingHurtEvent", "isServerEvent": true},
                  {"name": "off", "className": "net.minecraftforge.event.entity.item.ItemTossEvent", "disabled": true},
                  {"name": "gone", "className": "net.minecraftforge.event.NoSuchEvent"}]}
                """);
        // The port comes from the server that CciStartTest.serveChatConfig returns, so the chat
        // config is fetched from this machine.
        Files.writeString(config.resolve("contentcreatorintegration/contentcreatorintegration.toml"), "[general]\nonlineConfigs = [\"http://127.0.0.1:%d/configs/chat.json\"]\n".formatted(CciStartTest.serveChatConfig().getAddress().getPort()));
        ForgeModLoader.load(LoaderForge.class, config);
        NeoHost.startServer();
        // Waiting here lets every test begin with the server already accepting outcomes.
        tickUntil(Outcome::canDoServerOutcomes);
    }

    @Test
    void cciClientCommandOpensTheEditorOnTheNextTick() throws Exception
    {
        // The command only sets showGuiEditConfig; the next tick opens WorkspaceConfigs and clears
        // the flag again.
        NeoHost.runClientCommand("cci edit");
        NeoHost.tick();
        assertInstanceOf(WorkspaceConfigs.class, Minecraft.getInstance().field_1755);
        assertFalse(ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig);
        Minecraft.getInstance().setScreen(null);
    }

    @Test
    void commandReplyIsCapturedThroughForgesChatEvent() throws Exception
    {
        EventConfiguration.readConfigurationFile("streamlabs");
        // The donation is expected to end with the captured reply commands.ask.answer[42] stored
        // in answer while the last chat line is "thinking".
        EventHandler.triggerOrQueueEvent(new GenericEvent("streamlabs", "streamlabs", "donation", "ask-1", new HashMap<>(Map.of("name", "ann"))));
        tickUntil(() -> EventHandler.GLOBAL_VARIABLES.containsKey("answer"));
        assertEquals("commands.ask.answer[42]", EventHandler.GLOBAL_VARIABLES.get("answer"));
        assertEquals("thinking", Minecraft.getInstance().chat.get(Minecraft.getInstance().chat.size() - 1).getString());
    }

    @Test
    void loadedGameFetchesOnlineConfigsAndShowsTheFirstRunAlertAgainOnJoining() throws Exception
    {
        assertTrue(ContentCreatorIntegration.postInit, "the game took its loading overlay away");
        assertTrue(EventHandler.TOASTS.isEmpty());
        // Two first-run toasts are counted, one when loading finished and one on joining the
        // server, and none is left waiting in TOASTS.
        assertEquals(2, Minecraft.getInstance().getToasts().shown.stream().filter(t -> ((Toast)t).title.toString().equals("cci.toast.firstRun.title")).count(), "once loaded, and on joining the server");
        // Online configs arrive asynchronously, so the test polls until the chat configuration is
        // present.
        tickUntil(() -> EventConfiguration.eventConfigurations.containsKey("chat"));
    }

    @Test
    void gameHooksTurnGameEventsIntoCciEventsAndTellTheServerItsOwn()
    {
        assertEquals("[toss, hurt]", Arrays.toString(Arrays.stream(GameEventConfig.instance.listeners).map(l -> l.name).toArray()), "disabled and unknown listeners are dropped");
        EventHandlerServerForge server = (EventHandlerServerForge)ContentCreatorIntegration.eventHandlerServer;
        // The server's player listeners hold only hurt, the one listener marked as a server event.
        assertEquals("[hurt]", Arrays.toString(Arrays.stream(server.playerListeners.get("Player")).map(l -> l.name).toArray()), "once the server allows outcomes it gets the server events");

        // Rereading the client config must replace the toss hook rather than add a second one, so
        // a single drop yields exactly one toss event in the MINECRAFT cache.
        ContentCreatorIntegration.configClient.onConfigLoaded();
        server.playerDropItem(NeoHost.serverPlayer(), new ItemStack(null), true);
        assertEquals(1, EventHandler.EVENT_CACHE.get(EventConfiguration.MINECRAFT).stream().filter(e -> ((GenericEvent)e).eventType().equals("toss")).count(), "a reread config replaces the hook");
    }

    @Test
    void shiftTabReplaysTestLog() throws Exception
    {
        // A test.log line holding one donation for streamlabs with id sl-9; debugMode must be on
        // and left shift held while tab is pressed for it to be replayed.
        Files.writeString(ContentCreatorIntegration.cciProfileDir.resolve("test.log"), "Event SL: {\"type\":\"donation\",\"for\":\"streamlabs\",\"message\":[{\"_id\":\"sl-9\",\"name\":\"dan\",\"amount\":7}]}");
        ContentCreatorIntegration.eventHandlerClient.debugMode = true;
        var keys = Minecraft.getInstance().getWindow().keysDown;
        keys.add(InputConstants.KEY_LSHIFT);
        CciClientHooksTest.pressTab();
        // Shift is released before the check so that later tests see no held key.
        keys.remove(InputConstants.KEY_LSHIFT);
        assertTrue(EventHandler.EVENT_CACHE.get("streamlabs").stream().anyMatch(e -> "sl-9".equals(e.getId())));
    }
}
