package me.pridenia.mods.ichunutil.client.gui.bns.window.view.element;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;

/**
 * A toggle whose text is drawn turned a quarter: -1 one way, 1 the other.
 */
public class ElementToggleRotatable<P extends Fragment<?>> extends ElementToggle<P>
{
    public final int rotation;

    public ElementToggleRotatable(P parent, String text, int rotation, Callback callback)
    {
        super(parent, text, callback);
        // Fixed at construction; nothing in this class reads it.
        this.rotation = rotation;
    }
}
