package me.pridenia.mods.ichunutil.client.gui.bns.window.view.element;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;
import me.pridenia.mods.ichunutil.client.gui.bns.Workspace;

/**
 * A part of a view, or of another element that holds elements.
 */
public abstract class Element<P extends Fragment<?>> extends Fragment<P>
{
    protected Element(P parent)
    {
        super(parent);
    }

    @Override
    public Workspace<?> getWorkspace()
    {
        // Found through the chain of parents, so every element needs a parent leading to a window.
        return parent.getWorkspace();
    }

    public Element<P> setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
        return this;
    }
}
