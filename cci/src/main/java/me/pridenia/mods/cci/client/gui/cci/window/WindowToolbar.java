/*
 * Builds a fixed, undraggable toolbar strip for the configuration workspace, with controls to
 * switch, create or rename profiles, open the events, connections and help popups, save or reload
 * configurations, and exit. Switching, creating and renaming profiles all run through
 * changeProfile, which on success re-reads notes, statistics and configurations, stores the new
 * default profile, refills the profile list and rebuilds the GUI through reloadGui. save installs
 * the workspace's edited configuration map as EventConfiguration.eventConfigurations and writes
 * each file only when its JSON differs from what was loaded, then reloads all configurations. tick
 * runs the clipboard-text countdown and copies Outcome.canDoServerOutcomes onto the server
 * indicator on every call.
 */
package me.pridenia.mods.cci.client.gui.cci.window;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import me.pridenia.mods.cci.api.socket.SocketProvider;
import me.pridenia.mods.cci.client.core.EventHandlerClient;
import me.pridenia.mods.cci.client.event.Toast;
import me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs;
import me.pridenia.mods.cci.client.gui.cci.window.popup.WindowConnections;
import me.pridenia.mods.cci.client.gui.cci.window.popup.WindowEditString;
import me.pridenia.mods.cci.client.gui.cci.window.popup.WindowEventsViewer;
import me.pridenia.mods.cci.client.gui.cci.window.popup.WindowHelp;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.Constants;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.config.outcome.Outcome;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.cci.common.thread.SocketHandler;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementButton;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementDropdownContextMenu;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementTextWrapper;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementToggleTextable;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl.ViewPopup;

import net.minecraft.class_1074;
import net.minecraft.class_155;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Window holding a single ViewToolbar; all buttons, layout and actions live in the view, while the
 * window only fixes its own size and behaviour.
 */
public class WindowToolbar extends Window<WorkspaceConfigs, WindowToolbar.ViewToolbar>
{
    public WindowToolbar(WorkspaceConfigs parent)
    {
        super(parent);

        setView(new ViewToolbar(this));

        // Height is one 20-pixel row plus a border on each side, so a border size of 3 gives 26;
        // the width of 200 is only the starting value.
        size(200, 20 + borderSize.get() * 2);

        // With docking, raising, dragging, resizing and the title all turned off, the strip stays
        // where the workspace puts it.
        disableDockingEntirely();
        disableBringToFront();
        disableDrag();
        disableDragResize();
        disableTitle();
    }

    /**
     * Creates every toolbar element in its constructor and lays them out with constraints: profile
     * controls, events and connections run left to right, and exit, save, reload, help and the
     * server indicator chain leftward from the right edge.
     */
    public static class ViewToolbar extends View<WindowToolbar>
    {
        /**
         * tick counts textTimeout down once per call while it is above zero, and resets
         * clipboardText to a single space when the count reaches zero.
         */
        public ElementTextWrapper clipboardText;
        public int textTimeout;

        /**
         * populateProfileNames clears and refills this same list object rather than replacing it,
         * and this object is what the profile dropdown is built with.
         */
        public ArrayList<String> profileNames = new ArrayList<>();
        public ElementToggleTextable serverIndicator;

