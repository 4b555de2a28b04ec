package me.pridenia.mods.ichunutil.client.gui.bns.window.popup;

import me.pridenia.mods.ichunutil.client.gui.bns.Workspace;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;

/**
 * A window opened over the others for a moment: a popup, a confirmation or a context menu, which
 * closes when a click lands elsewhere.
 */
@SuppressWarnings("rawtypes")
public class WindowPopup<M extends Workspace> extends Window<M, View>
{
    /**
     * Only popups with this set are closed by a click outside them.
     */
    public final boolean contextMenu;

    public WindowPopup(M parent, boolean contextMenu)
    {
        super(parent);
        this.contextMenu = contextMenu;
    }
}
