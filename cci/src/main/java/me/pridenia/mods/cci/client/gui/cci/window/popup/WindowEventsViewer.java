/*
 * Shows a popup for inspecting cached events, global variables and notes, and for replaying or
 * dumping them. The constructor builds a column of exclusive "configType" toggles, a scrolling
 * list and a row of buttons. Whichever toggle is on decides what populate() puts in the list. For
 * event types, the 1-based position held in buttonCount's text picks the single cached event to
 * show, and move() steps that position within the cache's size. Toggles and paging buttons change
 * the shared state first and then call populate(), which always rebuilds the list from scratch out
 * of the static EventHandler collections.
 */
package me.pridenia.mods.cci.client.gui.cci.window.popup;

import com.google.common.collect.Ordering;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import me.pridenia.mods.cci.api.event.IEvent;
import me.pridenia.mods.cci.api.event.impl.DummyEvents;
import me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.Event;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.Element;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementButton;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementList;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementScrollBar;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementTextWrapper;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementToggle;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementToggleRotatable;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl.ViewPopup;

import net.minecraft.class_1074;
import net.minecraft.class_437;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

import static me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint.Property.Type.*;

public class WindowEventsViewer extends Window<WorkspaceConfigs, WindowEventsViewer.ViewEventsViewer>
{
    public WindowEventsViewer(WorkspaceConfigs parent) {
        super(parent);

        setView(new ViewEventsViewer(this));
        disableDockingEntirely();
    }

    public static class ViewEventsViewer extends View<WindowEventsViewer>
    {
        /**
         * Rows are dropped and rebuilt on every populate() call, so nothing added here from
         * outside survives a refresh.
         */
        public ElementList<?, String> list;
        /**
         * Acts as a label: its text is the 1-based index of the shown event, and populate() and
         * move() parse it with Integer.parseInt, so it must always hold a number. The global and
         * notes views set it to "0".
         */
        public ElementButton buttonCount;
        /**
         * The event currently shown in the list, or null when the list shows global variables,
         * notes or nothing. The replay button reads it.
         */
        public IEvent selected;
        /**
         * Lets populate() run only on the first init(), so later inits keep the list the user is
         * viewing.
         */
        public boolean hasInit;

