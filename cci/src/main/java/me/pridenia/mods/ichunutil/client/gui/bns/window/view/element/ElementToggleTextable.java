/*
 * Keeps an off text and an on text and sets a tooltip; the button starts out showing the off text.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.window.view.element;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;

/**
 * A toggle showing one text while off and another while on.
 */
public class ElementToggleTextable<P extends Fragment<?>> extends ElementToggle<P>
{
    public final String offString;
    public final String onString;

    public ElementToggleTextable(P parent, String tooltip, String offString, String onString, Callback callback)
    {
        // The tooltip goes to setTooltip, not into the button's text.
        super(parent, offString, callback);
        this.offString = offString;
        this.onString = onString;
        setTooltip(tooltip);
    }
}
