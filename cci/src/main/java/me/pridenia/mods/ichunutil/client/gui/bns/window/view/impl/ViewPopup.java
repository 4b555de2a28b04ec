/*
 * A view with wrapped text lines above an OK button in its bottom-right corner. popup builds a
 * popup window holding it, disables docking and opens it centred in the workspace. OK removes that
 * window from the workspace before handing it to the callback.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl;

import java.util.List;
import java.util.function.Consumer;

import me.pridenia.mods.ichunutil.client.gui.bns.Workspace;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.popup.WindowPopup;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementButton;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementTextWrapper;

import net.minecraft.class_1074;

/**
 * A window with lines of text and an OK button, which closes it and runs its callback.
 */
@SuppressWarnings("rawtypes")
public class ViewPopup extends View<Window<?, ?>>
{
    public final ElementTextWrapper text;

    public ViewPopup(Window<?, ?> parent, String title, Consumer<Window<?, ?>> onClose, String... lines)
    {
        super(parent, title);
        // Each argument becomes its own text, wrapped separately at the view's width less 5 pixels
        // each side.
        text = new ElementTextWrapper(this).setText(List.of(lines));
        text.setConstraint(new Constraint(text).left(this, Constraint.Property.Type.LEFT, 5).right(this, Constraint.Property.Type.RIGHT, 5).top(this, Constraint.Property.Type.TOP, 5));
        elements.add(text);
        ElementButton<ViewPopup> ok = new ElementButton<>(this, class_1074.method_4662("gui.ok"), (button, mouseX, mouseY) -> {
            // The window is removed before onClose runs, so the callback gets a window already off
            // the workspace.
            getWorkspace().removeWindow(parent);
            onClose.accept(parent);
        });
        ok.setConstraint(new Constraint(ok).right(this, Constraint.Property.Type.RIGHT, 5).bottom(this, Constraint.Property.Type.BOTTOM, 5));
        elements.add(ok);
    }

    /**
     * The same popup, but with no title text.
     */
    public static Window<?, ?> popup(Workspace<?> workspace, double width, double height, Consumer<Window<?, ?>> onClose, String... lines)
    {
        return popup(workspace, width, height, "", onClose, lines);
    }

    /**
     * Opens the popup in the middle of the workspace, focused; sizes at most 1 are shares of the
     * workspace.
     */
    @SuppressWarnings("unchecked")
    public static Window<?, ?> popup(Workspace<?> workspace, double width, double height, String title, Consumer<Window<?, ?>> onClose, String... lines)
    {
        // A raw Window lets setView take this view without generic checks, which the unchecked
        // suppression covers.
        Window window = new WindowPopup<>(workspace, false);
        window.setView(new ViewPopup(window, title, onClose, lines));
        window.disableDockingEntirely();
        workspace.openWindowInCenter(window, width, height, true);
        return window;
    }
}