        public ViewEventsViewer(@NotNull WindowEventsViewer parent)
        {
            super(parent, "cci.gui.toolbar.eventViewer");

            // Gap in pixels used between most neighbouring elements.
            int padding = 3;

            buttonCount = new ElementButton(this, "1", (btn,x,y)->{} );
            buttonCount.setSize(20, 20);
            buttonCount.setConstraint(new Constraint(buttonCount).left(this, LEFT, padding).top(this, TOP, padding));
            elements.add(buttonCount);

            // When this toggle is on, the value column is hidden. Its id "valueToggle" is looked
            // up and cast by populate(), so the id and the type must stay as they are.
            ElementToggle buttonX = (ElementToggle)new ElementToggle(this, "X", (btn,x,y)->populate()).setSize(20, 20);
            // The starting state is read once from class_437.method_25442() when the window is
            // built.
            buttonX.setToggled(class_437.method_25442())
                .setTooltip(class_1074.method_4662("cci.gui.eventViewer.hideVar"))
                .setId("valueToggle");
            buttonX.setConstraint(new Constraint(buttonX).left(this, LEFT, padding).top(buttonCount, BOTTOM, padding));
            elements.add(buttonX);

            ElementToggleRotatable lastRotatable = null;
            int i = 0;

            // Builds one toggle per configuration key except "constants". "minecraft" is moved to
            // the end when present, and the other keys keep the map's key order.
            ArrayList<String> types = new ArrayList<>(parent.parent.eventConfigurations.keySet());
            types.remove("constants");
            if(types.remove("minecraft"))
            {
                types.add("minecraft");
            }

            for(String s : types)
            {
                // A press that turns this toggle on clears every "configType" toggle, re-enables
                // this one, resets the position to "1" and repopulates. A press that turns it off
                // is undone at once, so exactly one type stays selected.
                ElementToggleRotatable rotatable = new ElementToggleRotatable(this, s, -1, (b,x,y)->{
                    if(b.toggleState)
                    {
                        elements.stream().filter(element->"configType".equals(element.id)).forEach(e->((ElementToggleRotatable)e).toggleState = false);
                        b.toggleState = true;
                        buttonCount.text = "1";
                        populate();
                    }
                    else
                    {
                        b.toggleState = true; //dont allow state change.
                    }
                });
                rotatable.setSize(90,20).setId("configType");
                // The first toggle sits one padding below buttonX, and each later one sits
                // directly under the previous one with no gap.
                rotatable.setConstraint(new Constraint(rotatable).left(this,  LEFT, padding).top(lastRotatable == null ? buttonX : lastRotatable, BOTTOM, lastRotatable == null ? padding : 0));
                // i counts the toggles already added, so only the first configuration type starts
                // selected.
                if(i == 0)
                {
                    rotatable.setToggled(true);
                }
                elements.add(rotatable);
                lastRotatable = rotatable;
                i++;
            }
            ElementToggleRotatable lastCustom = null;
            {
                String[] customSet = new String[]{"global", "notes"};

                for(String s : customSet)
                {
                    // Same exclusive-toggle behaviour as the type toggles above. Picking "global"
                    // or "notes" also resets the position, which populate() then overwrites with
                    // "0".
                    ElementToggleRotatable rotatable = new ElementToggleRotatable(this, s, 1, (b,x,y)->{
                        if(b.toggleState)
                        {
                            elements.stream().filter(element->"configType".equals(element.id)).forEach(e->((ElementToggleRotatable)e).toggleState = false);
                            b.toggleState = true;
                            buttonCount.text = "1";
                            populate();
                        }
                        else
                        {
                            b.toggleState = true; //dont allow state change.
                        }
                    });
                    rotatable.setSize(90,20).setId("configType");
                    // The first custom toggle is pinned to the top-right corner, and the next one
                    // hangs right-aligned under it.
                    if(lastCustom == null)
                    {
                        rotatable.setConstraint(new Constraint(rotatable).right(this,  RIGHT, padding).top(this, TOP, padding));
                    }
                    else
                    {
                        rotatable.setConstraint(new Constraint(rotatable).right(lastCustom,  RIGHT, 0).top(lastCustom, BOTTOM, 0));
                    }
                    // i is not incremented in this loop, so the custom toggles start on only when
                    // no configuration types exist. In that case both start on, and populate()
                    // uses whichever comes first in elements, which is "global".
                    if(i == 0)
                    {
                        rotatable.setToggled(true);
                    }
                    elements.add(rotatable);
                    lastCustom = rotatable;
                }
            }

            ElementScrollBar sv = new ElementScrollBar(this, ElementScrollBar.Orientation.VERTICAL, 0.6F);
            // Leaves 60 pixels plus padding at the bottom for the button rows, and sits just left
            // of the custom toggles.
            sv.setConstraint(new Constraint(sv).top(this, TOP, padding).bottom(this, BOTTOM, 60 + padding).right(lastCustom, LEFT, padding));
            elements.add(sv);

            // Fills the space between the left toggle column and the scrollbar.
            list = new ElementList<>(this);
            list.setScrollVertical(sv)
                .setConstraint(new Constraint(list).bottom(this, BOTTOM, 60 + padding).left(buttonX, RIGHT, padding).right(sv, LEFT, 0).top(this, TOP, padding));
            elements.add(list);

            // Steps back one event, if possible, and redraws.
            ElementButton buttonL = new ElementButton(this, "<", (btn,x,y)->{
                move(false);
                populate();
            });
            buttonL.setSize(20, 20);
            buttonL.setConstraint(new Constraint(buttonL).left(buttonCount, RIGHT, padding).top(list, BOTTOM, padding));
            elements.add(buttonL);

            // Steps forward one event, if possible, and redraws.
            ElementButton buttonR = new ElementButton(this, ">", (btn,x,y)->{
                move(true);
                populate();
            });
            buttonR.setSize(20, 20);
            buttonR.setConstraint(new Constraint(buttonR).right(sv, RIGHT, 0).top(list, BOTTOM, padding));
            elements.add(buttonR);

            // Resolves the active type the same way populate() does. Replay only applies to
            // event-cache types with an event currently shown.
            ElementButton buttonRepeat = new ElementButton(this, "cci.gui.eventViewer.replay", (btn,x,y)->{
                String type = null;
                for(Element<?> element : elements)
                {
                    if("configType".equals(element.id) && ((ElementToggleRotatable)element).toggleState)
                    {
                        type = ((ElementToggleRotatable)element).text;
                        break;
                    }
                }
                if(type != null && !type.equals("global") && !type.equals("notes") && selected != null)
                {
                    ArrayList<IEvent> events = EventHandler.EVENT_CACHE.get(type);
                    if(!events.isEmpty())
                    {
                        // The event is removed from its type list and, by id, from the cache
                        // before a DummyEvents wrapping it is triggered or queued. The list is not
                        // repopulated here, so the old rows stay visible until the next refresh.
                        events.remove(selected);
                        EventHandler.removeEventFromCache(selected.getId());
                        EventHandler.triggerOrQueueEvent(new DummyEvents(type, selected));
                    }
                }
            });
            buttonRepeat.setSize(80, 20);
            buttonRepeat.setConstraint(new Constraint(buttonRepeat).right(buttonR, LEFT, padding).left(buttonL, RIGHT, padding).top(list, BOTTOM, padding));
            elements.add(buttonRepeat);

            ElementButton buttonDump = new ElementButton(this, "cci.gui.eventViewer.dump", (btn,x,y)->{
                //Export ALL cache events to dump.json

                Gson gson = new GsonBuilder().setPrettyPrinting().create();

                // Serializes the entire event cache for every type, not only the type on screen.
                String json = gson.toJson(EventHandler.EVENT_CACHE);

                try
                {
                    // Overwrites any existing dump.json in the profile directory. Both success and
                    // failure are reported in a popup as well as the log.
                    FileUtils.writeStringToFile(new File(ContentCreatorIntegration.cciProfileDir.toFile(), "dump.json"), json, StandardCharsets.UTF_8);
                    ContentCreatorIntegration.logger.info(LogType.CCI, "Dumped cached events to dump.json");
                    ViewPopup.popup(getWorkspace(), .4D, 100D, w->{}, class_1074.method_4662("cci.command.dump.success"));
                }
                catch(IOException e)
                {
                    ContentCreatorIntegration.logger.warn(LogType.CCI, "Unable to write dump.json");
                    e.printStackTrace();
                    ViewPopup.popup(getWorkspace(), .4D, 100D, w->{}, class_1074.method_4662("cci.command.dump.fail"));
                }
            }).setSize(90, 20);
            buttonDump.setTooltip(class_1074.method_4662("cci.gui.eventViewer.dumpTip"));
            buttonDump.setConstraint(new Constraint(buttonDump).bottom(this, BOTTOM, 10).left(buttonL, LEFT, 0));
            elements.add(buttonDump);

            ElementButton buttonClear = new ElementButton(this, "cci.gui.eventViewer.clearQueues", (btn,x,y)->{
                //Clear the queues

                int count = 0;
                // Sums the entries of every queue before clearing, so the popup can report how
                // many were dropped.
                for(Map.Entry<String, ArrayList<Event.Queue>> stringArrayListEntry : EventHandler.QUEUES.entrySet())
                {
                    count+=stringArrayListEntry.getValue().size();
                }
                EventHandler.QUEUES.clear();

                ViewPopup.popup(getWorkspace(), .4D, 100D, w->{}, class_1074.method_4662("cci.gui.eventViewer.queuesCleared", count));
            }).setSize(90, 20);
            buttonClear.setTooltip(class_1074.method_4662("cci.gui.eventViewer.clearQueuesTip"));
            buttonClear.setConstraint(new Constraint(buttonClear).left(buttonDump, RIGHT, 8).top(buttonDump, TOP, 0));
            elements.add(buttonClear);

            // Closes this window by removing it from the workspace.
            ElementButton button = new ElementButton(this, class_1074.method_4662("gui.ok"), (btn,x,y)->getWorkspace().removeWindow(parent));
            button.setSize(60, 20);
            button.setConstraint(new Constraint(button).bottom(this, BOTTOM, 10).right(buttonR, RIGHT, 0));
            elements.add(button);
        }

