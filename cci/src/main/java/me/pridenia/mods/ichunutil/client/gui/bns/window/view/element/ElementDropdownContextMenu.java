package me.pridenia.mods.ichunutil.client.gui.bns.window.view.element;

import java.util.List;
import java.util.function.BiConsumer;

import me.pridenia.mods.ichunutil.client.gui.bns.contextmenu.ContextMenuContext;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;

/**
 * A button that opens a menu of its items below itself; the chosen item goes to the callback.
 */
public class ElementDropdownContextMenu<T> extends ElementButton<View<?>>
{
    @SuppressWarnings("unchecked")
    public ElementDropdownContextMenu(View<?> parent, String text, List<T> items, BiConsumer<ElementDropdownContextMenu<T>, ElementList.Item<T>> callback)
    {
        super(parent, text, (button, mouseX, mouseY) -> {
            ElementDropdownContextMenu<T> menu = (ElementDropdownContextMenu<T>)button;
            // The menu opens at the button's bottom-left corner. A chosen item is handed on with
            // this dropdown, and the context the menu passes is dropped.
            new ContextMenuContext<>(menu, items, (context, item) -> callback.accept(menu, item)).create(menu.getLeft(), menu.getBottom());
        });
    }
}