        public ViewToolbar(@NotNull WindowToolbar parent)
        {
            super(parent, "");

            int padding = 3;

            // Runs before the dropdown is built, so the list already holds the profile directories
            // when it is passed in.
            populateProfileNames();

            int buttonWidth = 80;

            // The dropdown label starts as the current profile directory's name; picking an entry
            // trims it, shows it as the label and hands it to changeProfile.
            ElementDropdownContextMenu<String> profileSetter = new ElementDropdownContextMenu<>(this, ContentCreatorIntegration.cciProfileDir.getFileName().toString(), profileNames, (menu, item) -> {
                if(item.selected)
                {
                    menu.text = item.getObject().trim();
                    changeProfile(menu.text);
                }
            });
            profileSetter.setSize(buttonWidth, 20);
            profileSetter.setConstraint(new Constraint(profileSetter).
                    left(this, Constraint.Property.Type.LEFT, padding).
                    top(this, Constraint.Property.Type.TOP, padding).
                    bottom(this, Constraint.Property.Type.BOTTOM, padding));
            elements.add(profileSetter);

            // The "+" button has three branches: when class_437.method_25442() holds, the profile
            // directory is passed to class_156.method_668().method_672; else when
            // class_437.method_25441() holds, a prompt seeded with the current profile name
            // renames that directory; otherwise a prompt seeded with "NewProfile" switches to a
            // newly named profile.
            ElementButton newProfile = new ElementButton(this, "+", (btn, mouseX, mouseY) -> {
                if(class_437.method_25442())
                {
                    class_156.method_668().method_672(ContentCreatorIntegration.cciProfileDir.toFile());
                }
                else if(class_437.method_25441())
                {
                    getWorkspace().openWindowInCenter(new WindowEditString<>(parent.parent, ContentCreatorIntegration.cciProfileDir.getFileName().toString(), text -> {
                        String newProf = text;

                        // Each character in class_155.field_1126 becomes an underscore, then dots,
                        // slashes and double quotes do too, so "my.profile/x" becomes
                        // "my_profile_x".
                        for(char c0 : class_155.field_1126) //remove illegal characters
                        {
                            newProf = newProf.replace(c0, '_');
                        }

                        newProf = newProf.replaceAll("[./\"]", "_");

                        // Names are cut to their first 255 characters, so a 300-character entry
                        // keeps only the first 255.
                        if(newProf.length() > 255)
                        {
                            newProf = newProf.substring(0, 255);
                        }

                        try
                        {
                            // Moves the whole current profile directory to a sibling path with the
                            // new name. Without a replace option, Files.move throws if that target
                            // already exists, which lands in the catch below. Only after the move
                            // succeeds is the profile switched to the new name and the label
                            // updated.
                            Files.move(ContentCreatorIntegration.cciProfileDir, ContentCreatorIntegration.cciProfileDir.getParent().resolve(newProf));
                            changeProfile(newProf);
                            profileSetter.text = newProf;
                        }
                        catch(IOException e)
                        {
                            // The error popup quotes the text as typed, not the cleaned name.
                            ViewPopup.popup(getWorkspace(), 0.3D, 0.3D, w -> {}, class_1074.method_4662("cci.command.profile.errorChangingProfile", text));
                            e.printStackTrace();
                        }
                    }), 0.8D, 100D, true);
                }
                else
                {
                    // Same cleanup as the rename branch, but nothing is moved; the cleaned name
                    // goes straight to changeProfile, and the label is set to it afterwards
                    // whichever way changeProfile went.
                    getWorkspace().openWindowInCenter(new WindowEditString<>(parent.parent, "NewProfile", text -> {
                        String newProf = text;

                        for(char c0 : class_155.field_1126) //remove illegal characters
                        {
                            newProf = newProf.replace(c0, '_');
                        }

                        newProf = newProf.replaceAll("[./\"]", "_");

                        if(newProf.length() > 255)
                        {
                            newProf = newProf.substring(0, 255);
                        }

                        changeProfile(newProf);
                        profileSetter.text = newProf;
                    }), 0.8D, 100D, true);
                }
            }).setSize(14, 14);
            newProfile.setTooltip(class_1074.method_4662("cci.gui.toolbar.newProfile"));
            newProfile.setConstraint(new Constraint(newProfile).
                    left(profileSetter, Constraint.Property.Type.RIGHT, padding).
                    top(this, Constraint.Property.Type.TOP, padding).
                    bottom(this, Constraint.Property.Type.BOTTOM, padding));
            elements.add(newProfile);

            ElementButton events = new ElementButton(this, "cci.gui.toolbar.events", (btn, mouseX, mouseY) -> {
                getWorkspace().openWindowInCenter(new WindowEventsViewer(parent.parent), 0.6D, 0.9D, true);
            }).setSize(buttonWidth, 20);
            events.setTooltip(class_1074.method_4662("cci.gui.toolbar.eventViewer"));
            // A 16-pixel gap, rather than the usual padding, separates the profile controls from
            // the Events button.
            events.setConstraint(new Constraint(events).
                    left(newProfile, Constraint.Property.Type.RIGHT, 16).
                    top(this, Constraint.Property.Type.TOP, padding).
                    bottom(this, Constraint.Property.Type.BOTTOM, padding));
            elements.add(events);

            ElementButton connections = new ElementButton(this, "cci.gui.toolbar.connections", (btn, mouseX, mouseY) -> {

                // Any provider whose config token list is non-empty counts, even when no socket is
                // open yet.
                boolean hasSocket = false;
                for(SocketProvider socketProvider : SocketHandler.SOCKET_PROVIDERS)
                {
                    if(socketProvider.getConfigTokens().get().size() > 0)
                    {
                        hasSocket = true;
                        break;
                    }
                }

                // The connections window opens when at least one socket exists or a provider has
                // config tokens; otherwise a popup appears and no window is created.
                if(!SocketHandler.sockets.isEmpty() || hasSocket)
                {
                    WindowConnections window = new WindowConnections(parent.parent);
                    getWorkspace().openWindowInCenter(window, 0.4D, 0.5D, true);
                    // init is called only after the window has been placed in the workspace.
                    window.init();
                }
                else
                {
                    ViewPopup.popup(parent.parent, 0.3D, 110D, w -> {}, class_1074.method_4662("cci.command.nosockets"));
                }
            });
            connections.setSize(buttonWidth, 20);
            connections.setConstraint(new Constraint(connections).
                    left(events, Constraint.Property.Type.RIGHT, padding * 5).
                    top(this, Constraint.Property.Type.TOP, padding).
                    bottom(this, Constraint.Property.Type.BOTTOM, padding));
            elements.add(connections);

            // Starts as a single space, the same value tick restores when textTimeout runs out.
            clipboardText = new ElementTextWrapper(this);
            clipboardText.setText(" ").setWidth(100);
            clipboardText.setConstraint(new Constraint(clipboardText).
                    left(connections, Constraint.Property.Type.RIGHT, 8));
            elements.add(clipboardText);

            // When class_437.method_25442() holds, the screen is closed only if save returned
            // true, with a toast; if save failed, a popup appears and the screen stays open. When
            // it does not hold, the screen closes without saving.
            ElementButton exitButton = new ElementButton(this, "cci.gui.toolbar.exit", (btn, mouseX, mouseY) -> {
                if(class_437.method_25442())
                {
                    if(save())
                    {
                        // The toast colour is passed as the ARGB int 0xffffff00.
                        ContentCreatorIntegration.eventHandlerClient.addOrQueueToast(new Toast(class_2561.method_43471("cci.gui.toolbar.saveApplied"), 0xffffff00, null, -1, 0));
                        parent.parent.method_25419();
                    }
                    else
                    {
                        ViewPopup.popup(parent.parent, 0.3D, 110D, w -> {}, class_1074.method_4662("cci.gui.toolbar.saveError"));
                    }
                }
                else
                {
                    parent.parent.method_25419();
                }
            }).setSize(buttonWidth, 20);
            exitButton.setTooltip(class_1074.method_4662("cci.gui.toolbar.shiftSave"));
            // The exit button anchors the right-hand chain; save, reload, help and the server
            // indicator each sit 15 pixels (padding * 5) to the left of the previous one.
            exitButton.setConstraint(new Constraint(exitButton).
                    right(this, Constraint.Property.Type.RIGHT, padding).
                    top(this, Constraint.Property.Type.TOP, padding).
                    bottom(this, Constraint.Property.Type.BOTTOM, padding));
            elements.add(exitButton);

            ElementButton saveButton = new ElementButton(this, "cci.gui.toolbar.save", (btn, mouseX, mouseY) -> {
                if(!save())
                {
                    ViewPopup.popup(getWorkspace(), 0.3D, 110D, w -> {}, class_1074.method_4662("cci.gui.toolbar.saveError"));
                }
            }).setSize(buttonWidth, 20);
            saveButton.setTooltip(class_1074.method_4662("cci.gui.button.save"));
            saveButton.setConstraint(new Constraint(saveButton).
                    right(exitButton, Constraint.Property.Type.LEFT, padding * 5).
                    top(this, Constraint.Property.Type.TOP, padding).
                    bottom(this, Constraint.Property.Type.BOTTOM, padding));
            elements.add(saveButton);

            ElementButton reload = new ElementButton(this, "cci.gui.toolbar.reload", (btn, mouseX, mouseY) -> {
                reloadConfigs();
            }).setSize(buttonWidth, 20);
            reload.setTooltip(class_1074.method_4662("cci.gui.button.reloadConfigurations"));
            reload.setConstraint(new Constraint(reload).
                    right(saveButton, Constraint.Property.Type.LEFT, padding * 5).
                    top(this, Constraint.Property.Type.TOP, padding).
                    bottom(this, Constraint.Property.Type.BOTTOM, padding));
            elements.add(reload);

            ElementButton helpButton = new ElementButton(this, "cci.gui.toolbar.help", (btn, mouseX, mouseY) -> {
                getWorkspace().openWindowInCenter(new WindowHelp(parent.parent), 0.6D, 0.8D, true);
            });
            helpButton.setSize(buttonWidth, 20);
            helpButton.setConstraint(new Constraint(helpButton).
                    right(reload, Constraint.Property.Type.LEFT, padding * 5).
                    top(this, Constraint.Property.Type.TOP, padding).
                    bottom(this, Constraint.Property.Type.BOTTOM, padding));
            elements.add(helpButton);

            // Clicking flips the state and label by hand, but tick overwrites both from
            // Outcome.canDoServerOutcomes on its next call, so a click shows only until then.
            serverIndicator = new ElementToggleTextable(this, class_1074.method_4662("cci.gui.toolbar.server.tooltip"), class_1074.method_4662("cci.gui.toolbar.server", class_1074.method_4662("gui.no")), class_1074.method_4662("cci.gui.toolbar.server", class_1074.method_4662("gui.yes")), (btn, mouseX, mouseY) -> {
                ElementToggleTextable toggle = (ElementToggleTextable)btn;
                toggle.toggleState = !toggle.toggleState;
                toggle.text = toggle.toggleState ? toggle.onString : toggle.offString;
            });
            serverIndicator.setSize(buttonWidth, 20);
            // Adds properties through constraints() on the element instead of setting a new
            // Constraint as the other elements do.
            serverIndicator.constraints().
                    right(helpButton, Constraint.Property.Type.LEFT, padding * 5).
                    top(this, Constraint.Property.Type.TOP, padding).
                    bottom(this, Constraint.Property.Type.BOTTOM, padding);
            elements.add(serverIndicator);
        }