        @Override
        public void init()
        {
            // The layout from super.init() runs first. populate() is then run only the first time,
            // guarded by hasInit.
            super.init();
            if(!hasInit)
            {
                hasInit = true;
                populate();
            }
        }

        /**
         * Copies the first selected row to the clipboard when the C key is pressed while this
         * window has focus and class_437.method_25441() is true. Returning true consumes the key,
         * and every other key falls through to the superclass.
         */
        @Override
        public boolean method_25404(int keyCode, int scanCode, int modifiers)
        {
            if(parent.parent.method_25399() == parent && class_437.method_25441()) //only while our Window is focused
            {
                if(keyCode == GLFW.GLFW_KEY_C)
                {
                    for(ElementList.Item<?> item : list.items)
                    {
                        if(item.selected)
                        {
                            // With class_437.method_25442() true, the value column is copied, and
                            // its lines are joined with ", ". Otherwise the first line of the name
                            // column is copied.
                            if(class_437.method_25442())
                            {
                                // A row has a second wrapper only when values were shown and
                                // non-null, so rows without one copy nothing but still consume the
                                // key.
                                if(item.elements.size() > 1)
                                {
                                    ElementTextWrapper wrapper = (ElementTextWrapper)item.elements.get(1);
                                    StringBuilder list = new StringBuilder();
                                    for(int i = 0; i < wrapper.getText().size(); i++)
                                    {
                                        list.append(wrapper.getText().get(i));
                                        if(i != wrapper.getText().size() - 1)
                                        {
                                            list.append(", ");
                                        }
                                    }
                                    // The copied text is stored in both workspace fields and also
                                    // sent to the system clipboard through field_1774.method_1455.
                                    parent.parent.clipboard = list.toString();
                                    parent.parent.clipboardString = list.toString();
                                    parent.parent.getMinecraft().field_1774.method_1455(list.toString());
                                    parent.parent.setToolbarClipboardMessage(false);
                                }
                            }
                            else
                            {
                                ElementTextWrapper wrapper = (ElementTextWrapper)item.elements.get(0);
                                parent.parent.clipboard = wrapper.getText().get(0);
                                parent.parent.clipboardString = wrapper.getText().get(0);
                                parent.parent.getMinecraft().field_1774.method_1455(wrapper.getText().get(0));
                                parent.parent.setToolbarClipboardMessage(false);
                            }
                            return true;
                        }
                    }
                }
            }
            return super.method_25404(keyCode, scanCode, modifiers);
        }

