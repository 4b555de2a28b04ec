/*
 * Hosts a configuration editor screen that works on detached copies of the event configurations,
 * the constants, each library and, when game hooks are enabled, the game event config, so edits
 * leave the live EventHandler and EventConfiguration data untouched. The toolbar is docked at the
 * top when the screen is constructed, and the navigation and contents panes are added the first
 * time method_25426 runs. Each tick it reads the OS clipboard text and parses it into a Condition,
 * Outcome or Event where it can, and the key shortcuts for cut, copy and paste move deep copies
 * between that clipboard and the selected item. On close it asks for confirmation when any copy's
 * JSON differs from the live data, and it restores the scale value it saved in setScreenAndScale.
 * The static getName builds the text labels for the tree and contents items.
 */
package me.pridenia.mods.cci.client.gui.cci;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import me.pridenia.mods.cci.api.socket.SocketProvider;
import me.pridenia.mods.cci.client.event.Toast;
import me.pridenia.mods.cci.client.gui.cci.window.WindowContents;
import me.pridenia.mods.cci.client.gui.cci.window.WindowNavigation;
import me.pridenia.mods.cci.client.gui.cci.window.WindowToolbar;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.Constants;
import me.pridenia.mods.cci.common.config.Event;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.config.condition.Condition;
import me.pridenia.mods.cci.common.config.outcome.Outcome;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.module.mc.config.GameEventConfig;
import me.pridenia.mods.cci.common.module.mc.config.reflect.ObjectAccessor;
import me.pridenia.mods.cci.common.module.mc.config.reflect.ParamInjector;
import me.pridenia.mods.cci.common.thread.SocketHandler;
import me.pridenia.mods.ichunutil.client.gui.bns.Workspace;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.Element;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementList;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl.ViewConfirmation;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl.ViewEditList;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl.ViewPopup;
import me.pridenia.mods.ichunutil.common.prideNiaUtil;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_5250;

import org.lwjgl.glfw.GLFW;

/**
 * Implements IRescaled so that editor screens opened from one another can pass the scale to
 * restore along the chain instead of each one saving the scale that the previous screen had
 * already forced.
 */
public class WorkspaceConfigs extends Workspace<WorkspaceConfigs> implements IRescaled
{
    /**
     * Scale value to put back when this screen is removed. When the previous screen is also
     * IRescaled, this holds the value that screen was keeping, not the one in use when this screen
     * opened.
     */
    public int oriScale;

    /**
     * hasConfigChanges compares this map with EventConfiguration.eventConfigurations by JSON, so
     * any edit made through the panes counts as unsaved until the two match again.
     */
    public TreeMap<String, EventConfiguration> eventConfigurations = EventConfiguration.getCopyOfConfigurations(); // This keeps track of the what the user is modding.
    /**
     * The GSON round trip gives a deep copy, so editing fields here never reaches
     * EventHandler.constants through shared references.
     */
    public Constants.ConstantsHolder constants = new Constants.ConstantsHolder(EventConfiguration.GSON.fromJson(EventConfiguration.GSON.toJson(EventHandler.constants), Constants.class));
    /**
     * Filled in the constructor, one deep copy per library name; keys added or removed here are
     * what hasConfigChanges detects by key lookup and map size.
     */
    public TreeMap<String, Constants.ConstantsHolder> libraries = new TreeMap<>();
    /**
     * Stays null when game hooks are disabled; hasConfigChanges checks that flag first so it never
     * reads this field in that case.
     */
    public GameEventConfig.ConfigHolder gameEventConfig;

    public WindowToolbar windowToolbar;
    public WindowNavigation windowNav;
    public WindowContents windowContents;

    /**
     * Last clipboard text this screen has seen or written; the tick compares the OS text against
     * it and reparses only when the two differ.
     */
    public String clipboardString;
    /**
     * Either the parsed Condition, Outcome or Event, or the raw String when none of them fit;
     * paste decides what to do from its runtime type.
     */
    public Object clipboard;

