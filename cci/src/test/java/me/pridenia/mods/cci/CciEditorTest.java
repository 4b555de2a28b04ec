/*
 * Works through the config editor in a fixed order, driving it with the workspace's own
 * method_25402, method_25406, method_25400, method_25404 and method_25401 calls. start() brings up
 * a local TwitchServer and puts its URLs in system properties. It also writes the client and
 * server configs, a twitcheventsub profile, notes and a shared library into a temporary folder,
 * then loads the mod. Each @Order test builds on what earlier ones left: files, the current
 * profile, static handler state and the client config. helpEventViewer's neighbour,
 * helpShowsStatisticsSetupDebugAndDocs, counts the follows triggered by
 * eventsViewerPagesReplaysDumpsAndClears. find, button and row locate elements in the fragment
 * tree.
 */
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
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementScrollBar;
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
    /**
     * The GLFW key codes for Escape and Enter; retype uses 259, the GLFW code for Backspace.
     */
    static final int ESCAPE = 256, ENTER = 257;

    @TempDir
    static Path config;
    static Path cci;
    static TwitchServer twitch;

    @BeforeAll
    static void start() throws Exception
    {
        twitch = new TwitchServer();
        // The token "good" is added to the client config only in
        // connectionsListSocketsAndReconnectOrDisconnectThem; until then the editor shows its
        // no-tokens popup.
        twitch.addToken("good", "1234", "bits:read");
        // The local server's URLs are placed in the cci.url properties before the mod loads.
        System.setProperty("cci.url.twitchValidate", twitch.validateUrl());
        System.setProperty("cci.url.twitchHelix", twitch.helixUrl());
        System.setProperty("cci.url.twitchEventSub", twitch.eventSubUrl());

        cci = Files.createDirectories(config.resolve("contentcreatorintegration"));
        Path profile = Files.createDirectories(cci.resolve("default"));
        // firstRun starts false; helpShowsStatisticsSetupDebugAndDocs sets it true to reach the
        // setup workspace, then checks it is written back as false.
        Files.writeString(cci.resolve("contentcreatorintegration.toml"), "[general]\nfirstRun = false\n");
        Files.writeString(cci.resolve("contentcreatorintegration-server.toml"), "[general]\nwhitelistedUsers = [\"Player\"]\n");
        // A single follow event named "Thanks", with a NullCondition and a CommandOutcome;
        // thanks(ws) returns the editor's copy of it.
        Files.writeString(profile.resolve("twitcheventsub.json"), """
                {"configurations": [{"for": "channel", "type": "follow", "events": [
                  {"name": "Thanks", "conditions": [{"type": "NullCondition"}], "outcomes": [{"type": "CommandOutcome", "command": "/thank $user_name"}]}]}]}
                """);
        // Shown in the events viewer's notes tab.
        Files.writeString(profile.resolve("notes.json"), "[{\"name\": \"reminder\", \"note\": \"water the plants\"}]");
        Files.createDirectories(cci.resolve("libs"));
        // A library named "shared" with one condition, opened through the navigation's L menu.
        Files.writeString(cci.resolve("libs/shared.json"), "{\"conditions\": {\"Always\": {\"type\": \"NullCondition\"}}}");
        // editorOpensOnWorkingCopiesAndConfirmsUnsavedExit expects the editor at gui scale 2. At
        // that scale a GUI coordinate is half of a window pixel, which
        // editorScrollsClosesPopupsFirstAndShowsTooltips uses to place the mouse for a hover.
        Minecraft.getInstance().getWindow().width = 1920;
        Minecraft.getInstance().getWindow().height = 1080;
        NeoHost.load(LoaderNeoForge.class, config);
        // Read after load, so eventConfigurations already holds it when an editor opens.
        EventConfiguration.readConfigurationFile("twitcheventsub");
    }

    @AfterAll
    static void stop() throws Exception
    {
        // Ends the sockets opened by the connections test and shuts down the local Twitch server.
        SocketHandler.killSockets(null, -1);
        twitch.close();
    }

    /** As NeoForge's mod list opens a mod's config screen. */
    static WorkspaceConfigs open()
    {
        // Built through the container's IConfigScreenFactory with a null parent, then set as the
        // current screen.
        Screen screen = NeoHost.container().getExtensionPoint(IConfigScreenFactory.class).createScreen(NeoHost.container(), null);
        Minecraft.getInstance().setScreen(screen);
        return (WorkspaceConfigs)screen;
    }

    static void click(me.pridenia.mods.ichunutil.client.gui.bns.Workspace<?> ws, Fragment<?> f, int button)
    {
        // Both calls use the same point, the fragment's centre, and the same button.
        ws.method_25402(f.getCenterX(), f.getCenterY(), button);
        ws.method_25406(f.getCenterX(), f.getCenterY(), button);
    }

    static void click(me.pridenia.mods.ichunutil.client.gui.bns.Workspace<?> ws, Fragment<?> f)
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
        // Each character goes through method_25400 with 0 as its second argument, then ENTER goes
        // through method_25404.
        for(char c : text.toCharArray()) ws.method_25400(c, 0);
        ws.method_25404(ENTER, 0, 0);
    }

    /**
     * Searches depth first: each element is tested, then its children, then, for an ElementList,
     * each item and its children. The first match is returned, or null if nothing matches.
     */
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
        // Matches the text exactly as stored, so keys such as "gui.ok" are searched as written.
        ElementButton<?> button = find(root, ElementButton.class, b -> b.text.equals(text));
        assertNotNull(button, text);
        return button;
    }

    static View<?> view(Window<?, ?> window)
    {
        return window.getCurrentView();
    }

    /**
     * The last entry in windows, which the tests treat as the window most recently opened.
     */
    static Window<?, ?> topWindow(WorkspaceConfigs ws)
    {
        return ws.windows.get(ws.windows.size() - 1);
    }

    static ElementList.Item<?> row(Fragment<?> root, String text)
    {
        // A row matches when the first line of one of its text wrappers starts with text once each
        // section sign and the character after it are removed; for example, "§aEvent: Thanks" is
        // compared as "Event: Thanks".
        ElementList.Item<?> row = find(root, ElementList.Item.class, item -> item.elements.stream().anyMatch(e -> e instanceof ElementTextWrapper w && w.getText().get(0).replaceAll("\u00a7.", "").startsWith(text)));
        assertNotNull(row, text);
        return row;
    }

    @Test
    @Order(1)
    void editorOpensOnWorkingCopiesAndConfirmsUnsavedExit()
    {
        // method_42474's value is set to 3 before opening. It is expected to read 2 while the
        // editor is open and 3 again after it closes.
        Minecraft.getInstance().options.method_42474().method_41748(3);
        WorkspaceConfigs ws = open();
        assertSame(ws, Minecraft.getInstance().field_1755);
        assertEquals(2, Minecraft.getInstance().options.method_42474().method_41753(), "the editor's gui scale");
        // No eventsub token is configured yet, so the editor is expected to show a popup saying
        // so.
        assertTrue(ws.windows.stream().anyMatch(w -> view(w) instanceof ViewPopup p && p.text.getText().get(0).startsWith("No connection has a token")));
        // The editor works on its own copy, so edits stay out of the loaded configurations until
        // it saves.
        assertNotSame(EventConfiguration.eventConfigurations.get("twitcheventsub"), ws.eventConfigurations.get("twitcheventsub"));

        ws.eventConfigurations.get("twitcheventsub").configurations[0].events[0].name = "Changed";
        while(ws.windows.stream().anyMatch(w -> view(w) instanceof ViewPopup)) ws.method_25404(ESCAPE, 0, 0); // the popups close first
        // With the popups gone and an unsaved change, Escape is expected to ask for confirmation
        // instead of closing the editor.
        ws.method_25404(ESCAPE, 0, 0);
        assertSame(ws, Minecraft.getInstance().field_1755, "unsaved changes are asked about");
        Window<?, ?> confirm = topWindow(ws);
        assertInstanceOf(ViewConfirmation.class, view(confirm));
        // Answering yes closes the editor without saving, so the loaded event keeps the name
        // "Thanks".
        click(ws, button(view(confirm), "gui.yes"));
        assertNull(Minecraft.getInstance().field_1755);
        assertEquals("Thanks", EventConfiguration.eventConfigurations.get("twitcheventsub").configurations[0].events[0].name, "nothing was saved");
        assertEquals(3, Minecraft.getInstance().options.method_42474().method_41753(), "the scale is put back");

        // Mod Menu's factory is called with a null parent and must also produce the editor.
        assertInstanceOf(WorkspaceConfigs.class, new me.pridenia.mods.cci.client.gui.cci.ModMenuIntegration().getModConfigScreenFactory().create(null), "Mod Menu's factory makes the editor too");
    }

    /** Opens the editor and closes the no-tokens popup. */
    static WorkspaceConfigs openAndDismiss()
    {
        WorkspaceConfigs ws = open();
        Window<?, ?> popup = topWindow(ws);
        // The popup appears only while no token is configured, so it is clicked only when it is
        // there.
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
        // Control is held only for this single key call.
        withKey(InputConstants.KEY_LCONTROL, () -> ws.method_25404(key, 0, 0));
    }

    @Test
    @Order(2)
    void keysCopyCutPasteSaveAndReload() throws Exception
    {
        WorkspaceConfigs ws = openAndDismiss();
        View<?> nav = view(ws.windowNav), contents = view(ws.windowContents);
        // Selects the event in the navigation, then its name row in the contents. Ctrl+C is
        // expected to fill both ws.clipboard and the clipboard read back through
        // field_1774.method_1460.
        click(ws, row(nav, "Event: Thanks"));
        click(ws, row(contents, "name"));
        ctrl(ws, 67); // C
        assertEquals("Thanks", ws.clipboard);
        assertEquals("Thanks", Minecraft.getInstance().field_1774.method_1460());
        click(ws, row(contents, "queue"));
        ctrl(ws, 86); // V
        assertEquals("Thanks", thanks(ws).queue);
        // The contents view is fetched again after each edit instead of reusing the one taken
        // earlier.
        click(ws, row(view(ws.windowContents), "queue"));
        ctrl(ws, 88); // X
        assertNull(thanks(ws).queue, "cut takes the value out");
        // The event's disabled is false and the outcome's is true, so pasting the event's value
        // into the outcome visibly changes it.
        thanks(ws).disabled = false;
        ((CommandOutcome)thanks(ws).outcomes[0]).disabled = true;
        click(ws, row(view(ws.windowContents), "disabled"));
        ctrl(ws, 67);
        click(ws, row(nav, "outcomes"));
        click(ws, row(nav, "CommandOutcome"));
        click(ws, row(view(ws.windowContents), "disabled"));
        ctrl(ws, 86);
        assertEquals(false, ((CommandOutcome)thanks(ws).outcomes[0]).disabled, "a copied false pastes into a Boolean");
        click(ws, row(nav, "Event: Thanks"));

        // Copying the condition and pasting it on the conditions row should append it, taking the
        // array from one condition to two.
        click(ws, row(nav, "conditions"));
        click(ws, row(view(ws.windowContents), "NullCondition"));
        ctrl(ws, 67);
        click(ws, row(nav, "Event: Thanks"));
        click(ws, row(view(ws.windowContents), "conditions"));
        ctrl(ws, 86);
        assertEquals(2, thanks(ws).conditions.length, "a copied condition is added to the array");

        ctrl(ws, 83); // S
        assertEquals(2, EventConfiguration.eventConfigurations.get("twitcheventsub").configurations[0].events[0].conditions.length);
        // Splitting with a limit of -1 keeps empty trailing parts, so two occurrences of
        // NullCondition give exactly three parts.
        assertTrue(Files.readString(cci.resolve("default/twitcheventsub.json")).split("NullCondition", -1).length == 3, "saved to the file");
        // Ctrl+R is expected to replace the editor with a new WorkspaceConfigs.
        ctrl(ws, 82); // R
        assertNotSame(ws, Minecraft.getInstance().field_1755, "reload opens the editor afresh");
        assertInstanceOf(WorkspaceConfigs.class, Minecraft.getInstance().field_1755);
    }

    /** Replaces the focused text field's text and presses enter. */
    static void retype(WorkspaceConfigs ws, String text)
    {
        // 64 Backspaces clear at most 64 characters of the old text.
        for(int i = 0; i < 64; i++) ws.method_25404(259, 0, 0);
        type(ws, text);
    }

    static WorkspaceConfigs current()
    {
        return (WorkspaceConfigs)Minecraft.getInstance().field_1755;
    }

    static View<?> toolbar(WorkspaceConfigs ws)
    {
        return view(ws.windowToolbar);
    }

    @Test
    @Order(3)
    void toolbarSwitchesProfilesOpensWindowsSavesAndExits() throws Exception
    {
        WorkspaceConfigs ws = openAndDismiss();
        // "+" asks for a new profile name. Naming it "Stream" makes it the current profile
        // directory and the defaultProfile in the client config.
        click(ws, button(toolbar(ws), "+"));
        retype(ws, "Stream");
        assertEquals(cci.resolve("Stream"), ContentCreatorIntegration.cciProfileDir);
        assertTrue(Files.readString(cci.resolve("contentcreatorintegration.toml")).contains("defaultProfile = \"Stream\""));
        // Switching profiles replaces the editor, so it is fetched again.
        ws = current();

        // With Ctrl held, "+" renames the current profile's folder; with Shift held, it opens the
        // folder through class_156.method_668(), whose opened list records the URI.
        withKey(InputConstants.KEY_LCONTROL, () -> click(current(), button(toolbar(current()), "+")));
        retype(current(), "Renamed");
        assertTrue(Files.isDirectory(cci.resolve("Renamed")) && !Files.exists(cci.resolve("Stream")), "ctrl renames the profile's folder");
        withKey(InputConstants.KEY_LSHIFT, () -> click(current(), button(toolbar(current()), "+")));
        assertTrue(class_156.method_668().opened.contains(cci.resolve("Renamed").toFile().toURI().toString()), "shift opens the folder");

        ws = current();
        // The toolbar button named after the current profile opens the profile menu, and choosing
        // "default" switches back.
        click(ws, button(toolbar(ws), "Renamed"));
        click(ws, row(view(topWindow(ws)), "default"));
        assertEquals(cci.resolve("default"), ContentCreatorIntegration.cciProfileDir, "the profile menu switches back");

        ws = current();
        for(Class<?> type : List.of(WindowEventsViewer.class, WindowHelp.class))
        {
            click(ws, button(toolbar(ws), type == WindowHelp.class ? "cci.gui.toolbar.help" : "cci.gui.toolbar.events"));
            assertInstanceOf(type, topWindow(ws));
        }
        // Without tokens, the connections button shows a popup instead of WindowConnections.
        click(ws, button(toolbar(ws), "cci.gui.toolbar.connections"));
        assertTrue(view(topWindow(ws)) instanceof ViewPopup p && p.text.getText().get(0).startsWith("There are no connections"));
        click(ws, button(view(topWindow(ws)), "gui.ok"));

        // The server is started here, and up to 50 client ticks are run until server outcomes are
        // allowed; the toolbar indicator should then read "Server: gui.yes".
        NeoHost.startServer();
        for(int i = 0; i < 50 && !me.pridenia.mods.cci.common.config.outcome.Outcome.canDoServerOutcomes(); i++)
        {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            Minecraft.getInstance().runTick();
        }
        assertTrue(find(toolbar(ws), ElementButton.class, b -> b.text.equals("Server: gui.yes")) != null, "the server indicator shows the server allows outcomes");

        thanks(ws).name = "Saved";
        // Adds a constant to the editor's copy; saving should make EventHandler.combinedConstants
        // hold it.
        ws.constants.constants.conditions.put("always", new me.pridenia.mods.cci.common.config.condition.unconditional.NullCondition());
        click(ws, button(toolbar(ws), "cci.gui.toolbar.save"));
        assertTrue(Files.readString(cci.resolve("default/twitcheventsub.json")).contains("Saved"));
        assertTrue(EventHandler.combinedConstants.conditions.containsKey("always"), "saved constants are read again");
        click(ws, button(toolbar(ws), "cci.gui.toolbar.reload"));
        assertNotSame(ws, current());
        ws = current();
        // Reload builds a new editor with the no-tokens popup, which is dismissed here directly.
        click(ws, button(view(topWindow(ws)), "gui.ok")); // the no-tokens popup
        thanks(ws).name = "Thanks";
        // A final copy, so the lambda below can use it.
        WorkspaceConfigs last = ws;
        // With Shift held, Exit saves and then closes. The name is set back to "Thanks" first,
        // because navigationShowsNodesAndEditsTheirValues looks for the row "Event: Thanks".
        withKey(InputConstants.KEY_LSHIFT, () -> click(last, button(toolbar(last), "cci.gui.toolbar.exit")));
        assertNull(Minecraft.getInstance().field_1755, "shift exits after saving");
        assertTrue(Files.readString(cci.resolve("default/twitcheventsub.json")).contains("Thanks"));
    }

    @Test
    @Order(4)
    void navigationShowsNodesAndEditsTheirValues() throws Exception
    {
        WorkspaceConfigs ws = openAndDismiss();
        View<?> nav = view(ws.windowNav);
        click(ws, button(nav, "constants"));
        assertNotNull(row(nav, "Constants"), "the constants tab shows the constants");
        // "A" opens a menu of configurations; picking twitcheventsub shows its tree again after
        // the constants tab.
        click(ws, button(nav, "A"));
        click(ws, row(view(topWindow(ws)), "twitcheventsub"));
        assertNotNull(row(nav, "EventConfiguration"), "the config menu brings the event configuration back");

        // "X" collapses the tree to a single root row, and "O" expands it fully again.
        click(ws, button(nav, "X"));
        assertEquals(1, ((WindowNavigation.ViewNavigation)nav).list.items.size(), "collapse all");
        click(ws, button(nav, "O"));
        assertNotNull(row(nav, "CommandOutcome"), "expand all");

        click(ws, row(nav, "Event: Thanks"));
        View<?> contents = view(ws.windowContents);
        // Two clicks on the same row count as a double click and open the text editor window.
        click(ws, row(contents, "name"));
        click(ws, row(contents, "name"));
        assertInstanceOf(WindowEditString.class, topWindow(ws), "a double click edits the text");
        retype(ws, "Renamed");
        assertEquals("Renamed", thanks(ws).name);
        assertNotNull(row(nav, "Event: Renamed"), "the tree shows the new name");
        // Saved, edited again, then saved again, to check that the second save also reaches the
        // file.
        ctrl(ws, 83); // S
        click(ws, row(view(ws.windowContents), "name"));
        click(ws, row(view(ws.windowContents), "name"));
        retype(ws, "Again");
        ctrl(ws, 83);
        assertTrue(Files.readString(cci.resolve("default/twitcheventsub.json")).contains("\"Again\""), "an edit after a save is saved too");

        click(ws, row(nav, "CommandOutcome"));
        click(ws, row(view(ws.windowContents), "feedbackKeys"));
        click(ws, row(view(ws.windowContents), "feedbackKeys"));
        assertInstanceOf(ViewEditList.class, view(topWindow(ws)), "a list is edited in the list editor");
        // The typed key becomes the list's only element once Done is clicked.
        type(ws, "commands.time.query");
        click(ws, button(view(topWindow(ws)), "gui.done"));
        assertArrayEquals(new String[]{"commands.time.query"}, ((CommandOutcome)thanks(ws).outcomes[0]).feedbackKeys);

        // "L" opens a menu of libraries. "Create new..." followed by a name should write
        // libs/mine.json with a "New Condition" and show that library.
        click(ws, button(nav, "L"));
        click(ws, row(view(topWindow(ws)), "shared"));
        assertEquals("Library: shared", nav.title);
        click(ws, button(nav, "L"));
        click(ws, row(view(topWindow(ws)), "Create new..."));
        type(ws, "mine");
        assertTrue(Files.readString(cci.resolve("libs/mine.json")).contains("New Condition"));
        // Read from current() rather than ws.
        assertEquals("Library: mine", view(current().windowNav).title, "the new library is shown");
        Minecraft.getInstance().setScreen(null);
    }

    @Test
    @Order(5)
    void eventsViewerPagesReplaysDumpsAndClears() throws Exception
    {
        for(String name : List.of("ann", "ben"))
        {
            // Two follows that helpShowsStatisticsSetupDebugAndDocs later counts in the
            // statistics.
            EventHandler.triggerOrQueueEvent(new GenericEvent("twitcheventsub", "channel", "follow", "follow-" + name, new HashMap<>(Map.of("user_name", name, "cci-type-for", "channel", "cci-type-event", "follow"))));
        }
        // One queued entry under "slow", so clearing the queues later reports exactly 1.
        EventHandler.QUEUES.computeIfAbsent("slow", k -> new ArrayList<>()).add(new Event.Queue(new Event(), null, new HashMap<>(), new me.pridenia.mods.cci.common.config.outcome.Outcome[0]));
        WorkspaceConfigs ws = openAndDismiss();
        click(ws, button(toolbar(ws), "cci.gui.toolbar.events"));
        View<?> viewer = view(topWindow(ws));
        click(ws, button(viewer, "twitcheventsub"));
        assertNotNull(row(viewer, "user_name"));
        // The toString of the first item's object identifies the event on display; ">" should show
        // a different one.
        String first = find(viewer, ElementList.Item.class, i -> true).getObject().toString();
        click(ws, button(viewer, ">"));
        assertNotEquals(first, find(viewer, ElementList.Item.class, i -> true).getObject().toString(), "the next event");

        int cached = EventHandler.EVENT_CACHE.get("twitcheventsub").size();
        // Replay is expected to leave the cache at the same size.
        click(ws, button(viewer, "cci.gui.eventViewer.replay"));
        assertEquals(cached, EventHandler.EVENT_CACHE.get("twitcheventsub").size(), "a replayed event is cached again");

        click(ws, button(viewer, "global"));
        assertNotNull(row(viewer, "streamer"));
        // In the global tab a variable's row holds its name and its value; "X" hides the values,
        // leaving one element per row.
        assertEquals(2, row(viewer, "streamer").elements.size(), "name and value");
        click(ws, button(viewer, "X"));
        assertEquals(1, row(viewer, "streamer").elements.size(), "values hidden");
        click(ws, button(viewer, "notes"));
        assertNotNull(row(viewer, "reminder"));

        // Dump should write default/dump.json containing the cached event id "follow-ann", and
        // then show a popup, which is dismissed.
        click(ws, button(viewer, "cci.gui.eventViewer.dump"));
        assertTrue(Files.readString(cci.resolve("default/dump.json")).contains("follow-ann"));
        click(ws, button(view(topWindow(ws)), "gui.ok"));
        click(ws, button(viewer, "cci.gui.eventViewer.clearQueues"));
        assertTrue(EventHandler.QUEUES.isEmpty());
        assertTrue(view(topWindow(ws)) instanceof ViewPopup p && p.text.getText().get(0).equals("Cleared 1 queued outcomes"));
        Minecraft.getInstance().setScreen(null);
    }

    @Test
    @Order(6)
    void connectionsListSocketsAndReconnectOrDisconnectThem() throws Exception
    {
        // The token is added before opening, so open() is used and no popup is expected.
        ContentCreatorIntegration.configClient.eventsubOauthTokens.add("good");
        WorkspaceConfigs ws = open();
        click(ws, button(toolbar(ws), "cci.gui.toolbar.connections"));
        Window<?, ?> window = topWindow(ws);
        assertInstanceOf(WindowConnections.class, window);
        WorkspaceConfigs finalWs = ws;
        // Reconnect with Shift held should start a TwitchEventSub socket. Its row's second element
        // is then polled for up to 300 ticks, 10 ms apart, until it reads "connected".
        withKey(InputConstants.KEY_LSHIFT, () -> click(finalWs, button(view(window), "cci.gui.connections.reconnect")));
        ElementList.Item<?> row = row(view(window), "TwitchEventSub - 1");
        for(int i = 0; i < 300 && !((ElementTextWrapper)row.elements.get(1)).getText().get(0).equals("connected"); i++)
        {
            NeoHost.tick();
            Thread.sleep(10);
        }
        assertEquals("connected", ((ElementTextWrapper)row.elements.get(1)).getText().get(0));
        // Reconnecting the selected row should leave exactly one TwitchEventSub socket with id 1,
        // and Disconnect should leave none.
        click(ws, row);
        click(ws, button(view(window), "cci.gui.connections.reconnect"));
        assertEquals(1, SocketHandler.sockets.stream().filter(s -> s.getSocketType().equals("TwitchEventSub") && s.getSocketId() == 1).count(), "the old socket ended");
        click(ws, row(view(window), "TwitchEventSub - 1"));
        click(ws, button(view(window), "cci.gui.connections.disconnect"));
        assertTrue(SocketHandler.sockets.isEmpty());
        Minecraft.getInstance().setScreen(null);
    }

    @Test
    @Order(7)
    void helpShowsStatisticsSetupDebugAndDocs() throws Exception
    {
        WorkspaceConfigs ws = openAndDismiss();
        click(ws, button(toolbar(ws), "cci.gui.toolbar.help"));
        View<?> help = view(topWindow(ws));
        assertNotNull(find(help, ElementTextWrapper.class, w -> w.getText().get(0).startsWith("Pick a configuration")));
        click(ws, button(help, "cci.gui.help.stats"));
        View<?> stats = view(topWindow(ws));
        assertInstanceOf(WindowStatistics.class, topWindow(ws));
        // Three counts: the two follows from eventsViewerPagesReplaysDumpsAndClears and its
        // replay.
        assertNotNull(row(stats, "3 x twitcheventsub follow"), "two follows and a replay");
        // Reset should empty the statistics and show a popup, which is dismissed.
        click(ws, button(stats, "cci.gui.stats.reset"));
        assertTrue(EventHandler.stats.stats.isEmpty());
        click(ws, button(view(topWindow(ws)), "gui.ok"));

        click(ws, button(help, "cci.gui.help.debug"));
        assertTrue(ContentCreatorIntegration.eventHandlerClient.debugMode);
        click(ws, button(view(topWindow(ws)), "gui.ok"));
        click(ws, button(help, "cci.gui.help.docs"));
        // The docs button is expected to open its page through class_156.method_668().
        assertTrue(class_156.method_668().opened.contains("https://docs.example/"));

        // With firstRun true, the setup button opens WorkspaceFirstRun. Done there should clear
        // firstRun, write it to the file and return to this editor.
        ContentCreatorIntegration.configClient.firstRun = true;
        click(ws, button(help, "cci.firstRun.setup.name"));
        WorkspaceFirstRun setup = assertInstanceOf(WorkspaceFirstRun.class, Minecraft.getInstance().field_1755);
        click(setup, button(view(setup.windows.get(0)), "gui.done"));
        assertFalse(ContentCreatorIntegration.configClient.firstRun);
        assertTrue(Files.readString(cci.resolve("contentcreatorintegration.toml")).contains("firstRun = false"));
        assertSame(ws, Minecraft.getInstance().field_1755, "back to the editor");
    }

    @Test
    @Order(8)
    void editorScrollsClosesPopupsFirstAndShowsTooltips() throws Exception
    {
        StringBuilder events = new StringBuilder();
        // Writes 40 events, "Event 0" to "Event 39", into a profile named "long", so the fully
        // expanded tree runs past the visible area.
        for(int i = 0; i < 40; i++) events.append(i == 0 ? "" : ",").append("{\"name\": \"Event ").append(i).append("\"}");
        Files.writeString(Files.createDirectories(cci.resolve("long")).resolve("twitcheventsub.json"), "{\"configurations\": [{\"for\": \"channel\", \"type\": \"follow\", \"events\": [" + events + "]}]}");
        // Opened this time through the client command followed by a tick, not through open().
        NeoHost.runClientCommand("cci edit");
        NeoHost.tick();
        WorkspaceConfigs ws = current();
        click(ws, button(toolbar(ws), "cci.gui.toolbar.help"));
        click(ws, button(view(topWindow(ws)), "cci.gui.help.debug"));
        assertTrue(view(topWindow(ws)) instanceof ViewPopup);
        // The first Escape closes the debug popup and the second closes the help window, leaving
        // three windows and the editor still open.
        ws.method_25404(ESCAPE, 0, 0);
        ws.method_25404(ESCAPE, 0, 0);
        assertSame(ws, current(), "Escape closes the help window and its popup, not the editor");
        assertEquals(3, ws.windows.size());

        click(ws, button(toolbar(ws), "default"));
        Window<?, ?> menu = topWindow(ws);
        // A click on the navigation window, outside the profile menu, should close the menu.
        click(ws, ws.windowNav);
        assertFalse(ws.windows.contains(menu), "a click elsewhere closes the context menu");
        click(ws, button(toolbar(ws), "default"));
        // Choosing "long" replaces the editor, so it is fetched again.
        click(ws, row(view(topWindow(ws)), "long"));
        ws = current();

        click(ws, button(view(ws.windowNav), "O")); // expand all
        ElementList<?, ?> tree = ((WindowNavigation.ViewNavigation)view(ws.windowNav)).list;
        ElementList.Item<?> last = tree.items.get(tree.items.size() - 1);
        assertTrue(last.getTop() > tree.getBottom(), "the last row starts out of sight");
        // 60 calls of method_25401 over the tree's centre, with -1 as the last argument, should
        // bring the last row fully into view.
        for(int notch = 0; notch < 60; notch++) ws.method_25401(tree.getCenterX(), tree.getCenterY(), 0, -1);
        assertTrue(last.getBottom() <= tree.getBottom() && last.getTop() >= tree.getTop(), "the wheel brought it into sight");
        click(ws, last);
        assertTrue(last.selected);
        ElementScrollBar<?> bar = find(view(ws.windowNav), ElementScrollBar.class, b -> b.orientation == ElementScrollBar.Orientation.VERTICAL);
        // A click at the top of the vertical scroll bar should scroll the tree back so the last
        // row is out of view again.
        ws.method_25402(bar.getCenterX(), bar.getTop(), 0);
        ws.method_25406(bar.getCenterX(), bar.getTop(), 0);
        assertTrue(last.getTop() > tree.getBottom(), "a click at the top of the scroll bar scrolls back up");

        ElementButton<?> save = button(toolbar(ws), "cci.gui.toolbar.save");
        // Window pixels are twice the GUI coordinates at scale 2. The tick then draws the screen,
        // and screenFrame.drawn records the tooltip's text.
        Minecraft.getInstance().getWindow().mouseX = save.getCenterX() * 2;
        Minecraft.getInstance().getWindow().mouseY = save.getCenterY() * 2;
        NeoHost.tick();
        assertTrue(Minecraft.getInstance().screenFrame.drawn.stream().anyMatch(d -> d.text().equals("Save the configurations")), "the hovered button's tooltip");

        ws.eventConfigurations.get("twitcheventsub").configurations[0].events[0].name = "Changed";
        ws.method_25404(ESCAPE, 0, 0);
        assertInstanceOf(ViewConfirmation.class, view(topWindow(ws)));
        // A second Escape while the confirmation is showing should close only the confirmation.
        ws.method_25404(ESCAPE, 0, 0);
        assertSame(ws, current(), "Escape over the confirmation closes only the confirmation");
        assertFalse(view(topWindow(ws)) instanceof ViewConfirmation);
        // Restores the default profile after the switch to "long", then clears the screen.
        ContentCreatorIntegration.setProfile("default");
        Minecraft.getInstance().setScreen(null);
    }
}