        public void populate()
        {
            // Clearing the selection, the focus and the items first means a failed lookup below
            // leaves an empty list with selected null.
            selected = null;
            list.method_25395(null);
            list.items.clear();

            String type = null;
            for(Element<?> element : elements)
            {
                if("configType".equals(element.id) && ((ElementToggleRotatable)element).toggleState)
                {
                    type = ((ElementToggleRotatable)element).text;
                    break;
                }
            }
            // With no toggle on, nothing is rebuilt and the list stays empty.
            if(type != null)
            {
                if(type.equals("global"))
                {
                    buttonCount.text = "0";
                    // The value column is shown when the "valueToggle" toggle is off.
                    boolean showValue = !((ElementToggle)getById("valueToggle")).toggleState;
                    EventHandler.GLOBAL_VARIABLES.forEach((k, v) -> {
                        ElementList.Item<?> item = list.addItem(k);
                        ElementTextWrapper wrapper = new ElementTextWrapper(item).setText(k);
                        wrapper.setNoWrap().setConstraint(new Constraint(wrapper).left(item, LEFT, item.getBorderSize() + 2).top(item, TOP, item.getBorderSize()));
                        item.addElement(wrapper);
                        // Null values get only a name row, which the copy shortcut relies on.
                        if(showValue && v != null)
                        {
                            wrapper = new ElementTextWrapper(item).setText(getTextFor(v));
                            wrapper.setConstraint(new Constraint(wrapper).right(item, RIGHT, item.getBorderSize() + 4).top(item, TOP, item.getBorderSize()));
                            item.addElement(wrapper);
                            // init() is called first so longestLine is measured. The width is then
                            // capped, and init() is called again to re-wrap at that width. For
                            // example, with longestLine 200, a row 180 wide and a key 40 wide:
                            // min(205, 180 - 50) = 130.
                            wrapper.init();
                            wrapper.setWidth(Math.min(wrapper.longestLine + 5, item.width - (getFontRenderer().method_1727(k) + 10)));
                            wrapper.init();
                        }
                    });
                }
                else if(type.equals("notes"))
                {
                    buttonCount.text = "0";
                    boolean showValue = !((ElementToggle)getById("valueToggle")).toggleState;
                    EventHandler.notes.forEach(note -> {
                        ElementList.Item<?> item = list.addItem(note.name);
                        ElementTextWrapper wrapper = new ElementTextWrapper(item).setText(note.name);
                        wrapper.setNoWrap().setConstraint(new Constraint(wrapper).left(item, LEFT, item.getBorderSize() + 2).top(item, TOP, item.getBorderSize()));
                        item.addElement(wrapper);
                        // The value column lists the note text and then the joined notes array,
                        // skipping whichever is null. It can therefore be empty but still present.
                        if(showValue)
                        {
                            wrapper = new ElementTextWrapper(item);
                            ArrayList<String> lines = new ArrayList<>();
                            if(note.note != null) lines.add(note.note);
                            if(note.notes != null) lines.add(getTextFor(note.notes));
                            wrapper.setText(lines);
                            wrapper.setConstraint(new Constraint(wrapper).right(item, RIGHT, item.getBorderSize() + 4).top(item, TOP, item.getBorderSize()));
                            item.addElement(wrapper);
                            wrapper.init();
                            wrapper.setWidth(Math.min(wrapper.longestLine + 5, item.width - (getFontRenderer().method_1727(note.name) + 10)));
                            wrapper.init();
                        }
                    });
                }
                else
                {
                    // A position of "1" maps to index 0. The bounds check keeps an out-of-range
                    // position from throwing if the cache shrank since it was set; in that case
                    // nothing is shown and selected stays null.
                    int index = Integer.parseInt(buttonCount.text) - 1;
                    ArrayList<IEvent> events = EventHandler.EVENT_CACHE.get(type);
                    if(events != null && !events.isEmpty() && index >= 0 && index < events.size())
                    {
                        boolean showValue = !((ElementToggle)getById("valueToggle")).toggleState;
                        IEvent event = events.get(index);
                        // The arguments are copied into a naturally ordered TreeMap, so they are
                        // listed alphabetically by key whatever order getArgs() returns.
                        TreeMap<String, Object> args = new TreeMap<>(Ordering.natural());
                        args.putAll(event.getArgs());
                        selected = event;
                        ElementList.Item<?> item1 = list.addItem(event.getId());
                        // The first row is always the event ID, marked by its tooltip as not a
                        // variable.
                        item1.setTooltip(class_1074.method_4662("cci.gui.eventViewer.notAVar"));
                        ElementTextWrapper wrapper1 = new ElementTextWrapper(item1).setText("ID");
                        wrapper1.setNoWrap().setConstraint(new Constraint(wrapper1).left(item1, LEFT, item1.getBorderSize() + 2).top(item1, TOP, item1.getBorderSize()));
                        item1.addElement(wrapper1);
                        wrapper1 = new ElementTextWrapper(item1).setText(event.getId());
                        wrapper1.setConstraint(new Constraint(wrapper1).right(item1, RIGHT, item1.getBorderSize() + 4).top(item1, TOP, item1.getBorderSize()));
                        item1.addElement(wrapper1);
                        wrapper1.init();
                        // This width cap subtracts 40 rather than the 10 used in the global and
                        // notes views, so event values wrap narrower.
                        wrapper1.setWidth(Math.min(wrapper1.longestLine + 5, item1.width - (getFontRenderer().method_1727("ID") + 40)));
                        wrapper1.init();
                        args.forEach((k, v) -> {
                            ElementList.Item<?> item = list.addItem(k);
                            ElementTextWrapper wrapper = new ElementTextWrapper(item).setText(k);
                            wrapper.setNoWrap().setConstraint(new Constraint(wrapper).left(item, LEFT, item.getBorderSize() + 2).top(item, TOP, item.getBorderSize()));
                            item.addElement(wrapper);
                            if(showValue && v != null)
                            {
                                wrapper = new ElementTextWrapper(item).setText(getTextFor(v));
                                wrapper.setConstraint(new Constraint(wrapper).right(item, RIGHT, item.getBorderSize() + 4).top(item, TOP, item.getBorderSize()));
                                item.addElement(wrapper);
                                wrapper.init();
                                wrapper.setWidth(Math.min(wrapper.longestLine + 5, item.width - (getFontRenderer().method_1727(k) + 40)));
                                wrapper.init();
                            }
                        });
                    }
                }
                // The list is initialised after all items are added so the new rows take part in
                // layout.
                list.init();
                list.init();
            }
        }

