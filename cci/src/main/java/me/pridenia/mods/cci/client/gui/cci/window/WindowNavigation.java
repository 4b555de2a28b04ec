/*
 * Builds a navigation window that cannot be docked and shows event configurations and libraries as
 * a collapsible tree of list rows. The constructor lays out a column of buttons and one toggle per
 * configuration or library. Turning a toggle on calls populateTree, which walks the chosen object
 * into ItemCollapsible nodes with populateItems and then lays them out as rows with populateList.
 * Each row holds its node, and a node's open, closeAll and delete methods insert or remove its
 * children's rows directly in the list's items, finding them by identity or by equals. Selecting a
 * row forwards it to the WindowContents view, and populateTree keeps the previously selected
 * node's open state across rebuilds by matching nodes with equals.
 */
package me.pridenia.mods.cci.client.gui.cci.window;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs;
import me.pridenia.mods.cci.client.gui.cci.window.popup.WindowEditString;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.Constants;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.config.condition.unconditional.NullCondition;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.contextmenu.ContextMenuContext;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.Element;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementButton;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementList;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementScrollBar;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementTextWrapper;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementToggleRotatable;

import net.minecraft.class_1074;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Takes the owning WorkspaceConfigs as parent; the view reaches configurations, libraries and
 * other windows through parent.parent.
 */
public class WindowNavigation extends Window<WorkspaceConfigs, WindowNavigation.ViewNavigation>
{
    public WindowNavigation(WorkspaceConfigs parent)
    {
        super(parent);

        setView(new ViewNavigation(this));

        size(300, 300);

        disableDockingEntirely(); //cannot be docked
    }

    public static class ViewNavigation extends View<WindowNavigation>
    {
        /**
         * Holds one row per visible tree node; it is only assigned in the constructor when at
         * least one configuration toggle exists, and every populateTree call clears and refills
         * it.
         */
        public ElementList<ViewNavigation, ItemCollapsible> list;

        /**
         * Guards init so the tree is rebuilt from the current settings only on the first init
         * call, not on every later one.
         */
        public boolean hasInit;

