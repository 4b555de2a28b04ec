package me.pridenia.mods.cci;

import com.mojang.blaze3d.platform.InputConstants;

import me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs;
import me.pridenia.mods.cci.client.gui.cci.firstrun.WorkspaceFirstRun;
import me.pridenia.mods.cci.client.gui.cci.window.WindowContents;
import me.pridenia.mods.cci.client.gui.cci.window.WindowNavigation;
import me.pridenia.mods.cci.client.gui.cci.window.popup.WindowConnections;
import me.pridenia.mods.cci.client.gui.cci.window.popup.WindowEditString;
import me.pridenia.mods.cci.client.gui.cci.window.popup.WindowEventsViewer;
import me.pridenia.mods.cci.client.gui.cci.window.popup.WindowHelp;
import me.pridenia.mods.cci.client.gui.cci.window.popup.WindowStatistics;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.Event;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.config.outcome.CommandOutcome;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.mods.cci.common.thread.SocketHandler;
import me.pridenia.mods.cci.loader.neoforge.LoaderNeoForge;
import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.Element;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementButton;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementList;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementTextWrapper;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl.ViewConfirmation;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl.ViewEditList;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl.ViewPopup;

import net.minecraft.class_156;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import standin.NeoHost;
import standin.web.TwitchServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.*;