        /**
         * Collects every subdirectory of the profile directory's parent except "logs" and "libs",
         * in whatever order listFiles returns, which the JDK does not guarantee.
         */
        public void populateProfileNames()
        {
            profileNames.clear();

            File workingDir = ContentCreatorIntegration.cciProfileDir.getParent().toFile();
            for(File file : workingDir.listFiles())
            {
                if(file.isDirectory() && !file.getName().equals("logs") && !file.getName().equals("libs"))
                {
                    this.profileNames.add(file.getName());
                }
            }
        }

        @Override
        public void tick()
        {
            super.tick();

            // Does nothing at zero or below, so the text is reset only once for each countdown.
            if(textTimeout > 0)
            {
                textTimeout--;
                if(textTimeout == 0)
                {
                    clipboardText.setText(" ");
                    // init runs again after the text changes, so the element reflects the new
                    // text.
                    clipboardText.init();
                }
            }

            // Runs on every tick, so this value always replaces whatever a click set.
            serverIndicator.toggleState = Outcome.canDoServerOutcomes();
            serverIndicator.text = serverIndicator.toggleState ? serverIndicator.onString : serverIndicator.offString;
        }

        /**
         * Everything after setProfile runs only when it returns true; a false result shows only
         * the error popup and leaves the stored default profile, the list and the GUI as they
         * were.
         */
        private void changeProfile(String text)
        {
            if(ContentCreatorIntegration.setProfile(text))
            {
                EventHandler.readNotes();
                EventHandler.readStatistics();
                EventConfiguration.reloadAllConfigurations();

                // The new name is written into configClient and saved at once, so it becomes the
                // stored default profile.
                ContentCreatorIntegration.configClient.defaultProfile = text;
                ContentCreatorIntegration.configClient.save();

                // The list is refilled before reloadGui rebuilds the screen, so a newly created
                // directory can show up there.
                populateProfileNames();
                reloadGui();
                ContentCreatorIntegration.eventHandlerClient.addOrQueueToast(new Toast(class_2561.method_43471("cci.command.profile.profileChanged"), 0xffffff00, null, -1, 0));
            }
            else
            {
                ViewPopup.popup(getWorkspace(), 0.3D, 0.3D, w -> {}, class_1074.method_4662("cci.command.profile.errorChangingProfile", text));
            }
        }