        public ViewNavigation(@NotNull WindowNavigation parent)
        {
            super(parent, "cci.gui.title.configs");

            // Child-count threshold: populateList lists a node's children only when it has at most
            // this many, and addElements marks a node with more children as collapsed.
            int size = ContentCreatorIntegration.configClient.guiListExpand;

            int padding = 3;

            // Collapse-all: finds the configuration toggle that is on, passes null to
            // list.method_25395, then rebuilds with size 0, so populateList lists no children of
            // an unmatched node and addElements marks every node that has children as collapsed.
            ElementButton buttonX = new ElementButton<>(this, "X", (clicked, mouseX, mouseY) ->
            {
                for(Element<?> element : this.elements)
                {
                    if("configType".equals(element.id) && ((ElementToggleRotatable)element).toggleState)
                    {
                        this.list.method_25395(null);
                        this.populateTree(((ElementToggleRotatable)element).text, 0);
                        break;
                    }
                }
            }).setSize(14, 14);
            buttonX.setTooltip(class_1074.method_4662("cci.gui.nav.collapseAll"));
            buttonX.setConstraint(new Constraint(buttonX)
                    .left(this, Constraint.Property.Type.LEFT, padding)
                    .top(this, Constraint.Property.Type.TOP, padding)
            );
            this.elements.add(buttonX);

            // Expand-all: with a selected row it opens that node and all its descendants in place;
            // with none it rebuilds the whole tree with size 69420, so every node with at most
            // 69420 children is listed open.
            ElementButton buttonO = new ElementButton<>(this, "O", (clicked, mouseX, mouseY) ->
            {
                for(Element<?> element : this.elements)
                {
                    if("configType".equals(element.id) && ((ElementToggleRotatable)element).toggleState)
                    {
                        ElementList.Item<ItemCollapsible> selectedItem = this.list.method_25399();
                        if(selectedItem != null)
                        {
                            // The indent is read back from the row's text wrapper, which
                            // addElements places 12 to the right of the indent; for example, a
                            // wrapper at 22 gives an indent of 10.
                            selectedItem.getObject().open(this.list.items, true, selectedItem.getObject().wrapper.constraint.get(Constraint.Property.Type.LEFT).getDist() - 12);
                        }
                        else
                        {
                            this.populateTree(((ElementToggleRotatable)element).text, 69420);
                        }
                        break;
                    }
                }
            }).setSize(14, 14);
            buttonO.setTooltip(class_1074.method_4662("cci.gui.nav.expandAll"));
            buttonO.setConstraint(new Constraint(buttonO)
                    .left(this, Constraint.Property.Type.LEFT, padding)
                    .top(buttonX, Constraint.Property.Type.BOTTOM, 0)
            );
            this.elements.add(buttonO);

            // Configuration names come in map key order, with "minecraft" and then "constants"
            // moved to the end if present; the same order drives the menu and the toggle column,
            // and the first name starts toggled on.
            ArrayList<String> configs = new ArrayList<>(parent.parent.eventConfigurations.keySet());
            if(configs.remove("minecraft"))
            {
                configs.add("minecraft");
            }
            if(configs.remove("constants"))
            {
                configs.add("constants");
            }

            // Picking a name in this menu triggers the matching toggle as if it had been clicked,
            // which switches the tree to that configuration.
            ContextMenuContext<String> configsMenu = new ContextMenuContext<>(this, configs, (context, item) ->
            {
                if(item.selected)
                {
                    String selectedLib = item.getObject();
                    for(Element<?> configElement : this.elements)
                    {
                        if("configType".equals(configElement.id) && ((ElementToggleRotatable) configElement).text.equals(selectedLib))
                        {
                            ((ElementToggleRotatable) configElement).trigger(configElement.getCenterX(), configElement.getCenterY());
                            break;
                        }
                    }
                }
            });
            // Both callbacks passed to the button open the same menu at the pointer.
            ElementButton buttonA = new ElementButton<>(this, "A", (clicked, mouseX, mouseY) -> configsMenu.create(mouseX, mouseY), (clicked, mouseX, mouseY) -> configsMenu.create(mouseX, mouseY));
            buttonA.setSize(14, 14);
            buttonA.setTooltip(class_1074.method_4662("cci.gui.nav.viewConfig"));
            buttonA.setConstraint(new Constraint(buttonA)
                    .left(this, Constraint.Property.Type.LEFT, padding)
                    .top(buttonO, Constraint.Property.Type.BOTTOM, 0)
            );
            this.elements.add(buttonA);

            // Library names are followed by one extra entry for creating a library; the handler
            // tells that entry apart by comparing with the same class_1074.method_4662 result.
            ArrayList<String> objects = new ArrayList<>();
            objects.addAll(parent.parent.libraries.keySet());
            objects.add(class_1074.method_4662("cci.gui.lib.createNew"));
            ContextMenuContext<String> menu = new ContextMenuContext<>(this, objects, (context, item) ->
            {
                if(item.selected)
                {
                    String selectedLib = item.getObject();
                    if(!selectedLib.equals(class_1074.method_4662("cci.gui.lib.createNew")))
                    {
                        for(Element<?> configElement : this.elements)
                        {
                            if("configType".equals(configElement.id) && ((ElementToggleRotatable) configElement).text.equals(selectedLib))
                            {
                                ((ElementToggleRotatable) configElement).trigger(configElement.getCenterX(), configElement.getCenterY());
                                break;
                            }
                        }
                    }
                    else
                    {
                        // Asks for a name, then writes text + ".json" into the libraries folder,
                        // holding a Constants with a single NullCondition under "New Condition"; a
                        // write failure is logged, and the steps after the try still run.
                        Window<?, ?> window = new WindowEditString<>(this.getWorkspace(), "", (text) ->
                        {
                            File file = new File(ContentCreatorIntegration.cciLibsDir.toFile(), text + ".json");
                            try
                            {
                                Constants cons = new Constants();
                                cons.conditions.put("New Condition", new NullCondition());
                                String json = EventConfiguration.GSON.toJson(cons);
                                FileUtils.writeStringToFile(file, json, "UTF-8");
                                ContentCreatorIntegration.logger.info(LogType.CCI, "Wrote library file: " + file.getName());
                            }
                            catch(IOException e)
                            {
                                ContentCreatorIntegration.logger.error(LogType.CCI, "Error writing library constants file: " + file.getName());
                                e.printStackTrace();
                            }
                            // Once the file is written, the libraries are read again and the whole
                            // GUI is rebuilt through the toolbar's view, which replaces this view;
                            // the new navigation window is then looked up and its toggle for the
                            // new name is triggered.
                            EventHandler.readLibraries();

                            WorkspaceConfigs guiInstance = this.parent.parent
                                    .getByWindowType(WindowToolbar.class).getCurrentView().reloadGui();

                            WindowNavigation newNavs = guiInstance.getByWindowType(WindowNavigation.class);
                            if(newNavs != null)
                            {
                                for(Element<?> configElement : newNavs.getCurrentView().elements)
                                {
                                    if("configType".equals(configElement.id) && ((ElementToggleRotatable)configElement).text.equals(text))
                                    {
                                        ((ElementToggleRotatable)configElement).trigger(configElement.getCenterX(), configElement.getCenterY());
                                        break;
                                    }
                                }
                            }
                        });
                        // The title is set and the window is opened before init is called on it.
                        window.getCurrentView().title = class_1074.method_4662("cci.gui.lib.name");
                        this.getWorkspace().openWindowInCenter(window, 0.8, 100D, true);
                        window.init();
                    }
                }
            });
            // The L button opens the library menu from either callback.
            ElementButton btn = new ElementButton<>(this, "L", (clicked, mouseX, mouseY) -> menu.create(mouseX, mouseY), (clicked, mouseX, mouseY) -> menu.create(mouseX, mouseY));
            btn.setSize(14, 14);
            btn.setTooltip(class_1074.method_4662("cci.gui.nav.viewLibrary"));
            btn.setConstraint(new Constraint(btn)
                    .left(this, Constraint.Property.Type.LEFT, padding)
                    .top(buttonA, Constraint.Property.Type.BOTTOM, 0)
            );
            this.elements.add(btn);

            // lastRotatable stacks each toggle under the previous one, starting under the L
            // button; i counts configuration toggles so that only the first one starts toggled on.
            ElementToggleRotatable lastRotatable = null;
            int i = 0;
            for(String s : configs)
            {
                // Radio-style behaviour: when the callback sees toggleState true, every configType
                // toggle is switched off, this one is switched back on, and the tree is rebuilt
                // for its name; when it sees false, the toggle is simply set back to true.
                ElementToggleRotatable rotatable = new ElementToggleRotatable(this, s, -1, (clicked, mouseX, mouseY) ->
                {
                    ElementToggleRotatable toggle = (ElementToggleRotatable)clicked;
                    if(toggle.toggleState)
                    {
                        this.elements.stream().filter(element -> "configType".equals(element.id)).forEach(e -> ((ElementToggleRotatable)e).toggleState = false);
                        toggle.toggleState = true;
                        this.populateTree(toggle.text, size);
                        title = class_1074.method_4662("cci.gui.title.configs");
                    }
                    else
                    {
                        toggle.toggleState = true; //you cannot un-toggle from here
                    }
                });
                rotatable.setSize(90, 14).setId("configType");
                rotatable.setConstraint(new Constraint(rotatable)
                        .left(this, Constraint.Property.Type.LEFT, padding)
                        .top(lastRotatable == null ? btn : lastRotatable, Constraint.Property.Type.BOTTOM, 0)
                );
                if(i == 0)
                {
                    rotatable.setToggled(true);
                }
                this.elements.add(rotatable);

                lastRotatable = rotatable;
                i++;
            }

            // Library toggles share the configType id, so the radio logic, the X and O buttons and
            // both menus treat them like configuration toggles.
            for(Map.Entry<String, Constants.ConstantsHolder> entry : parent.parent.libraries.entrySet())
            {
                ElementToggleRotatable rotatable = new ElementToggleRotatable(this, entry.getKey(), -1, (clicked, mouseX, mouseY) ->
                {
                    ElementToggleRotatable toggle = (ElementToggleRotatable)clicked;
                    if(toggle.toggleState)
                    {
                        this.elements.stream().filter(element -> "configType".equals(element.id)).forEach(e -> ((ElementToggleRotatable)e).toggleState = false);
                        toggle.toggleState = true;
                        this.populateTree(toggle.text, size);
                        title = class_1074.method_4662("cci.gui.lib.title", toggle.text);
                    }
                    else
                    {
                        toggle.toggleState = true; //you cannot un-toggle from here
                    }
                });
                rotatable.setSize(90, 14).setId("configType");
                // The right edge sits 1000 to the left of the view's left edge, so library toggles
                // stay outside the visible toggle column and are reached by triggering them from
                // the library menu.
                rotatable.setConstraint(new Constraint(rotatable)
                        .right(this, Constraint.Property.Type.LEFT, -1000)
                        .top(this, Constraint.Property.Type.TOP, 0)
                );
                // Here i still holds the configuration count from the loop above, so a library
                // toggle starts on only when there are no configuration toggles, and in that case
                // every library toggle does.
                if(i == 0)
                {
                    rotatable.setToggled(true);
                }
                this.elements.add(rotatable);
            }

            // The scroll bars and the list are only built when at least one configuration toggle
            // exists.
            if(lastRotatable != null)
            {
                ElementScrollBar sv = new ElementScrollBar(this, ElementScrollBar.Orientation.VERTICAL, 0.6F);
                sv.setConstraint(new Constraint(sv)
                        .top(this, Constraint.Property.Type.TOP, padding)
                        .bottom(this, Constraint.Property.Type.BOTTOM, padding)
                        .right(this, Constraint.Property.Type.RIGHT, padding)
                );
                sv.setId("scrollVertical");
                this.elements.add(sv);

                ElementScrollBar sh = new ElementScrollBar(this, ElementScrollBar.Orientation.HORIZONTAL, 0.6F);
                // The horizontal bar spans from the toggle column's right edge to the vertical
                // bar; the list fills the area above it, between the same two edges.
                sh.setConstraint(new Constraint(sh)
                        .left(lastRotatable, Constraint.Property.Type.RIGHT, 0)
                        .bottom(this, Constraint.Property.Type.BOTTOM, padding)
                        .right(sv, Constraint.Property.Type.LEFT, 0)
                );
                this.elements.add(sh);

                this.list = new ElementList<>(this);
                this.list.setScrollHorizontal(sh).setScrollVertical(sv);
                this.list.setConstraint(new Constraint(this.list)
                        .bottom(sh, Constraint.Property.Type.TOP, 0)
                        .left(lastRotatable, Constraint.Property.Type.RIGHT, 0)
                        .right(sv, Constraint.Property.Type.LEFT, 0)
                        .top(this, Constraint.Property.Type.TOP, padding)
                );
                this.elements.add(this.list);

                // Builds the first tree for the first toggle, in element order, that is on.
                for(Element<?> element : this.elements) //init the default one
                {
                    if("configType".equals(element.id) && ((ElementToggleRotatable)element).toggleState)
                    {
                        this.populateTree(((ElementToggleRotatable)element).text, size);
                        break;
                    }
                }
            }
        }

