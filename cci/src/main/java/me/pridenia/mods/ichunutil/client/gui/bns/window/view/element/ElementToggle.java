/*
 * Flips its state on each trigger and then lets ElementButton run the callback, so the callback
 * reads the state after the click.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.window.view.element;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;

/**
 * A button that is on or off: a click flips it, then runs its callback.
 */
public class ElementToggle<P extends Fragment<?>> extends ElementButton<P>
{
    public interface Callback
    {
        void clicked(ElementToggle<?> toggle, double mouseX, double mouseY);
    }

    public boolean toggleState;

    public ElementToggle(P parent, String text, Callback callback)
    {
        // ElementButton hands its callback the button itself, which here is this toggle, so the
        // cast holds.
        super(parent, text, (button, mouseX, mouseY) -> callback.clicked((ElementToggle<?>)button, mouseX, mouseY));
    }

    public ElementToggle<P> setToggled(boolean toggleState)
    {
        this.toggleState = toggleState;
        return this;
    }

    @Override
    public void trigger(double mouseX, double mouseY)
    {
        // Flipping first is what makes the callback see the new state.
        toggleState = !toggleState;
        super.trigger(mouseX, mouseY);
    }
}
