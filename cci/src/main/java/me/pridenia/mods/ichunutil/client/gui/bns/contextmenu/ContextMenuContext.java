/*
 * Builds a context menu as a popup window holding one view with a single list element that fills
 * it, one row per item, labelled by the item's string form. Selecting a row removes the window
 * from the workspace before the callback runs. The workspace first sizes, centres and focuses the
 * window; it is then moved to the mouse point and laid out again.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.contextmenu;

import java.util.List;
import java.util.function.BiConsumer;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;
import me.pridenia.mods.ichunutil.client.gui.bns.Workspace;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.popup.WindowPopup;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementList;

/**
 * A menu of items opened at the mouse. Choosing an item closes the menu and hands the item to the
 * callback; a click elsewhere closes it too.
 */
public class ContextMenuContext<T>
{
    private final Fragment<?> owner;
    private final List<T> items;
    private final BiConsumer<ContextMenuContext<T>, ElementList.Item<T>> callback;

    public ContextMenuContext(Fragment<?> owner, List<T> items, BiConsumer<ContextMenuContext<T>, ElementList.Item<T>> callback)
    {
        this.owner = owner;
        this.items = items;
        this.callback = callback;
    }

    /**
     * Opens the menu with its top left corner at the given point.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Window<?, ?> create(double mouseX, double mouseY)
    {
        Workspace<?> workspace = owner.getWorkspace();
        // The true flag marks it as a context menu, so the workspace closes it when a click lands
        // outside it.
        Window window = new WindowPopup<>(workspace, true);
        window.disableTitle();
        View<Window<?, ?>> view = new View<>(window, "");
        ElementList<View<Window<?, ?>>, T> list = new ElementList<>(view);
        // The list fills the view with no inset.
        list.setConstraint(Constraint.matchParent(list, view, 0));
        view.elements.add(list);
        for(T item : items)
        {
            ElementList.Item<T> row = list.addItem(item);
            row.addTextWrapper(String.valueOf(item));
            // The handler acts only when a row becomes selected, not when it is deselected.
            row.setSelectionHandler(selected -> {
                if(selected.selected)
                {
                    workspace.removeWindow(window);
                    callback.accept(this, selected);
                }
            });
        }
        window.setView(view);
        // Width is 120 pixels; height is one minimum row height per item plus the border top and
        // bottom, with no title bar since it was disabled. With 3 items and border 3 that is 3 *
        // MIN_HEIGHT + 6.
        workspace.openWindowInCenter(window, 120, items.size() * ElementList.Item.MIN_HEIGHT + 2 * window.getBorderSize(), true);
        window.posX = (int)mouseX;
        window.posY = (int)mouseY;
        // Init runs again after the move; the size-only constraint keeps the new position, and the
        // view is fitted inside it.
        window.init();
        return window;
    }
}