        @Override
        public void init()
        {
            super.init();

            if(!this.hasInit)
            {
                this.hasInit = true;

                this.repopulateList();

            }
        }

        /**
         * Rebuilds the tree for the first configType toggle that is on, reading guiListExpand
         * again instead of using the value captured in the constructor.
         */
        public void repopulateList()
        {
            for(Element<?> element : this.elements) //init the default one
            {
                if("configType".equals(element.id) && ((ElementToggleRotatable)element).toggleState)
                {
                    this.populateTree(((ElementToggleRotatable)element).text, ContentCreatorIntegration.configClient.guiListExpand);
                    break;
                }
            }
        }

        /**
         * The WindowContents title is set to s, the node behind the current selection is kept, the
         * list is emptied, the source object is picked by name and walked into nodes under a
         * throwaway root, and each top-level node is laid out with populateList.
         */
        public void populateTree(String s, int size)
        {
            WindowContents contents = this.parent.parent.getByWindowType(WindowContents.class);
            if(contents != null)
            {
                contents.getCurrentView().title = s;
            }
            ItemCollapsible selected = null;
            if(this.list.method_25399() != null)
            {
                selected = this.list.method_25399().getObject();
            }
            this.list.method_25395(null);
            this.list.items.clear();
            Object eventConfigs;
            // Names are checked in order: the two reserved names first, then configurations, then
            // libraries; a name found in none of them gets null from libraries.get, and
            // populateItems adds nothing for null.
            if(s.equals("constants"))
            {
                eventConfigs = this.parent.parent.constants;
            }
            else if(s.equals("minecraft"))
            {
                eventConfigs = this.parent.parent.gameEventConfig;
            }
            else if(this.parent.parent.eventConfigurations.containsKey(s))
            {
                eventConfigs = this.parent.parent.eventConfigurations.get(s);
            }
            else
            {
                eventConfigs = this.parent.parent.libraries.get(s);
            }
            // The root's null parent is how populateItems spots the top level; its null
            // parentObject and heldObject mean equals never matches it.
            ItemCollapsible grandParent = new ItemCollapsible(null, null, null);
            try
            {
                populateItems(grandParent, eventConfigs);
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }
            // Copied into an effectively final local so the lambda can use it.
            ItemCollapsible finalSelected = selected;
            grandParent.children.forEach(coll -> this.populateList(coll, finalSelected, size, 0));

            this.list.init();
            this.list.init();
        }