        /**
         * Re-reads notes, statistics and configurations, rebuilds the GUI through reloadGui and
         * shows a toast; unlike save, it writes no files.
         */
        public void reloadConfigs()
        {
            EventHandler.readNotes();
            EventHandler.readStatistics();
            EventConfiguration.reloadAllConfigurations();

            reloadGui();

            ContentCreatorIntegration.eventHandlerClient.addOrQueueToast(new Toast(class_2561.method_43471("cci.gui.toolbar.reloaded"), 0xffffff00, null, -1, 0));
        }

        /**
         * Returns false if any file write throws; a write that is skipped because nothing changed
         * still counts as success.
         */
        public boolean save()
        {
            boolean saved = true;

            // The previous map is kept only so that event files can be compared with their loaded
            // state; from here on the workspace's map is the global one, and
            // reloadAllConfigurations runs on it at the end.
            TreeMap<String, EventConfiguration> old = EventConfiguration.eventConfigurations;
            EventConfiguration.eventConfigurations = parent.parent.eventConfigurations;

            for(Map.Entry<String, EventConfiguration> e : EventConfiguration.eventConfigurations.entrySet())
            {
                // The "constants" and "minecraft" keys are reserved and map to constants.json and
                // gamehooks.json (the latter while game hooks are on) rather than to event files of the same name.
                if(e.getKey().equals("constants"))
                {
                    File file = new File(ContentCreatorIntegration.cciProfileDir.toFile(), "constants.json");
                    try
                    {
                        String json = EventConfiguration.GSON.toJson(parent.parent.constants.constants);
                        // Written only when the GUI constants serialize differently from
                        // EventHandler.constants, so an unchanged set leaves constants.json
                        // untouched.
                        if(!EventConfiguration.GSON.toJson(EventHandler.constants).equals(json))
                        {
                            FileUtils.writeStringToFile(file, json, "UTF-8");
                            ContentCreatorIntegration.logger.info(LogType.CCI, "Wrote file: "+file.getName());
                        }
                    }
                    catch(IOException e1)
                    {
                        // A failed write clears saved but the loop carries on, so the other
                        // files are still attempted and the caller only learns that at least one
                        // failed.
                        saved = false;
                        ContentCreatorIntegration.logger.error(LogType.CCI, "Error writing constants file: "+file.getName());
                        e1.printStackTrace();
                    }
                }
                else if(e.getKey().equals("minecraft") && !ContentCreatorIntegration.isGameHooksDisabled())
                {
                    File file = new File(ContentCreatorIntegration.cciProfileDir.toFile(), "gamehooks.json");
                    try
                    {
                        String json = EventConfiguration.GSON.toJson(parent.parent.gameEventConfig.config);
                        if(!EventConfiguration.GSON.toJson(EventHandler.gameEventConfig).equals(json))
                        {
                            FileUtils.writeStringToFile(file, json, "UTF-8");
                            ContentCreatorIntegration.logger.info(LogType.CCI, "Wrote file: "+file.getName());
                        }
                    }
                    catch(IOException e1)
                    {
                        saved = false;
                        ContentCreatorIntegration.logger.error(LogType.CCI, "Error writing MC hooks file: "+file.getName());
                        e1.printStackTrace();
                    }
                }
                else //events
                {
                    // Online configurations get a "-online" suffix, so key "follow" with online
                    // set is written as "follow-online.json", and without it as "follow.json".
                    File file = new File(ContentCreatorIntegration.cciProfileDir.toFile(), e.getKey() + (e.getValue().online ? "-online" : "") + ".json");
                    try
                    {
                        String json = EventConfiguration.GSON.toJson(e.getValue());
                        // A key missing from the old map is always written; keys that exist only
                        // in the old map are never visited, so their files stay on disk.
                        if(!old.containsKey(e.getKey()) || !EventConfiguration.GSON.toJson(old.get(e.getKey())).equals(json))
                        {
                            FileUtils.writeStringToFile(file, json, "UTF-8");
                            ContentCreatorIntegration.logger.info(LogType.CCI, "Wrote file: "+file.getName());
                        }
                    }
                    catch(IOException e1)
                    {
                        saved = false;
                        ContentCreatorIntegration.logger.error(LogType.CCI, "Error writing configuration file: "+file.getName());
                        e1.printStackTrace();
                    }
                }
            }

            // Only libraries already in EventHandler.libraries are visited, so a library present
            // only in the GUI map is never written.
            for(Map.Entry<String, Constants> e : EventHandler.libraries.entrySet()) //write libraries to file. we only care if the libraries are already defined in the GUI.
            {
                if(parent.parent.libraries.containsKey(e.getKey()))
                {
                    // Library files go to cciLibsDir, not to the profile directory.
                    File file = new File(ContentCreatorIntegration.cciLibsDir.toFile(), e.getKey() + ".json");
                    try
                    {
                        String json = EventConfiguration.GSON.toJson(parent.parent.libraries.get(e.getKey()).constants);
                        if(!EventConfiguration.GSON.toJson(e.getValue()).equals(json))
                        {
                            FileUtils.writeStringToFile(file, json, "UTF-8");
                            ContentCreatorIntegration.logger.info(LogType.CCI, "Wrote library file: "+file.getName());
                        }
                    }
                    catch(IOException e1)
                    {
                        saved = false;
                        ContentCreatorIntegration.logger.error(LogType.CCI, "Error writing library constants file: "+file.getName());
                        e1.printStackTrace();
                    }
                }
            }

            // Runs even after a failed write, so the reload picks up whatever did reach disk.
            EventConfiguration.reloadAllConfigurations();

            return saved;
        }

        /**
         * If the workspace's oriScale differs from the value read through
         * class_310.method_1551().field_1690.method_42474(), that value is set back to oriScale
         * first. Then EventHandlerClient.getGuiInstance is asked for a screen; when it returns a
         * different instance, oriScale is refreshed from the current value and that screen is
         * passed to method_1507. The returned screen may be the current one unchanged.
         */
        public WorkspaceConfigs reloadGui()
        {
            if(parent.parent.oriScale != class_310.method_1551().field_1690.method_42474().method_41753())
            {
                class_310.method_1551().field_1690.method_42474().method_41748(parent.parent.oriScale);
            }
            WorkspaceConfigs screen = EventHandlerClient.getGuiInstance(class_310.method_1551(), getWorkspace().lastScreen);
            // When getGuiInstance returns the current screen, nothing is passed to method_1507 and
            // the workspace stays as it is.
            if(screen != parent.parent)
            {
                if(parent.parent.oriScale != class_310.method_1551().field_1690.method_42474().method_41753())
                {
                    parent.parent.oriScale = class_310.method_1551().field_1690.method_42474().method_41753();
                }
                class_310.method_1551().method_1507(screen);
            }
            return screen;
        }
    }
}
