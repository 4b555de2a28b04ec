/*
 * Lists and edits the config node selected in the navigation tree. For an array or map it lists
 * the child nodes the tree has already built. For any other value it reads the object's instance
 * fields by reflection and wraps each one in a FieldHolder. Every edit or removal writes straight
 * into the config objects and then calls refresh, which rebuilds the navigation list and asks the
 * workspace to refresh this window. Text and number edits go through WindowEditString and list
 * edits through ViewEditList, each opened as a centred popup that writes back through set.
 */
package me.pridenia.mods.cci.client.gui.cci.window;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs;
import me.pridenia.mods.cci.client.gui.cci.window.popup.WindowEditString;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementList;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementScrollBar;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl.ViewEditList;

import org.jetbrains.annotations.NotNull;

/**
 * The contents pane: the node selected in the navigation tree, as a row per element or entry of an
 * array or map, or a row per field of an object. A double click edits a field (texts and numbers
 * in the edit window, lists in the list editor, booleans flip); a right click takes a field's
 * value or an element out.
 */
public class WindowContents extends Window<WorkspaceConfigs, WindowContents.ViewContents>
{
    public WindowContents(WorkspaceConfigs parent)
    {
        super(parent);
        setView(new ViewContents(this));
        size(300, 300);
        disableDockingEntirely();
    }

    public static class ViewContents extends View<WindowContents>
    {
        /**
         * The rows hold either navigation child nodes (for arrays and maps) or FieldHolder
         * instances (for object fields).
         */
        public final ElementList<ViewContents, Object> list;

        public ViewContents(@NotNull WindowContents parent)
        {
            super(parent, "");
            int padding = 3;
            ElementScrollBar sv = new ElementScrollBar(this, ElementScrollBar.Orientation.VERTICAL, 0.6F);
            sv.setConstraint(new Constraint(sv).top(this, Constraint.Property.Type.TOP, padding).bottom(this, Constraint.Property.Type.BOTTOM, padding).right(this, Constraint.Property.Type.RIGHT, padding));
            elements.add(sv);
            list = new ElementList<>(this);
            list.setScrollVertical(sv).setConstraint(new Constraint(list).left(this, Constraint.Property.Type.LEFT, padding).right(sv, Constraint.Property.Type.LEFT, 0).top(this, Constraint.Property.Type.TOP, padding).bottom(this, Constraint.Property.Type.BOTTOM, padding));
            elements.add(list);
        }

        /**
         * Shows the node (nothing for null): the elements or entries of an array or map, or the
         * fields of an object.
         */
        public void selected(ElementList.Item<WindowNavigation.ViewNavigation.ItemCollapsible> item)
        {
            list.method_25395(null);
            // All rows are dropped on every call, so a null item leaves an empty list.
            list.items.clear();
            if(item != null)
            {
                WindowNavigation.ViewNavigation.ItemCollapsible node = item.getObject();
                Object value = valueOf(node);
                // Arrays and maps reuse the tree's child nodes as rows, so removal goes through
                // the node's parentObject and heldObject.
                if(value != null && (value.getClass().isArray() || value instanceof Map))
                {
                    for(WindowNavigation.ViewNavigation.ItemCollapsible child : node.children)
                    {
                        ElementList.Item<Object> row = list.addItem(child);
                        row.addTextWrapper(WorkspaceConfigs.getName(child, child.heldObject));
                        row.setRightClickHandler(r -> remove(node, child));
                    }
                }
                else if(value != null)
                {
                    // Walks up the class chain until Object, so inherited fields are listed too,
                    // after the fields of the value's own class.
                    for(Class<?> clz = value.getClass(); clz != Object.class; clz = clz.getSuperclass())
                    {
                        for(Field field : clz.getDeclaredFields())
                        {
                            // Static and transient fields are skipped, which matches what Gson
                            // leaves out by default when it writes the config.
                            if(!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()))
                            {
                                // Access is opened here once, because edit and set later read and
                                // write private fields through the same Field.
                                field.setAccessible(true);
                                FieldHolder holder = new FieldHolder(field, value);
                                ElementList.Item<Object> row = list.addItem(holder);
                                row.addTextWrapper(WorkspaceConfigs.getName(node, holder));
                                if(isEditable(field.getType()))
                                {
                                    row.setDoubleClickHandler(r -> edit(holder));
                                }
                                // Only non-primitive fields can be cleared, because Field.set with
                                // null on a primitive field throws IllegalArgumentException.
                                if(!field.getType().isPrimitive())
                                {
                                    row.setRightClickHandler(r -> set(holder, null));
                                }
                            }
                        }
                    }
                }
            }
            list.init();
        }

        private static boolean isEditable(Class<?> type)
        {
            // Only boxed types count as editable. For example, an Integer field opens the edit
            // window, but an int field gets no double-click handler.
            return type == String.class || type == Boolean.class || type == Integer.class || type == Double.class || type == String[].class || List.class.isAssignableFrom(type);
        }

