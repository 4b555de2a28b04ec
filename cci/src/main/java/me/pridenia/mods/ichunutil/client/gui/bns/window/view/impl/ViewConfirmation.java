/*
 * Builds a popup with a wrapped question above two buttons in the bottom-right corner, No at the
 * far right and Yes to its left. popup creates the window, puts this view in it, turns docking off
 * and opens it centred in the workspace. Each button removes that window from its workspace before
 * its own callback runs, so the callback is handed a window that is already gone. The parent
 * passed to the constructor must be the window the view is shown in, since that is what the
 * buttons remove.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.window.view.impl;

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
 * A question with Yes and No: either closes the window, then runs its own callback.
 */
@SuppressWarnings("rawtypes")
public class ViewConfirmation extends View<Window<?, ?>>
{
    public ViewConfirmation(Window<?, ?> parent, String title, String text, Consumer<Window<?, ?>> yes, Consumer<Window<?, ?>> no)
    {
        super(parent, title);
        ElementTextWrapper wrapper = new ElementTextWrapper(this).setText(text);
        // The question spans the view's width less 5 pixels each side and wraps to it.
        wrapper.setConstraint(new Constraint(wrapper).left(this, Constraint.Property.Type.LEFT, 5).right(this, Constraint.Property.Type.RIGHT, 5).top(this, Constraint.Property.Type.TOP, 5));
        elements.add(wrapper);
        ElementButton<ViewConfirmation> buttonNo = new ElementButton<>(this, class_1074.method_4662("gui.no"), (button, mouseX, mouseY) -> {
            getWorkspace().removeWindow(parent);
            no.accept(parent);
        });
        buttonNo.setConstraint(new Constraint(buttonNo).right(this, Constraint.Property.Type.RIGHT, 5).bottom(this, Constraint.Property.Type.BOTTOM, 5));
        elements.add(buttonNo);
        ElementButton<ViewConfirmation> buttonYes = new ElementButton<>(this, class_1074.method_4662("gui.yes"), (button, mouseX, mouseY) -> {
            getWorkspace().removeWindow(parent);
            yes.accept(parent);
        });
        // Yes is tied to No's left edge with a 5 pixel gap, so it moves with No.
        buttonYes.setConstraint(new Constraint(buttonYes).right(buttonNo, Constraint.Property.Type.LEFT, 5).bottom(this, Constraint.Property.Type.BOTTOM, 5));
        elements.add(buttonYes);
    }

    @SuppressWarnings("unchecked")
    public static Window<?, ?> popup(Workspace<?> workspace, double width, double height, String title, String text, Consumer<Window<?, ?>> yes, Consumer<Window<?, ?>> no)
    {
        // A raw Window lets setView take this view without generic checks, which the unchecked
        // suppression covers.
        Window window = new WindowPopup<>(workspace, false);
        window.setView(new ViewConfirmation(window, title, text, yes, no));
        window.disableDockingEntirely();
        workspace.openWindowInCenter(window, width, height, true);
        return window;
    }
}
