package me.pridenia.mods.cci.mixin;

import me.pridenia.mods.cci.client.event.Toast;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.event.EventHandler;

import net.minecraft.class_2556;
import net.minecraft.class_2588;
import net.minecraft.class_2635;
import net.minecraft.class_408;
import net.minecraft.class_634;
import net.minecraft.class_7439;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.network.chat.Component;
import standin.FabricHost;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/** Runs inside the mixin host's class loader, on the game Fabric started, with the mod's mixins applied. */
public class MixinDriver
{
    static
    {
        try
        {
            FabricHost.start(Files.createTempDirectory("cci-fabric"));
        }
        catch(Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static void chatOpensTheEditor()
    {
        class_408 chat = new class_408();
        for(String line : List.of("/cci", "/cci  edit", "/cci e"))
        {
            ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig = false;
            assertTrue(chat.handleChatInput(line, true));
            assertTrue(ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig, line);
        }
        ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig = false;
        chat.handleChatInput("/cci reload", true);
        chat.handleChatInput("hello /cci", true);
        assertFalse(ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig);
        assertEquals(List.of("/cci reload", "hello /cci"), class_408.SENT, "only what is not /cci or /cci edit is sent");
        assertTrue(Minecraft.getInstance().field_1705.method_1743().history.contains("/cci edit"), "the normalised line is kept in the history");
        chat.handleChatInput("/cci", true);
        FabricHost.tick();
        assertInstanceOf(me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs.class, Minecraft.getInstance().field_1755, "Fabric's next client tick opens the editor");
    }

    public static void commandRepliesAreCaptured()
    {
        class_634 connection = new class_634();
        EventHandler.commandFeedbackListeners.add(new EventHandler.CommandFeedbackListener("newer", new String[]{"commands.time.query"}));
        connection.handleSystemChat(new class_7439(Component.literal("unrelated"), false));
        connection.handleSystemChat(new class_7439(Component.translatable("commands.time.query", 6000), false));
        EventHandler.commandFeedbackListeners.add(new EventHandler.CommandFeedbackListener("older", null));
        connection.onGameMessage(new class_2635(new class_2588("commands.seed.success", 42), class_2556.field_11735, UUID.randomUUID()));
        Minecraft.getInstance().runTick();
        assertEquals("commands.time.query[6000]", EventHandler.GLOBAL_VARIABLES.get("newer"));
        assertEquals("commands.seed.success[42]", EventHandler.GLOBAL_VARIABLES.get("older").toString());
        assertEquals(List.of("unrelated"), Minecraft.getInstance().chat.stream().map(Component::getString).toList(), "captured replies stay out of chat");
    }

    public static void loadedGameFlushesToasts()
    {
        assertFalse(ContentCreatorIntegration.postInit);
        assertFalse(EventHandler.TOASTS.isEmpty(), "the first-run alert waits");
        Minecraft mc = Minecraft.getInstance();
        mc.setOverlay(new LoadingOverlay());
        assertFalse(ContentCreatorIntegration.postInit);
        mc.setOverlay(null);
        assertTrue(ContentCreatorIntegration.postInit);
        assertTrue(EventHandler.TOASTS.isEmpty());
        assertTrue(mc.getToasts().shown.stream().anyMatch(t -> ((Toast)t).text.toString().equals("cci.toast.firstRun.text")));
    }
}
