package me.pridenia.mods.cci;

import me.pridenia.mods.cci.client.core.EventHandlerClient;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.loader.fabric.LoaderFabric;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.FabricHost;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/** The mod started as Fabric starts it: the main initializer, then the client one with its CompleteConfig file. */
class CciFabricStartTest
{
    @TempDir
    Path config;

    @Test
    void clientInitializerLoadsItsConfigAndAlertsTheFirstRun() throws Exception
    {
        Path file = Files.createDirectories(config.resolve("contentcreatorintegration")).resolve("contentcreatorintegration.json");
        Files.writeString(file, "{\"streamerName\": \"FabricStreamer\", \"defaultProfile\": \"fab\"}");

        FabricHost.start(config);

        assertInstanceOf(LoaderFabric.class, ContentCreatorIntegration.modProxy);
        assertEquals("FabricStreamer", EventHandler.GLOBAL_VARIABLES.get("streamer"));
        assertEquals(config.resolve("contentcreatorintegration/fab"), ContentCreatorIntegration.cciProfileDir);
        assertTrue(Files.exists(config.resolve("contentcreatorintegration/fab/constants.json")));
        assertTrue(ContentCreatorIntegration.isGameHooksDisabled());
        assertEquals(EventHandlerClient.class, ContentCreatorIntegration.eventHandlerClient.getClass());
        assertTrue(EventHandler.TOASTS.stream().anyMatch(t -> t.text.toString().equals("cci.toast.firstRun.text")));
    }
}