/** The config editor, opened where the program opens it and worked through the toolkit's own mouse and key handling. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CciEditorTest
{
    static final int ESCAPE = 256, ENTER = 257;

    @TempDir
    static Path config;
    static Path cci;
    static TwitchServer twitch;

    @BeforeAll
    static void start() throws Exception
    {
        twitch = new TwitchServer();
        twitch.addToken("good", "1234", "bits:read");
        System.setProperty("cci.url.twitchValidate", twitch.validateUrl());
        System.setProperty("cci.url.twitchHelix", twitch.helixUrl());
        System.setProperty("cci.url.twitchEventSub", twitch.eventSubUrl());

        cci = Files.createDirectories(config.resolve("contentcreatorintegration"));
        Path profile = Files.createDirectories(cci.resolve("default"));
        Files.writeString(cci.resolve("contentcreatorintegration.toml"), "[general]\nfirstRun = false\n");
        Files.writeString(profile.resolve("twitcheventsub.json"), """
                {"configurations": [{"for": "channel", "type": "follow", "events": [
                  {"name": "Thanks", "conditions": [{"type": "NullCondition"}], "outcomes": [{"type": "CommandOutcome", "command": "/thank $user_name"}]}]}]}
                """);
        Files.writeString(profile.resolve("notes.json"), "[{\"name\": \"reminder\", \"note\": \"water the plants\"}]");
        Files.createDirectories(cci.resolve("libs"));
        Files.writeString(cci.resolve("libs/shared.json"), "{\"conditions\": {\"Always\": {\"type\": \"NullCondition\"}}}");
        Minecraft.getInstance().getWindow().width = 1920;
        Minecraft.getInstance().getWindow().height = 1080;
        NeoHost.load(LoaderNeoForge.class, config);
        EventConfiguration.readConfigurationFile("twitcheventsub");
    }

    @AfterAll
    static void stop() throws Exception
    {
        SocketHandler.killSockets(null, -1);
        twitch.close();
    }

    /** As NeoForge's mod list opens a mod's config screen. */
    static WorkspaceConfigs open()
    {
        Screen screen = NeoHost.container().getExtensionPoint(IConfigScreenFactory.class).createScreen(NeoHost.container(), null);
        Minecraft.getInstance().setScreen(screen);
        return (WorkspaceConfigs)screen;
    }

    static void click(WorkspaceConfigs ws, Fragment<?> f, int button)
    {
        ws.method_25402(f.getCenterX(), f.getCenterY(), button);
        ws.method_25406(f.getCenterX(), f.getCenterY(), button);
    }

    static void click(WorkspaceConfigs ws, Fragment<?> f)
    {
        click(ws, f, 0);
    }

    static void withKey(int key, Runnable action)
    {
        Minecraft.getInstance().getWindow().keysDown.add(key);
        try
        {
            action.run();
        }
        finally
        {
            Minecraft.getInstance().getWindow().keysDown.remove(key);
        }
    }

    static void type(WorkspaceConfigs ws, String text)
    {
        for(char c : text.toCharArray()) ws.method_25400(c, 0);
        ws.method_25404(ENTER, 0, 0);
    }

    static void tick(WorkspaceConfigs ws, int ticks)
    {
        for(int i = 0; i < ticks; i++) ws.method_25393();
    }

    @SuppressWarnings("unchecked")
    static <T extends Element<?>> T find(Fragment<?> root, Class<T> type, Predicate<T> test)
    {
        for(Element<?> element : root.elements)
        {
            if(type.isInstance(element) && test.test((T)element)) return (T)element;
            T inner = find(element, type, test);
            if(inner != null) return inner;
            if(element instanceof ElementList<?, ?> list)
            {
                for(ElementList.Item<?> item : list.items)
                {
                    if(type.isInstance(item) && test.test((T)item)) return (T)item;
                    inner = find(item, type, test);
                    if(inner != null) return inner;
                }
            }
        }
        return null;
    }

    static ElementButton<?> button(Fragment<?> root, String text)
    {
        ElementButton<?> button = find(root, ElementButton.class, b -> b.text.equals(text));
        assertNotNull(button, text);
        return button;
    }

    static View<?> view(Window<?, ?> window)
    {
        return window.getCurrentView();
    }

    static Window<?, ?> topWindow(WorkspaceConfigs ws)
    {
        return ws.windows.get(ws.windows.size() - 1);
    }

    static ElementList.Item<?> row(Fragment<?> root, String text)
    {
        ElementList.Item<?> row = find(root, ElementList.Item.class, item -> item.elements.stream().anyMatch(e -> e instanceof ElementTextWrapper w && w.getText().get(0).replaceAll("\u00a7.", "").startsWith(text)));
        assertNotNull(row, text);
        return row;
    }

    @Test
    @Order(1)
    void editorOpensOnWorkingCopiesAndConfirmsUnsavedExit()
    {
        Minecraft.getInstance().options.method_42474().method_41748(3);
        WorkspaceConfigs ws = open();
        assertSame(ws, Minecraft.getInstance().field_1755);
        assertEquals(2, Minecraft.getInstance().options.method_42474().method_41753(), "the editor's gui scale");
        assertTrue(ws.windows.stream().anyMatch(w -> view(w) instanceof ViewPopup p && p.text.getText().get(0).startsWith("No connection has a token")));
        assertNotSame(EventConfiguration.eventConfigurations.get("twitcheventsub"), ws.eventConfigurations.get("twitcheventsub"));

        ws.eventConfigurations.get("twitcheventsub").configurations[0].events[0].name = "Changed";
        ws.method_25404(ESCAPE, 0, 0);
        assertSame(ws, Minecraft.getInstance().field_1755, "unsaved changes are asked about");
        Window<?, ?> confirm = topWindow(ws);
        assertInstanceOf(ViewConfirmation.class, view(confirm));
        click(ws, button(view(confirm), "gui.yes"));
        assertNull(Minecraft.getInstance().field_1755);
        assertEquals("Thanks", EventConfiguration.eventConfigurations.get("twitcheventsub").configurations[0].events[0].name, "nothing was saved");
        assertEquals(3, Minecraft.getInstance().options.method_42474().method_41753(), "the scale is put back");
    }

    /** Opens the editor and closes the no-tokens popup. */
    static WorkspaceConfigs openAndDismiss()
    {
        WorkspaceConfigs ws = open();
        Window<?, ?> popup = topWindow(ws);
        if(view(popup) instanceof ViewPopup)
        {
            click(ws, button(view(popup), "gui.ok"));
        }
        return ws;
    }

    static Event thanks(WorkspaceConfigs ws)
    {
        return ws.eventConfigurations.get("twitcheventsub").configurations[0].events[0];
    }

    static void ctrl(WorkspaceConfigs ws, int key)
    {
        withKey(InputConstants.KEY_LCONTROL, () -> ws.method_25404(key, 0, 0));
    }

    @Test
    @Order(2)
    void keysCopyCutPasteSaveAndReload() throws Exception
    {
        WorkspaceConfigs ws = openAndDismiss();
        View<?> nav = view(ws.windowNav), contents = view(ws.windowContents);
        click(ws, row(nav, "Event: Thanks"));
        click(ws, row(contents, "name"));
        ctrl(ws, 67); // C
        assertEquals("Thanks", ws.clipboard);
        assertEquals("Thanks", Minecraft.getInstance().field_1774.method_1460());
        click(ws, row(contents, "queue"));
        ctrl(ws, 86); // V
        assertEquals("Thanks", thanks(ws).queue);
        click(ws, row(view(ws.windowContents), "queue"));
        ctrl(ws, 88); // X
        assertNull(thanks(ws).queue, "cut takes the value out");

        click(ws, row(nav, "conditions"));
        click(ws, row(view(ws.windowContents), "NullCondition"));
        ctrl(ws, 67);
        click(ws, row(nav, "Event: Thanks"));
        click(ws, row(view(ws.windowContents), "conditions"));
        ctrl(ws, 86);
        assertEquals(2, thanks(ws).conditions.length, "a copied condition is added to the array");

        ctrl(ws, 83); // S
        assertEquals(2, EventConfiguration.eventConfigurations.get("twitcheventsub").configurations[0].events[0].conditions.length);
        assertTrue(Files.readString(cci.resolve("default/twitcheventsub.json")).split("NullCondition", -1).length == 3, "saved to the file");
        ctrl(ws, 82); // R
        assertNotSame(ws, Minecraft.getInstance().field_1755, "reload opens the editor afresh");
        assertInstanceOf(WorkspaceConfigs.class, Minecraft.getInstance().field_1755);
    }
}