    /**
     * The toolbar is the only window created here; navigation and contents are created later so
     * they are built after the first layout pass.
     */
    public WorkspaceConfigs()
    {
        super(null, class_2561.method_43471("cci.gui.title.configs"));
        for(Map.Entry<String, Constants> e : EventHandler.libraries.entrySet())
        {
            // Each library gets its own JSON round-trip copy, so removing or editing one here
            // leaves EventHandler.libraries unchanged.
            libraries.put(e.getKey(), new Constants.ConstantsHolder(EventConfiguration.GSON.fromJson(EventConfiguration.GSON.toJson(e.getValue()), Constants.class)));
        }

        if(!ContentCreatorIntegration.isGameHooksDisabled())
        {
            // Only built when hooks are enabled, which is why the field can be null.
            gameEventConfig = new GameEventConfig.ConfigHolder(EventConfiguration.GSON.fromJson(EventConfiguration.GSON.toJson(EventHandler.gameEventConfig), GameEventConfig.class));
        }

        addToDock(windowToolbar = new WindowToolbar(this), Constraint.Property.Type.TOP);
        // Disabling the top dock once the toolbar is in it stops further windows from being docked
        // above the editor.
        getDock().disableDock(Constraint.Property.Type.TOP);
    }

    /**
     * Call before showing the screen. If the previous screen is IRescaled, its saved value is
     * taken over and it is told to keep the current scale instead, so closing this screen gives
     * the outer value back. Example: the outer screen holds 2 while the scale in use is 3; here
     * oriScale becomes 2 and the outer screen is told 3.
     */
    public WorkspaceConfigs setScreenAndScale(class_310 mc, class_437 lastScreen)
    {
        setMinecraftStyle(prideNiaUtil.configClient.bnsMinecraftStyle);

        this.lastScreen = lastScreen;

        if(lastScreen instanceof IRescaled)
        {
            oriScale = ((IRescaled)lastScreen).getOriScale();
            ((IRescaled)lastScreen).setOriScale(mc.field_1690.method_42474().method_41753());
        }
        else
        {
            oriScale = mc.field_1690.method_42474().method_41753();
        }

        return this;
    }

    @Override
    protected void method_25426()
    {
        // A negative editorGuiScale keeps the current scale. Zero or more forces that scale while
        // the editor is open; the resize lays this screen out again, so it is set only when it differs.
        if(ContentCreatorIntegration.configClient.editorGuiScale >= 0 && field_22787.field_1690.method_42474().method_41753() != ContentCreatorIntegration.configClient.editorGuiScale)
        {
            field_22787.field_1690.method_42474().method_41748(ContentCreatorIntegration.configClient.editorGuiScale);
            field_22787.method_15993();
        }
        // The method runs again on every relayout, so the panes are created only on the first call
        // and keep their state afterwards.
        if(windowNav == null) //don't recreate the panes
        {
            windowNav = new WindowNavigation(this);
            addToDock(windowNav, Constraint.Property.Type.LEFT);

            windowContents = new WindowContents(this);
            addToDock(windowContents, Constraint.Property.Type.LEFT);
            // The contents pane's right edge is pinned to the dock's right edge, offset by both
            // border widths plus one, so that it fills the space to the right of the navigation
            // pane.
            windowContents.constraint.right(getDock(), Constraint.Property.Type.RIGHT, -windowContents.borderSize.get() + 1 + getDock().borderSize.get());
            windowContents.constraint.apply();
        }
        // The superclass pass runs first, then every window is resized to the current width and
        // height so that docked windows match the new layout.
        super.method_25426();
        windows.forEach(w -> w.resize(field_22787, field_22789, field_22790));
        // The popup is raised on every run of this method while no socket provider has a config
        // token, including each relayout.
        boolean hasSocket = false;
        for(SocketProvider socketProvider : SocketHandler.SOCKET_PROVIDERS)
        {
            if(socketProvider.getConfigTokens().get().size() > 0)
            {
                hasSocket = true;
                break;
            }
        }
        if(!hasSocket)
        {
            ViewPopup.popup(this, 0.5, 160D, w->{}, class_1074.method_4662("cci.gui.noTokens"));
        }
    }

    /**
     * Polls the clipboard text on every tick. Nothing is parsed unless the text has changed since
     * the last check, and when it has, the clipboard starts as the raw String and is replaced only
     * by a successful parse.
     */
    @Override
    public void method_25393()
    {
        super.method_25393();

        String s = field_22787.field_1774.method_1460();
        if(!s.equals(clipboardString))
        {
            clipboardString = s;
            clipboard = s;
            try
            {
                // Parse order: Condition first; if that gives null, Outcome. If either of these
                // throws, the catch tries Event instead.
                Condition condition = EventConfiguration.GSON.fromJson(s, Condition.class);

                if(condition != null)
                {
                    clipboard = condition;
                }
                else
                {
                    Outcome outcome = EventConfiguration.GSON.fromJson(s, Outcome.class);
                    if(outcome != null)
                    {
                        clipboard = outcome;
                    }
                }
            }
            catch(Exception ignored)
            {
                try
                {
                    Event event = EventConfiguration.GSON.fromJson(s, Event.class);
                    // A JSON object that matches none of the other shapes can still parse as an
                    // empty Event, so one is accepted only if it has a name or at least one
                    // condition or outcome.
                    if(event != null && (event.name != null || event.conditions.length != 0 || event.outcomes.length != 0))
                    {
                        clipboard = event;
                    }
                }
                catch(Exception e)
                {
                    //do nothing
                }
            }
        }
    }