        /**
         * Adds one row for collapsible and, depending on the previous selection and on size, rows
         * for its descendants, with indent growing by 10 per level.
         */
        public void populateList(ItemCollapsible collapsible, ItemCollapsible selected, int size, int indent)
        {
            ElementList.Item<ItemCollapsible> item = this.list.addItem(collapsible);
            // Selecting or deselecting the row passes the row, or null, to the WindowContents
            // view.
            item.setSelectionHandler(itemSelected ->
            {
                WindowContents contents = this.parent.parent.getByWindowType(WindowContents.class);
                if(itemSelected.selected)
                {
                    contents.getCurrentView().selected(itemSelected);
                }
                else
                {
                    contents.getCurrentView().selected(null);
                }
            });
            collapsible.addElements(item, size, indent);

            // The match goes through equals, meaning the same held object and parent object,
            // because the rebuilt node is a new instance.
            if(collapsible.equals(selected)) //open and select
            {
                collapsible.collapsed = selected.collapsed;
                item.selected = true;
                this.list.method_25395(item);
                // Each old child node that equals a new child replaces it at the same index and is
                // re-parented, which keeps its collapsed flag and subtree from before the rebuild.
                for(int i = 0; i < collapsible.children.size(); i++)
                {
                    ItemCollapsible child = collapsible.children.get(i);
                    for(int selectedIndex = 0; selectedIndex < selected.children.size(); selectedIndex++)
                    {
                        ItemCollapsible cloneChild = selected.children.get(selectedIndex);
                        if(child.equals(cloneChild))
                        {
                            cloneChild.parent = collapsible;
                            collapsible.children.add(i, cloneChild);
                            // The freshly built child now sits just after the inserted clone, at
                            // index i + 1; remove(Object) would drop the clone, which equals it.
                            collapsible.children.remove(i + 1);
                        }
                    }
                }
                // open only inserts child rows while collapsed is true, so the flag is set first;
                // open then sets it back to false.
                if(!collapsible.collapsed) //selected branch is not collapsed, so let's make sure we add the "buttons" for its children
                {
                    collapsible.collapsed = true;
                    collapsible.open(this.list.items, false, indent);
                }
            }
            else if(collapsible.children.size() <= size)
            {
                // Children are listed only when their count is at most size: with size 5, a node
                // with 3 children gets three rows at indent + 10, while one with 8 gets none and
                // addElements has marked it collapsed.
                for(int i = 0; i < size && i < collapsible.children.size(); i++)
                {
                    this.populateList(collapsible.children.get(i), selected, size, indent + 10);
                }
            }
        }