        /**
         * Object arrays are joined element by element with ", ", so an array holding "a" and 1
         * gives "a, 1". Anything else, including primitive arrays, which are not Object[], uses
         * its own toString().
         */
        public String getTextFor(Object o)
        {
            if(o instanceof Object[])
            {
                StringBuilder sb = new StringBuilder();
                Object[] objects = (Object[])o;
                for(int i = 0; i < objects.length; i++)
                {
                    Object object = objects[i];
                    sb.append(object.toString());
                    if(i < objects.length - 1)
                    {
                        sb.append(", ");
                    }
                }
                return sb.toString();
            }
            return o.toString();
        }

        /**
         * Only changes buttonCount's text and leaves redrawing to the caller. Types with no cache
         * entry, such as "global" and "notes", leave it untouched.
         */
        public void move(boolean up)
        {
            String type = null;
            for(Element<?> element : elements)
            {
                if("configType".equals(element.id) && ((ElementToggleRotatable)element).toggleState)
                {
                    type = ((ElementToggleRotatable)element).text;
                    break;
                }
            }
            if(type != null)
            {
                int index = Integer.parseInt(buttonCount.text) - 1;
                ArrayList<IEvent> events = EventHandler.EVENT_CACHE.get(type);
                if(events != null && !events.isEmpty())
                {
                    // Stays within 1 to size. With 3 events and text "3" (index 2), stepping up is
                    // refused. Stepping down writes index, which is "2", because the 1-based value
                    // one lower equals the 0-based index.
                    if(up && index < events.size() - 1)
                    {
                        buttonCount.text = Integer.toString(index + 2);
                    }
                    else if(!up && index >= 1)
                    {
                        buttonCount.text = Integer.toString(index);
                    }
                }
            }
        }
    }
}
