/*
 * A popup window holding one text field and an OK button. Enter in the field and a click on OK
 * both go through the same done consumer. That consumer removes the popup from the workspace first
 * and then passes the text to onDone. The constructor sets no size, so the caller sizes it when
 * opening it, as the contents pane does.
 */
package me.pridenia.mods.cci.client.gui.cci.window.popup;

import java.util.function.Consumer;

import me.pridenia.mods.ichunutil.client.gui.bns.Workspace;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementButton;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementTextField;

import net.minecraft.class_1074;

import org.jetbrains.annotations.NotNull;

/**
 * A popup to type a text in, starting from the given one; OK or enter closes it and hands the
 * text over.
 */
@SuppressWarnings("rawtypes")
public class WindowEditString<M extends Workspace> extends Window<M, WindowEditString.ViewEditString>
{
    public WindowEditString(M parent, String text, Consumer<String> onDone)
    {
        super(parent);
        setView(new ViewEditString(this, text, onDone));
        disableDockingEntirely();
    }

    public static class ViewEditString extends View<WindowEditString<?>>
    {
        public final ElementTextField<ViewEditString> field;

        public ViewEditString(@NotNull WindowEditString<?> parent, String text, Consumer<String> onDone)
        {
            super(parent, "cci.gui.editString");
            // The window is removed before onDone runs, so the callback sees the popup already
            // gone.
            Consumer<String> done = value -> {
                getWorkspace().removeWindow(parent);
                onDone.accept(value);
            };
            field = new ElementTextField<>(this, text);
            field.setEnterResponder(done);
            field.setConstraint(new Constraint(field).left(this, Constraint.Property.Type.LEFT, 5).right(this, Constraint.Property.Type.RIGHT, 5).top(this, Constraint.Property.Type.TOP, 5));
            elements.add(field);
            method_25395(field);

            // OK passes the field's text as it is at the moment of the click.
            ElementButton<ViewEditString> ok = new ElementButton<>(this, class_1074.method_4662("gui.ok"), (button, mouseX, mouseY) -> done.accept(field.getText()));
            ok.setConstraint(new Constraint(ok).right(this, Constraint.Property.Type.RIGHT, 5).bottom(this, Constraint.Property.Type.BOTTOM, 5));
            elements.add(ok);
        }
    }
}
