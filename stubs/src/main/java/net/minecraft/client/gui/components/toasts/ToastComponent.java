// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

/** The toasts shown in the corner, in the order they were added. */
public class ToastComponent
{
    public final List<Toast> shown = new ArrayList<>();

    public void addToast(Toast toast) { shown.add(toast); }
}