        /**
         * Walks o and adds a child node for each part that canBeEntered, recursing into it;
         * strings, booleans, doubles and integers never become nodes.
         */
        public static void populateItems(ItemCollapsible parent, Object o)
        {
            // A top-level EventConfiguration gets one node whose parent object and held object are
            // both the configuration, and its fields become that node's children.
            if(parent.parent == null && o instanceof EventConfiguration) //top level, pick out events
            {
                ItemCollapsible newParent = new ItemCollapsible(parent, o, o); //parent object is itself
                parent.addChild(newParent);
                populateItems(newParent, o);
            }
            else if(o instanceof Map)
            {
                // Each enterable map entry becomes a node with the map as parent object and the
                // entry as held object, so equals compares entries by key and value.
                for(Object o1 : ((Map)o).entrySet())
                {
                    Map.Entry e = (Map.Entry)o1;
                    if(canBeEntered(e.getValue()))
                    {
                        ItemCollapsible collapsible = new ItemCollapsible(parent, o, e); //map seen as parent
                        parent.addChild(collapsible);
                        populateItems(collapsible, e.getValue());
                    }
                }
            }
            else if(o instanceof Map.Entry)
            {
                // An entry passed in directly takes its parent node's parent object.
                Map.Entry e = (Map.Entry)o;
                if(canBeEntered(e.getValue()))
                {
                    ItemCollapsible collapsible = new ItemCollapsible(parent, parent.parentObject, e);
                    parent.addChild(collapsible);
                    populateItems(collapsible, e.getValue());
                }
            }
            else if(o != null)
            {
                if(o.getClass().isArray())
                {
                    // Arrays are cast to Object[], and each enterable element becomes a node with
                    // the array as parent object.
                    Object[] objects = (Object[])o;
                    for(Object object : objects)
                    {
                        if(canBeEntered(object))
                        {
                            ItemCollapsible collapsible = new ItemCollapsible(parent, o, object); //array as parent
                            parent.addChild(collapsible);
                            populateItems(collapsible, object);
                        }

                    }
                }
                else if(o.getClass() != String.class && o.getClass() != Boolean.class && o.getClass() != Double.class && o.getClass() != Integer.class)
                {
                    // Only fields declared on o's own class are walked, not inherited ones, in the
                    // order getDeclaredFields returns, which the JDK does not guarantee; static
                    // and transient fields are skipped.
                    Field[] fields = o.getClass().getDeclaredFields();
                    for(Field f : fields)
                    {
                        f.setAccessible(true);
                        if(!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()))
                        {
                            Class<?> type = f.getType();
                            // This type check only catches boxed leaf fields; a primitive int
                            // field has type int and passes here, but canBeEntered drops it
                            // because its value is read back as an Integer.
                            if(type != String.class && type != Boolean.class && type != Double.class && type != Integer.class)
                            {
                                try
                                {
                                    Object fieldObj = f.get(o);
                                    if(canBeEntered(fieldObj))
                                    {
                                        // The node holds the Field itself, with the owning object
                                        // as parent object.
                                        ItemCollapsible collapsible = new ItemCollapsible(parent, o, f); //object as parent
                                        parent.addChild(collapsible);
                                        populateItems(collapsible, fieldObj);
                                    }

                                }
                                catch(IllegalAccessException ignored)
                                {
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Returns false for null and for the four leaf types; an array or map counts only if some
         * element or value counts, checked recursively, so an empty one, or one holding only
         * strings, gives false; any other object, such as a Long, gives true.
         */
        public static boolean canBeEntered(Object o)
        {
            if(o == null)
            {
                return false;
            }

            if(o.getClass() != String.class && o.getClass() != Boolean.class && o.getClass() != Double.class && o.getClass() != Integer.class)
            {
                if(o.getClass().isArray())
                {
                    Object[] objects = (Object[])o;
                    for(Object object : objects)
                    {
                        if(canBeEntered(object))
                        {
                            return true;
                        }
                    }
                }
                else if(o instanceof Map) //objects entry
                {
                    for(Object o1 : ((Map)o).entrySet())
                    {
                        Map.Entry e = (Map.Entry)o1;
                        if(canBeEntered(e.getValue()))
                        {
                            return true;
                        }
                    }
                }
                else
                {
                    return true;
                }
            }

            return false;
        }

        /**
         * One tree node: links to its parent node, the container its value came from and the value
         * it stands for, plus the row widgets built for it; collapsed starts as true.
         */
        public static class ItemCollapsible
        {
            public ItemCollapsible parent;
            /**
             * The container the held value came from; equals compares it together with heldObject.
             */
            public Object parentObject;
            /**
             * The configuration, map entry, array element or Field that this node shows.
             */
            public Object heldObject;
            public ArrayList<ItemCollapsible> children = new ArrayList<>();
            public boolean collapsed = true;

            /**
             * Set by addElements, and null until the node has a row.
             */
            public ElementTextWrapper wrapper;
            /**
             * Null while the node has no children or no row yet.
             */
            public ElementButton button;

            public ItemCollapsible(ItemCollapsible parent, Object parentObject, Object heldObject)
            {
                this.parent = parent;
                this.parentObject = parentObject;
                this.heldObject = heldObject;
            }

            public void addChild(ItemCollapsible child)
            {
                this.children.add(child);
            }

            /**
             * Opening shows the children one level deep and keeps their own collapsed flags;
             * closing removes the whole subtree.
             */
            public void toggleCollapse(List<ElementList.Item<ItemCollapsible>> items, int indent)
            {
                if(this.collapsed)
                {
                    this.open(items, false, indent);
                }
                else
                {
                    this.closeAll(items);
                }
            }

            public boolean canCollapse()
            {
                return !this.children.isEmpty();
            }

            /**
             * Finds this node's row by identity and, if this node is collapsed, inserts a row for
             * each child right after it at indent + 10.
             */
            public void open(List<ElementList.Item<ItemCollapsible>> items, boolean all, int indent)
            {
                for(int i = 0; i < items.size(); i++)
                {
                    ElementList.Item<ItemCollapsible> item = items.get(i);
                    if(item.getObject() == this)
                    {
                        indent += 10;
                        // Children are walked in reverse and each one is inserted at i + 1, so
                        // they end up in their original order under this row.
                        for(int childIndex = this.children.size() - 1; childIndex >= 0; childIndex--)
                        {
                            ItemCollapsible item1 = this.children.get(childIndex);
                            if(this.collapsed)
                            {
                                ElementList.Item<ItemCollapsible> item2 = new ElementList.Item<>(item.parent, item1);
                                item.parent.items.add(i + 1, item2);
                                item2.constraint = Constraint.sizeOnly(item2);
                                item2.setSelectionHandler(itemSelected ->
                                {
                                    WindowContents contents = item2.getWorkspace().getByWindowType(WindowContents.class);
                                    if (itemSelected.selected) {
                                        contents.getCurrentView().selected(itemSelected);
                                    } else {
                                        contents.getCurrentView().selected(null);
                                    }
                                });
                                // addElements with size 0 marks any child that has children as
                                // collapsed, so the child's own flag is saved before the call and
                                // restored after it.
                                boolean collapsed = item1.collapsed;
                                item1.addElements(item2, 0, indent);
                                item1.collapsed = collapsed;
                                item1.updateText();
                                item1.updateButton();
                                item2.init();
                            }
                            // A child that was open, or every child when all is set, has its old
                            // descendant rows removed and is opened again; its flag is reset to
                            // true first because open only inserts rows for a collapsed node.
                            if(all || !item1.collapsed) //if we toggle all, discard the collapse settings and make sure we open all
                            {
                                item1.collapsed = true;
                                item1.deleteChildrenItemsSilentlyRecursively(items);
                                item1.open(items, all, indent);
                            }
                        }
                        item.parent.alignItems();
                        item.parent.updateScrollBarSizes();

                        this.collapsed = false;

                        this.updateText();
                        this.updateButton();

                        // Only the first row holding this node is handled; if no row holds it,
                        // nothing changes.
                        break;
                    }
                }
            }

            /**
             * Closes depth first, so grandchild rows go before child rows; it then marks this node
             * collapsed and removes its direct child rows.
             */
            public void closeAll(List<ElementList.Item<ItemCollapsible>> items)
            {
                this.children.forEach(coll -> coll.closeAll(items));
                this.collapsed = true;
                this.updateButton();

                this.deleteChildrenItemsSilently(items);
            }

            /**
             * Removes rows whose node equals one of this node's children, walking backwards so a
             * removal does not shift rows still to be checked; collapsed flags are left unchanged.
             */
            public void deleteChildrenItemsSilently(List<ElementList.Item<ItemCollapsible>> items)
            {
                //only delete the children DIRECTLY, the closeAll will handle it through recursion.
                for(int i = items.size() - 1; i >= 0; i--)
                {
                    ElementList.Item<?> item = items.get(i);
                    for(ItemCollapsible child : this.children)
                    {
                        if(item.getObject().equals(child))
                        {
                            items.remove(item); //remove silently, no alignment
                            if(((ElementList)item.parent).method_25399() == item)
                            {
                                ((ElementList)item.parent).method_25395(null); //it's removed
                            }
                            //only fix it once, once the alignItems is fixed, we back out
                            ((ElementList)item.parent).alignItems();
                            ((ElementList)item.parent).updateScrollBarSizes();
                            break;
                        }
                        //we do not break out here, as we need to repeat each child.
                    }
                }
            }

            /**
             * Removes the rows of all descendants without touching collapsed flags, so open can
             * rebuild them from the saved flags.
             */
            public void deleteChildrenItemsSilentlyRecursively(List<ElementList.Item<ItemCollapsible>> items)
            {
                this.children.forEach(coll -> coll.deleteChildrenItemsSilentlyRecursively(items));

                this.deleteChildrenItemsSilently(items);
            }

            /**
             * Builds the row widgets: text from WorkspaceConfigs.getName, toggling on double-click
             * or Enter when the node has children, and an arrow button at indent with the text at
             * indent + 12.
             */
            public void addElements(ElementList.Item<ItemCollapsible> item, int size, int indent)
            {
                this.wrapper = new ElementTextWrapper(item).setText(WorkspaceConfigs.getName(this, heldObject));
                item.setDoubleClickHandler(item1 ->
                {
                    if(item1.getObject().canCollapse())
                    {
                        item1.getObject().toggleCollapse(item1.parent.items, indent);
                    }
                });
                // Returns true only when the node has children and was toggled.
                item.setEnterResponder(item1 ->
                {
                    if(item1.getObject().canCollapse())
                    {
                        this.toggleCollapse(item1.parent.items, indent);
                        return true;
                    }
                    return false;
                });
                if(this.canCollapse())
                {
                    // collapsed is recomputed here from size: with size 5, 8 children give
                    // collapsed and ▶, while 3 give open and ▼.
                    this.collapsed = this.children.size() > size;
                    this.button = new ElementButton<>(item, this.collapsed ? "▶" : "▼", (clicked, mouseX, mouseY) -> this.toggleCollapse(item.parent.items, indent));
                    this.button.disableBackground().setConstraint(new Constraint(this.button)
                            .left(item, Constraint.Property.Type.LEFT, indent)
                            .top(item, Constraint.Property.Type.TOP, item.getBorderSize())
                            .bottom(item, Constraint.Property.Type.BOTTOM, item.getBorderSize())
                    );
                    this.button.setSize(14, 14);
                    item.addElement(this.button);
                }
                this.wrapper.setNoWrap().setConstraint(Constraint.matchParent(this.wrapper, item, item.getBorderSize())
                        .left(item, Constraint.Property.Type.LEFT, indent + 12)
                        .bottom(null, Constraint.Property.Type.BOTTOM, 0)
                );
                item.addElement(this.wrapper);

            }

            public void updateText()
            {
                if(this.wrapper != null)
                {
                    this.wrapper.setText(WorkspaceConfigs.getName(this, this.heldObject));
                }
            }

            /**
             * Keeps the arrow in step with children and collapsed: it drops the button once there
             * are no children, updates its arrow otherwise, or creates one when children appear
             * after the row was built.
             */
            public void updateButton()
            {
                if(this.button != null)
                {
                    if(!this.canCollapse())
                    {
                        this.button.parent.elements.remove(this.button);
                        this.button = null;
                    }
                    else
                    {
                        this.button.text = this.collapsed ? "▶" : "▼";
                    }
                }
                else
                {
                    if(this.canCollapse() && this.wrapper != null)
                    {
                        ElementList.Item<?> item = (ElementList.Item<?>)this.wrapper.parent;
                        // The indent is read back from the wrapper, which sits 12 to the right of
                        // it.
                        int indent = this.wrapper.constraint.get(Constraint.Property.Type.LEFT).getDist() - 12;
                        this.button = new ElementButton<>(item, this.collapsed ? "▶" : "▼", (clicked, mouseX, mouseY) -> this.toggleCollapse(((ElementList)item.parent).items, indent));
                        this.button.disableBackground().setConstraint(new Constraint(this.button)
                                .left(item, Constraint.Property.Type.LEFT, indent)
                                .top(item, Constraint.Property.Type.TOP, item.getBorderSize())
                                .bottom(item, Constraint.Property.Type.BOTTOM, item.getBorderSize())
                        );
                        this.button.setSize(14, 14);
                        item.addElement(this.button);
                        item.init();
                    }
                }
            }

            /**
             * Two nodes are equal when they hold equal values from equal containers; this lets a
             * rebuilt tree find the node selected before it, and lets row removal match children
             * by value rather than by instance.
             */
            @Override
            public boolean equals(Object obj)
            {
                return obj instanceof ItemCollapsible
                       && ((ItemCollapsible)obj).heldObject != null
                       && ((ItemCollapsible)obj).heldObject.equals(this.heldObject)
                       && ((ItemCollapsible)obj).parentObject != null
                       && ((ItemCollapsible)obj).parentObject.equals(this.parentObject);
            }
        }
    }
}
