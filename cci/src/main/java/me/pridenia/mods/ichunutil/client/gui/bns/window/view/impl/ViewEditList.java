/*
 * Each value becomes a list item whose object is the value and whose only element is a text
 * wrapper showing it. Adding appends an item and reruns list.init so the item is placed and the
 * bars fit; removing drops the selected items and does the same. Done closes the window and then
 * reads the items' objects in list order. The field is focused at the start so typing goes to it.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementButton;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementList;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementTextField;

import net.minecraft.class_1074;

/**
 * Edits a list of texts: the field's text is added with Add (or enter), the selected entry is
 * taken out with Remove, and Done closes the window and hands over the list.
 */
@SuppressWarnings("rawtypes")
public class ViewEditList extends View<Window<?, ?>>
{
    public final ElementList<ViewEditList, String> list;
    public final ElementTextField<ViewEditList> field;

    public ViewEditList(Window<?, ?> parent, String title, List<String> values, Consumer<List<String>> onDone)
    {
        super(parent, title);
        list = new ElementList<>(this);
        // The bottom margins stack the parts: buttons 3 from the bottom, the field 28, and the
        // list ending 52 up, above the field.
        list.setConstraint(new Constraint(list).left(this, Constraint.Property.Type.LEFT, 3).right(this, Constraint.Property.Type.RIGHT, 3).top(this, Constraint.Property.Type.TOP, 3).bottom(this, Constraint.Property.Type.BOTTOM, 52));
        elements.add(list);
        values.forEach(this::add);

        field = new ElementTextField<>(this, "");
        field.setEnterResponder(text -> {
            add(text);
            // Init places the new item and resizes the bars; the field keeps its text, so another
            // enter adds the same entry again.
            list.init();
        });
        field.setConstraint(new Constraint(field).left(this, Constraint.Property.Type.LEFT, 3).right(this, Constraint.Property.Type.RIGHT, 3).bottom(this, Constraint.Property.Type.BOTTOM, 28));
        elements.add(field);
        method_25395(field);

        ElementButton<ViewEditList> done = new ElementButton<>(this, class_1074.method_4662("gui.done"), (button, mouseX, mouseY) -> {
            getWorkspace().removeWindow(parent);
            List<String> edited = new ArrayList<>();
            // The objects are collected, not the displayed text; duplicates and empty entries pass
            // through as they are.
            list.items.forEach(item -> edited.add(item.getObject()));
            onDone.accept(edited);
        });
        done.setConstraint(new Constraint(done).right(this, Constraint.Property.Type.RIGHT, 3).bottom(this, Constraint.Property.Type.BOTTOM, 3));
        elements.add(done);
        ElementButton<ViewEditList> remove = new ElementButton<>(this, class_1074.method_4662("bns.gui.remove"), (button, mouseX, mouseY) -> {
            list.items.removeIf(item -> item.selected);
            // Focus is dropped because the focused item may have just been removed.
            list.method_25395(null);
            list.init();
        });
        remove.setConstraint(new Constraint(remove).right(done, Constraint.Property.Type.LEFT, 3).bottom(this, Constraint.Property.Type.BOTTOM, 3));
        elements.add(remove);
        ElementButton<ViewEditList> add = new ElementButton<>(this, class_1074.method_4662("bns.gui.add"), (button, mouseX, mouseY) -> {
            // Does the same as enter in the field; an empty field adds an empty entry.
            add(field.getText());
            list.init();
        });
        add.setConstraint(new Constraint(add).right(remove, Constraint.Property.Type.LEFT, 3).bottom(this, Constraint.Property.Type.BOTTOM, 3));
        elements.add(add);
    }

    private void add(String value)
    {
        list.addItem(value).addTextWrapper(value);
    }
}