        private static Object valueOf(WindowNavigation.ViewNavigation.ItemCollapsible node)
        {
            try
            {
                // A field node is read from the object that holds it. If access is refused, the
                // result is null and the pane stays empty.
                if(node.heldObject instanceof Field field)
                {
                    return field.get(node.parentObject);
                }
            }
            catch(IllegalAccessException e)
            {
                return null;
            }
            // A map entry shows its value. Any other node, such as an array element, is shown as
            // the held object itself.
            return node.heldObject instanceof Map.Entry<?, ?> entry ? entry.getValue() : node.heldObject;
        }

        @SuppressWarnings("unchecked")
        private void edit(FieldHolder holder)
        {
            try
            {
                Class<?> type = holder.field.getType();
                Object current = holder.field.get(holder.object);
                // A null Boolean counts as false, so the first double click stores true.
                if(type == Boolean.class)
                {
                    set(holder, current == null || !(Boolean)current);
                }
                else if(type == String[].class || List.class.isAssignableFrom(type))
                {
                    // A String[] is wrapped as a list view for the editor. The callback always
                    // stores a fresh array or ArrayList, so the edited list itself is never the
                    // stored value. For example, an edited list [a, b] on a String[] field becomes
                    // new String[]{"a", "b"}.
                    List<String> values = current == null ? new ArrayList<>() : type == String[].class ? Arrays.asList((String[])current) : (List<String>)current;
                    Window<WorkspaceConfigs, ViewEditList> window = new Window<>(parent.parent);
                    window.setView(new ViewEditList(window, holder.field.getName(), values, edited -> set(holder, type == String[].class ? edited.toArray(new String[0]) : new ArrayList<>(edited))));
                    window.disableDockingEntirely();
                    getWorkspace().openWindowInCenter(window, 0.6D, 0.6D, true);
                }
                else
                {
                    // The field starts with the current value, or an empty text when the value is
                    // null. Numbers are parsed after trimming, so " 12 " becomes 12. Text that
                    // fails to parse, such as "1.5" for an Integer field, is dropped: the field
                    // keeps its value and no refresh happens.
                    getWorkspace().openWindowInCenter(new WindowEditString<>(parent.parent, current == null ? "" : current.toString(), text -> {
                        try
                        {
                            set(holder, type == Integer.class ? (Object)Integer.valueOf(text.trim()) : type == Double.class ? (Object)Double.valueOf(text.trim()) : text);
                        }
                        catch(NumberFormatException ignored) {}
                    }), 0.8D, 100D, true);
                }
            }
            catch(IllegalAccessException ignored) {}
        }

        private void set(FieldHolder holder, Object value)
        {
            try
            {
                // A refused write is ignored, but refresh still runs, so the pane redraws the
                // unchanged value.
                holder.field.set(holder.object, value);
            }
            catch(IllegalAccessException ignored) {}
            refresh();
        }

        /**
         * Takes a child node out of the array or map it is in.
         */
        @SuppressWarnings("unchecked")
        private void remove(WindowNavigation.ViewNavigation.ItemCollapsible node, WindowNavigation.ViewNavigation.ItemCollapsible child)
        {
            if(child.parentObject instanceof Map<?, ?> map && child.heldObject instanceof Map.Entry<?, ?> entry)
            {
                // A map child is removed by its entry's key.
                map.remove(entry.getKey());
            }
            else if(child.parentObject != null && child.parentObject.getClass().isArray() && node.heldObject instanceof Field field)
            {
                // An array cannot shrink in place, so the array element is only removed when the
                // array is reached through a Field. The array is then rebuilt and written back to
                // the object that holds it.
                Object[] array = (Object[])child.parentObject;
                ArrayList<Object> kept = new ArrayList<>(Arrays.asList(array));
                // List.remove(Object) drops only the first element equal to the child. With
                // duplicates, the earliest equal element goes.
                kept.remove(child.heldObject);
                try
                {
                    // The new array keeps the old component type, so a String[] field gets a
                    // String[] back. An Object[] would make Field.set throw
                    // IllegalArgumentException.
                    field.set(node.parentObject, kept.toArray((Object[])Array.newInstance(array.getClass().getComponentType(), 0)));
                }
                catch(IllegalAccessException ignored) {}
            }
            refresh();
        }

        private void refresh()
        {
            WorkspaceConfigs workspace = parent.parent;
            // Both panes are updated: first the navigation tree is repopulated, then the workspace
            // is asked to refresh this contents window.
            workspace.<WindowNavigation>getByWindowType(WindowNavigation.class).getCurrentView().repopulateList();
            workspace.refreshContentsWindow();
        }

        /**
         * A value: a field of an object.
         */
        public static class FieldHolder
        {
            public final Field field;
            /**
             * The instance that the field is read from and written to.
             */
            public final Object object;

            public FieldHolder(Field field, Object object)
            {
                this.field = field;
                this.object = object;
            }
        }
    }
}