    /**
     * Cut, copy and paste only act when the contents window is focused and
     * class_437.method_25441() holds; they consume the key, so the superclass never sees it.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers)
    {
        WindowContents windowContents = getByWindowType(WindowContents.class);
        if(method_25399() == windowContents && class_437.method_25441())
        {
            if(keyCode == GLFW.GLFW_KEY_X)
            {
                copySelectedObject(true);
                return true;
            }
            if(keyCode == GLFW.GLFW_KEY_C)
            {
                copySelectedObject(false);
                return true;
            }
            if(keyCode == GLFW.GLFW_KEY_V)
            {
                pasteCopiedObject();
                return true;
            }
        }

        if(class_437.method_25441())
        {
            // Save reports its result with a toast on success or a popup on failure, and consumes
            // the key.
            if(keyCode == GLFW.GLFW_KEY_S)
            {
                if(windowToolbar.getCurrentView().save())
                {
                    ContentCreatorIntegration.eventHandlerClient.addOrQueueToast(new Toast(class_2561.method_43471("cci.gui.toolbar.saveApplied"), 0xffffff00, null, -1, 0));
                }
                else
                {
                    ViewPopup.popup(this, 0.3, 110D, w->{}, class_1074.method_4662("cci.gui.toolbar.saveError"));
                }
                return true;
            }
            else if(keyCode == GLFW.GLFW_KEY_R)
            {
                // Reload does not return, so the key is still passed on to the superclass below.
                windowToolbar.getCurrentView().reloadConfigs();
            }
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Copies from the first selected contents item that yields a value, then returns; a selected
     * item with a null value or an access failure is skipped so that the next selected item is
     * tried. Values are deep-copied through a GSON round trip so that later edits in the panes do
     * not change what is on the clipboard.
     */
    public void copySelectedObject(boolean cut)
    {
        WindowContents windowContents = getByWindowType(WindowContents.class);

        for(Object o : windowContents.getCurrentView().list.items)
        {
            ElementList.Item<?> item = (ElementList.Item<?>)o;
            if(item.selected)
            {
                if(item.getObject() instanceof WindowContents.ViewContents.FieldHolder)
                {
                    WindowContents.ViewContents.FieldHolder fh = (WindowContents.ViewContents.FieldHolder)item.getObject();
                    try
                    {
                        Object o2 = fh.field.get(fh.object);
                        if(o2 == null)
                        {
                            // A null field has nothing to copy; continue moves on to the next
                            // selected item.
                            continue;
                        }
                        clipboard = EventConfiguration.GSON.fromJson(EventConfiguration.GSON.toJson(o2), o2.getClass());
                        // Numbers and booleans are kept as text, so that paste parses them by the
                        // target field's type; an Integer 5 becomes "5".
                        if(clipboard instanceof Double || clipboard instanceof Integer || clipboard instanceof Boolean) //toString value instead.
                        {
                            clipboard = clipboard.toString();
                        }
                        if(clipboard instanceof String)
                        {
                            // clipboardString is set before the OS text is written, so the next
                            // tick sees no change and keeps the clipboard object as it is instead
                            // of parsing it again.
                            clipboardString = (String)clipboard; //needs to copy to the OS instead.
                            field_22787.field_1774.method_1455((String)clipboard);
                        }
                        if(clipboard instanceof Condition || clipboard instanceof Outcome || clipboard instanceof Event) //copy to the OS clipboard.
                        {
                            String s = EventConfiguration.GSON.toJson(clipboard);
                            clipboardString = s;
                            field_22787.field_1774.method_1455(s);
                        }
                        // Cut first copies exactly like copy, then hands the item a point 5 pixels
                        // inside its top-left corner with button 1 through method_25406; the copy
                        // happens whether or not that call changes anything.
                        setToolbarClipboardMessage(cut);
                        if(cut)
                        {
                            item.method_25406(item.getLeft() + 5, item.getTop() + 5, 1);
                        }
                        return;
                    }
                    catch(IllegalAccessException ignored){}
                }
                else if(item.getObject() instanceof WindowNavigation.ViewNavigation.ItemCollapsible)
                {
                    WindowNavigation.ViewNavigation.ItemCollapsible collapsible = (WindowNavigation.ViewNavigation.ItemCollapsible)item.getObject();
                    if(collapsible.heldObject instanceof Condition || collapsible.heldObject instanceof Outcome || collapsible.heldObject instanceof Event)
                    {
                        // Tree entries that directly hold a Condition, Outcome or Event are copied
                        // and written to the OS clipboard as JSON.
                        clipboard = EventConfiguration.GSON.fromJson(EventConfiguration.GSON.toJson(collapsible.heldObject), collapsible.heldObject.getClass());
                        String s = EventConfiguration.GSON.toJson(clipboard);
                        clipboardString = s;
                        field_22787.field_1774.method_1455(s);
                        setToolbarClipboardMessage(cut);
                        if(cut)
                        {
                            item.method_25406(item.getLeft() + 5, item.getTop() + 5, 1);
                        }
                        return;
                    }
                    else if(collapsible.parentObject instanceof Map)
                    {
                        // For a map entry the value is looked up again in the parent map by the
                        // entry's key, so the copy reflects the map's current value.
                        Object val = ((Map<?, ?>)collapsible.parentObject).get(((Map.Entry<?, ?>)collapsible.heldObject).getKey());
                        if(val instanceof Condition || val instanceof Outcome || val instanceof Event)
                        {
                            // This branch sets only the in-memory clipboard; clipboardString and
                            // the OS text stay as they were, so a later change of the OS text
                            // replaces this copy.
                            clipboard = EventConfiguration.GSON.fromJson(EventConfiguration.GSON.toJson(val), val.getClass());
                            setToolbarClipboardMessage(cut);
                            if(cut)
                            {
                                item.method_25406(item.getLeft() + 5, item.getTop() + 5, 1);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the cut or copy notice in the toolbar; textTimeout 20 is the count the toolbar uses
     * for how long the notice stays.
     */
    public void setToolbarClipboardMessage(boolean cut)
    {
        WindowToolbar.ViewToolbar toolbar = windowToolbar.getCurrentView();
        toolbar.clipboardText.setText(class_1074.method_4662(cut ? "cci.gui.toolbar.cut" : "cci.gui.toolbar.copy"));
        toolbar.clipboardText.init();
        toolbar.textTimeout = 20;
    }

    /**
     * Applies the clipboard to the first selected contents item it can use. Where the structure
     * changes, the navigation list is rebuilt, and the contents pane is refreshed afterwards from
     * the navigation selection.
     */
    public void pasteCopiedObject()//this one's dumb because of arrays.
    {
        WindowContents windowContents = getByWindowType(WindowContents.class);

        for(Object o : windowContents.getCurrentView().list.items)
        {
            ElementList.Item<?> item = (ElementList.Item<?>)o;
            if(item.selected)
            {
                if(item.getObject() instanceof WindowContents.ViewContents.FieldHolder)
                {
                    WindowContents.ViewContents.FieldHolder fh = (WindowContents.ViewContents.FieldHolder)item.getObject();
                    if(clipboard instanceof String)
                    {
                        // Text is trimmed and parsed by the field's declared type; "  42 " sets an
                        // Integer field to 42 and a Double field to 42.0, and a parse failure
                        // leaves the field as it was.
                        String s = ((String)clipboard).trim();
                        if(fh.field.getType() == Double.class)
                        {
                            try
                            {
                                Double d = Double.parseDouble(s);
                                fh.field.set(fh.object, d);
                                refreshContentsWindow();
                            }
                            catch(NumberFormatException | IllegalAccessException e){}
                        }
                        else if(fh.field.getType() == Integer.class)
                        {
                            try
                            {
                                Integer i = Integer.parseInt(s);
                                fh.field.set(fh.object, i);
                                refreshContentsWindow();
                            }
                            catch(NumberFormatException | IllegalAccessException e){}
                        }
                        else if(fh.field.getType() == Boolean.class)
                        {
                            try
                            {
                                // Only the text "true" or "false", in any case, sets a Boolean
                                // here. Any other text leaves the field unchanged.
                                if(s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))
                                {
                                    fh.field.set(fh.object, Boolean.parseBoolean(s));
                                    refreshContentsWindow();
                                }
                            }
                            catch(IllegalAccessException ignored){}
                        }
                        else if(fh.field.getType() == String.class)
                        {
                            try
                            {
                                fh.field.set(fh.object, s);
                                refreshContentsWindow();
                            }
                            catch(IllegalAccessException ignored){}
                        }
                        // Any String clipboard stops here, even for field types it cannot set, so
                        // later selected items are never tried.
                        return;
                    }
                    else if(fh.field.getType() == clipboard.getClass() || fh.field.getType().isInstance(clipboard))
                    {
                        try
                        {
                            // A matching type replaces the whole value with a fresh copy, so
                            // repeated pastes never share an instance. The navigation list is
                            // rebuilt because the new value may have a different subtree.
                            fh.field.set(fh.object, EventConfiguration.GSON.fromJson(EventConfiguration.GSON.toJson(clipboard), clipboard.getClass()));
                            this.<WindowNavigation>getByWindowType(WindowNavigation.class).getCurrentView().repopulateList();
                            refreshContentsWindow();
                            return;
                        }
                        catch(IllegalAccessException ignored){}
                    }
                    else if(fh.field.getType().isArray() && fh.field.getType().getComponentType().isInstance(clipboard))
                    {
                        try
                        {
                            // Pasting onto an array field appends a copy; a null array is treated
                            // as empty. Example: an array of 2 Conditions plus a pasted Condition
                            // becomes a new array of 3.
                            Object[] array = (Object[])fh.field.get(fh.object);
                            ArrayList<Object> arrayObjs;
                            if(array == null)
                            {
                                arrayObjs = new ArrayList<>();
                            }
                            else
                            {
                                arrayObjs = new ArrayList<>(Arrays.asList(array));
                            }
                            arrayObjs.add(EventConfiguration.GSON.fromJson(EventConfiguration.GSON.toJson(clipboard), clipboard.getClass()));
                            // The new array is created with the field's component type, not as an
                            // Object[], so that field.set accepts it.
                            Object[] newObjs = (Object[])Array.newInstance(fh.field.getType().getComponentType(), arrayObjs.size());
                            arrayObjs.toArray(newObjs);
                            fh.field.set(fh.object, newObjs);
                            this.<WindowNavigation>getByWindowType(WindowNavigation.class).getCurrentView().repopulateList();
                            refreshContentsWindow();
                            return;
                        }
                        catch(IllegalAccessException ignored){}
                        catch(RuntimeException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else if(item.getObject() instanceof WindowNavigation.ViewNavigation.ItemCollapsible)
                {
                    WindowNavigation.ViewNavigation.ItemCollapsible collapsible = (WindowNavigation.ViewNavigation.ItemCollapsible)item.getObject();
                    if(collapsible.parentObject instanceof Map)
                    {
                        Object val = ((Map<?, ?>)collapsible.parentObject).get(((Map.Entry<?, ?>)collapsible.heldObject).getKey());
                        // An array stored in a map gets the same append, and the new array is put
                        // back under the same key because arrays cannot grow in place.
                        if(val.getClass().isArray() && val.getClass().getComponentType().isInstance(clipboard))
                        {
                            try
                            {
                                Object[] array = (Object[])val;
                                ArrayList<Object> arrayObjs = new ArrayList<>(Arrays.asList(array));

                                arrayObjs.add(EventConfiguration.GSON.fromJson(EventConfiguration.GSON.toJson(clipboard), clipboard.getClass()));

                                Object[] newObjs = (Object[])Array.newInstance(val.getClass().getComponentType(), arrayObjs.size());
                                arrayObjs.toArray(newObjs);
                                ((Map<Object, Object>)collapsible.parentObject).put(((Map.Entry<?, ?>)collapsible.heldObject).getKey(), newObjs);
                                this.<WindowNavigation>getByWindowType(WindowNavigation.class).getCurrentView().repopulateList();
                                refreshContentsWindow();
                                return; //not the best, but it's probably going to be ok.
                            }
                            catch(RuntimeException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else if(val instanceof Event && clipboard instanceof Event
                            || val instanceof Condition && clipboard instanceof Condition
                            || val instanceof Outcome && clipboard instanceof Outcome)
                        {
                            ((Map<Object, Object>)collapsible.parentObject).put(((Map.Entry<?, ?>)collapsible.heldObject).getKey(), EventConfiguration.GSON.fromJson(EventConfiguration.GSON.toJson(clipboard), clipboard.getClass()));
                            // A value of the same kind as the clipboard (Event, Condition or
                            // Outcome) is replaced under the same key by a fresh copy.
                            this.<WindowNavigation>getByWindowType(WindowNavigation.class).getCurrentView().repopulateList();
                            refreshContentsWindow();
                            return;
                        }
                        else if(clipboard instanceof String)
                        {
                            ((Map<Object, Object>)collapsible.parentObject).put(clipboard.toString(), ((Map<Object, Object>)collapsible.parentObject).get(((Map.Entry<?, ?>)collapsible.heldObject).getKey()));
                            ((Map<Object, Object>)collapsible.parentObject).remove(((Map.Entry<?, ?>)collapsible.heldObject).getKey());
                            // A String clipboard renames the entry: the value is put under the new
                            // key first and the old key is removed after. For an array of
                            // Conditions, pasting text reaches this branch because String is not
                            // its component type.
                            this.<WindowNavigation>getByWindowType(WindowNavigation.class).getCurrentView().repopulateList();
                            refreshContentsWindow();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the first selected navigation item, clears the focus of the contents list, and passes
     * that item to the contents view's selected() again, so the view is given the item again after
     * its values changed.
     */
    public void refreshContentsWindow()
    {
        WindowNavigation.ViewNavigation nav = this.<WindowNavigation>getByWindowType(WindowNavigation.class).getCurrentView();
        for(ElementList.Item<?> item : nav.list.items)
        {
            if(item.selected)
            {
                getByWindowType(WindowContents.class).getCurrentView().list.method_25395(null);
                getByWindowType(WindowContents.class).getCurrentView().selected((ElementList.Item<WindowNavigation.ViewNavigation.ItemCollapsible>)item);
                return;
            }
        }
    }

    /**
     * A close request first dismisses one overlay window, meaning any window whose fully qualified
     * class name contains the lowercase text "popup" or whose view is an edit list or
     * confirmation, and then returns focus to the contents list. Only when no overlay is left does
     * it go on to actually close.
     */
    @Override
    public void method_25419()
    {
        for(Window<WorkspaceConfigs, ?> window : windows)
        {
            if(window.getClass().getName().contains("popup") || window.getCurrentView() instanceof ViewEditList || window.getCurrentView() instanceof ViewConfirmation)
            {
                removeWindow(window);
                WindowContents windowContents = getByWindowType(WindowContents.class);
                method_25395(windowContents);
                windowContents.method_25395(windowContents.getCurrentView());
                for(Element<?> element : windowContents.getCurrentView().elements)
                {
                    if(element instanceof ElementList)
                    {
                        windowContents.getCurrentView().method_25395(element);
                        break;
                    }
                }
                // Returning here means each request removes one overlay, and the loop never
                // continues over a window list it has just changed.
                return;
            }
        }
        // With unsaved differences, the confirm action runs the superclass close and the cancel
        // action does nothing, which keeps the editor open.
        if(hasConfigChanges())
            ViewConfirmation.popup(this, 0.4, 120D, class_1074.method_4662("cci.gui.text.confirmExit.title"), class_1074.method_4662("cci.gui.text.confirmExit"), w -> super.method_25419(), w -> {});
        else
            super.method_25419();
    }

    /**
     * Trace: the outer screen holds 2 while the scale in use is 3. The outer screen gets 2 back,
     * oriScale becomes 3, and because that equals the scale in use, no change is made. When the
     * previous screen is not IRescaled, oriScale is still the saved scale and is applied if it
     * differs.
     */
    @Override
    public void method_25432()
    {
        if(lastScreen instanceof IRescaled)
        {
            ((IRescaled)lastScreen).setOriScale(oriScale);
            oriScale = field_22787.field_1690.method_42474().method_41753();
        }
        super.method_25432();
        if(oriScale != field_22787.field_1690.method_42474().method_41753())
        {
            field_22787.field_1690.method_42474().method_41748(oriScale);
            field_22787.method_15993();
        }
    }

    /**
     * Compares JSON strings rather than objects. The loop catches added or edited libraries, and
     * since every local library key is then known to exist live, the final size check catches the
     * ones removed locally.
     */
    public boolean hasConfigChanges()
    {
        for(Map.Entry<String, Constants.ConstantsHolder> e : libraries.entrySet())
        {
            if(!EventHandler.libraries.containsKey(e.getKey()) || !EventConfiguration.SIMPLE_GSON.toJson(EventHandler.libraries.get(e.getKey())).equals(EventConfiguration.SIMPLE_GSON.toJson(e.getValue().constants)))
            {
                return true;
            }
        }
        return !(EventConfiguration.SIMPLE_GSON.toJson(EventConfiguration.eventConfigurations).equals(EventConfiguration.SIMPLE_GSON.toJson(eventConfigurations))
                && EventConfiguration.SIMPLE_GSON.toJson(EventHandler.constants).equals(EventConfiguration.SIMPLE_GSON.toJson(constants.constants))
                && (ContentCreatorIntegration.isGameHooksDisabled() || EventConfiguration.SIMPLE_GSON.toJson(EventHandler.gameEventConfig).equals(EventConfiguration.SIMPLE_GSON.toJson(gameEventConfig.config)))
                && EventHandler.libraries.size() == libraries.size());
    }

    /**
     * Builds a label by runtime type, checking the types in order and recursing for fields,
     * entries, single-element arrays and single-entry maps. Formatting codes from class_124 are
     * placed in the text to mark null, disabled and invalid items.
     */
    public static String getName(WindowNavigation.ViewNavigation.ItemCollapsible collapsible, Object o)
    {
        if(o == null)
        {
            return class_124.field_1080 + "null";
        }
        else if(o instanceof Constants)
        {
            return "Constants";
        }
        else if(o instanceof GameEventConfig)
        {
            return "Game Event Hooks";
        }
        else if(o instanceof Field)
        {
            // Array and map fields show their name and entry count, as in "conditions [3]"; other
            // fields show their value's label. The name and type name are returned only when
            // reading the field fails.
            Field field = (Field)o;
            if(field.getType().isArray())
            {
                try
                {
                    Object[] array = (Object[])field.get(collapsible.parentObject);
                    return field.getName() + " [" + array.length + "]";
                }
                catch(IllegalAccessException ignored){}
            }
            else if(Map.class.isAssignableFrom(field.getType()))
            {
                try
                {
                    Map<?, ?> array = (Map<?, ?>)field.get(collapsible.parentObject);
                    return field.getName() + " [" + array.size() + "]";
                }
                catch(IllegalAccessException ignored){}
            }
            else
            {
                try
                {
                    return getName(collapsible, field.get(collapsible.parentObject));
                }
                catch(IllegalAccessException ignored){}
            }
            return ((Field)o).getName() + " " + ((Field)o).getType().getSimpleName();
        }
        else if(o instanceof Map.Entry)
        {
            // An entry shows its key's label followed by the value's count for an array, or by " -
            // " and the value's label for a Condition, Outcome or Event.
            String s = getName(collapsible, ((Map.Entry<?, ?>)o).getKey());
            Object val = ((Map.Entry)o).getValue();
            if(val.getClass().isArray())
            {
                Object[] array = (Object[])val;
                s = s + " [" + array.length + "]";
            }
            else if(val instanceof Condition || val instanceof Outcome || val instanceof Event)
            {
                s = s + " - " + getName(collapsible, val);
            }

            return s;
        }
        else if(o instanceof WindowContents.ViewContents.FieldHolder)
        {
            try
            {
                WindowContents.ViewContents.FieldHolder fh = (WindowContents.ViewContents.FieldHolder)o;
                String name = fh.field.getName();
                // Java does not allow a field to be named for, so the stored name _for is shown as
                // "for".
                if(name.equals("_for"))
                {
                    name = "for";
                }
                class_5250 text = class_2561.method_43470(class_124.field_1065 + name);
                Object fhObj = fh.field.get(fh.object);
                String fhName = getName(collapsible, fhObj);
                // In String values each "$" is wrapped in the class_124.field_1060 and field_1070
                // codes; the label is returned through getString with those codes kept in the
                // text.
                if(fh.field.getType() == String.class)
                    fhName = fhName.replace("$", class_124.field_1060 + "$" + class_124.field_1070);
                text.method_10852(class_2561.method_43470(class_124.field_1070 + ": " + fhName + class_124.field_1070));
                return text.getString();
            }
            catch(IllegalAccessException e)
            {
                return ((WindowContents.ViewContents.FieldHolder)o).field.getName();
            }
        }
        else if(o.getClass() == String.class || o.getClass() == Boolean.class || o.getClass() == Double.class || o.getClass() == Integer.class)
        {
            return o.toString();
        }
        else if(o instanceof Event)
        {
            String name = ((Event)o).name == null ? Event.class.getSimpleName() : "Event: " + ((Event)o).name;
            if(((Event)o).disabled != null && ((Event)o).disabled)
            {
                class_5250 text = class_2561.method_43470(class_124.field_1080 + name);
                return text.getString();
            }
            return name;
        }
        else if(o instanceof Condition)
        {
            Condition condition = (Condition)o;
            String name = condition.displayName == null || condition.displayName.isEmpty() ? o.getClass().getSimpleName() : condition.displayName + " - " + o.getClass().getSimpleName();
            if(!condition.isValid())
            {
                class_5250 text = class_2561.method_43470(class_124.field_1061 + name);
                return text.getString();
            }
            return name;
        }
        else if(o instanceof Outcome)
        {
            Outcome outcome = (Outcome)o;
            String name = outcome.displayName == null || outcome.displayName.isEmpty() ? o.getClass().getSimpleName() : outcome.displayName + " - " + o.getClass().getSimpleName();
            // The invalid check comes first, so an outcome that is both invalid and disabled gets
            // only the invalid code.
            if(!outcome.isValid())
            {
                class_5250 text = class_2561.method_43470(class_124.field_1061 + name);
                return text.getString();
            }
            else if(outcome.disabled != null && outcome.disabled)
            {
                class_5250 text = class_2561.method_43470(class_124.field_1080 + name);
                return text.getString();
            }
            return name;
        }
        else if(o instanceof EventConfiguration)
        {
            return o.getClass().getSimpleName();
        }
        else if(o instanceof EventConfiguration.Configuration)
        {
            return ((EventConfiguration.Configuration)o)._for == null ? EventConfiguration.Configuration.class.getSimpleName() : "Configuration: " + ((EventConfiguration.Configuration)o)._for;
        }
        else if(o.getClass().isArray())
        {
            // Example: a one-element array labels as its component's simple name, then " Array
            // [1]: ", then that element's label; with more than one element only the count is
            // shown.
            String s = o.getClass().getComponentType().getSimpleName() + " Array [" + ((Object[])o).length + "]";
            if(((Object[])o).length == 1)
            {
                s += ": " + getName(collapsible, ((Object[])o)[0]);
            }
            return s;
        }
        else if(o instanceof Map)
        {
            String s = "Map [" + ((Map<?, ?>)o).size() + "]";
            if(((Map<?, ?>)o).size() == 1)
            {
                for(Object e : ((Map<?, ?>)o).entrySet())
                {
                    s += ": " + getName(collapsible, e);
                }
            }
            return s;
        }
        else if(o instanceof GameEventConfig.Listener)
        {
            // Prefers name, then className, then the plain class name.
            String name = ((GameEventConfig.Listener)o).name == null ? ((GameEventConfig.Listener)o).className == null ? GameEventConfig.Listener.class.getSimpleName() : "Listener: " + ((GameEventConfig.Listener)o).className : "Listener: " + ((GameEventConfig.Listener)o).name;
            if(((GameEventConfig.Listener)o).disabled != null && ((GameEventConfig.Listener)o).disabled)
            {
                class_5250 text = class_2561.method_43470(class_124.field_1080 + name);
                return text.getString();
            }
            return name;
        }
        else if(o instanceof ObjectAccessor)
        {
            return ((ObjectAccessor)o).name == null ? ((ObjectAccessor)o).function == null ? ObjectAccessor.class.getSimpleName() : "ObjectAccessor: " + ((ObjectAccessor)o).function : "ObjectAccessor: " + ((ObjectAccessor)o).name;
        }
        else if(o instanceof ParamInjector)
        {
            return ((ParamInjector)o).argToPull == null ? ParamInjector.class.getSimpleName() : "ParamInjector: " + ((ParamInjector)o).argToPull;
        }

        // Any other type falls back to its toString followed by its simple class name.
        return o.toString() + " " + o.getClass().getSimpleName();
    }

    /**
     * Returns the localized description for the class, keyed by its simple name, so a class Foo
     * reads "cci.component.Foo.description". A second line is added if its full name contains
     * "unconditional", and a third if it declares its own isClientSide(HashMap).
     */
    public static ArrayList<String> getComponentDesc(Class<?> clz)
    {
        ArrayList<String> descs = new ArrayList<>();
        descs.add(class_1074.method_4662("cci.component." + clz.getSimpleName() + ".description"));
        if(clz.getName().contains("unconditional"))
        {
            descs.add(class_1074.method_4662("cci.gui.addCondition.unconditional"));
        }
        try
        {
            // getDeclaredMethod finds only methods declared in clz itself, so a class that merely
            // inherits isClientSide does not get the extra line.
            clz.getDeclaredMethod("isClientSide", HashMap.class);

            descs.add(class_1074.method_4662("cci.gui.addOutcome.potentiallyClientside"));
        }
        catch(NoSuchMethodException ignored){}

        return descs;
    }

    @Override
    public int getOriScale()
    {
        return oriScale;
    }

    /**
     * Called by an editor opened from this one, in its setScreenAndScale and when it is removed,
     * to hand over the value this screen should restore.
     */
    @Override
    public void setOriScale(int oriScale)
    {
        this.oriScale = oriScale;
    }
}
