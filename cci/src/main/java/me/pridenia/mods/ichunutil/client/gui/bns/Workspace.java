/*
 * Screen that owns a list of windows and a dock, and routes drawing and input through them. The
 * list order is the drawing order: render draws first to last, and windowAt searches last to
 * first, so the last window is on top and hit first. The focused window receives releases, keys
 * and typed characters, while clicks and scrolls go by position. Windows are placed either by
 * docking, which ties them to the dock, or centred with a size-only constraint, and the screen's
 * init reruns every window's init.
 */
package me.pridenia.mods.ichunutil.client.gui.bns;

import java.util.ArrayList;
import java.util.List;

import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.popup.WindowPopup;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.client.gui.screens.Screen;

/**
 * A screen of windows. Windows are docked to its edges or float, the last one drawn on top; the
 * focused window takes the keys, and a click or the wheel goes to the topmost window under the
 * mouse. A click elsewhere closes an open context menu; a tooltip is drawn for what the mouse is
 * over.
 */
public abstract class Workspace<M extends Workspace<M>> extends Screen
{
    public class_437 lastScreen;
    /**
     * Drawing order; focusing a window moves it to the end unless it opts out.
     */
    public final List<Window<M, ?>> windows = new ArrayList<>();
    private final WindowDock dock = new WindowDock(this);
    /**
     * May be null, and then no window handles releases, keys or typed characters.
     */
    private Window<M, ?> focused;
    private boolean minecraftStyle;

    protected Workspace(class_437 lastScreen, class_2561 title)
    {
        super(title);
        this.lastScreen = lastScreen;
    }

    public void setMinecraftStyle(boolean minecraftStyle)
    {
        this.minecraftStyle = minecraftStyle;
    }

    public WindowDock getDock()
    {
        return dock;
    }

    @SuppressWarnings("unchecked")
    public void addToDock(Window<?, ?> window, Constraint.Property.Type side)
    {
        // The window joins the list even when its side is disabled in the dock.
        windows.add((Window<M, ?>)window);
        dock.dock(window, side);
    }

    /**
     * Sizes at most 1 are a share of the workspace, larger ones pixels. The window is centred,
     * brought to the front and, when asked, focused.
     */
    @SuppressWarnings("unchecked")
    public void openWindowInCenter(Window<?, ?> window, double width, double height, boolean focus)
    {
        // A value of at most 1 is a share of the workspace, anything larger is pixels: 0.5 on a
        // 400-wide workspace gives 200, and 1 gives the full width.
        window.width = (int)(width <= 1D ? field_22789 * width : width);
        window.height = (int)(height <= 1D ? field_22790 * height : height);
        // Centred with integer division: (400 - 200) / 2 = 100. A window larger than the workspace
        // gets a negative position.
        window.posX = (field_22789 - window.width) / 2;
        window.posY = (field_22790 - window.height) / 2;
        // A size-only constraint has no sides, so init keeps the centred position and size just
        // computed.
        window.constraint = Constraint.sizeOnly(window);
        windows.add((Window<M, ?>)window);
        // Laid out at once rather than waiting for the screen's next init.
        window.init();
        if(focus)
        {
            method_25395(window);
        }
    }

    public void removeWindow(Window<?, ?> window)
    {
        windows.remove(window);
        if(focused == window)
        {
            // Focus passes to the window now on top, or to none when the list is empty.
            focused = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Window<?, ?>> T getByWindowType(Class<T> type)
    {
        for(Window<M, ?> window : windows)
        {
            // The first match in list order is the bottom-most window of that type.
            if(type.isInstance(window))
            {
                return (T)window;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public void method_25395(Window<?, ?> window) // setFocused
    {
        focused = (Window<M, ?>)window;
        // remove returns false for a window not in the list, so such a window is focused without
        // being added. A window that can't be brought to the front keeps its place in the drawing
        // order.
        if(window != null && window.canBringToFront() && windows.remove(window))
        {
            windows.add((Window<M, ?>)window);
        }
    }

    public Window<M, ?> method_25399() // getFocused
    {
        return focused;
    }

    public class_310 getMinecraft()
    {
        return field_22787;
    }

    public class_327 getFontRenderer()
    {
        return field_22793;
    }

    @Override
    protected void method_25426()
    {
        // The dock must span the workspace before the windows' init, since docked windows read its
        // edges.
        dock.width = field_22789;
        dock.height = field_22790;
        for(Window<M, ?> window : windows)
        {
            window.init();
        }
    }

    @Override
    public void method_25393()
    {
        // Iterates a copy so a tick may open or close windows without breaking the loop.
        new ArrayList<>(windows).forEach(Window::tick);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta)
    {
        windows.forEach(window -> window.render(context, mouseX, mouseY, delta));
        Window<M, ?> window = windowAt(mouseX, mouseY);
        // Only the topmost window under the mouse supplies a tooltip, through its current view.
        Fragment<?> hovered = window == null || window.getCurrentView() == null ? null : window.getCurrentView().tooltipAt(mouseX, mouseY);
        if(hovered != null)
        {
            // Each line is drawn 10 pixels below the previous one, starting 12 pixels right of and
            // 12 above the mouse, so "a\nb" gives two lines.
            String[] lines = hovered.tooltip.split("\n");
            for(int i = 0; i < lines.length; i++)
            {
                context.method_25303(field_22793, lines[i], mouseX + 12, mouseY - 12 + i * 10, 0xffffff);
            }
        }
    }

    private Window<M, ?> windowAt(double mouseX, double mouseY)
    {
        for(int i = windows.size() - 1; i >= 0; i--)
        {
            if(windows.get(i).isMouseOver(mouseX, mouseY))
            {
                return windows.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button)
    {
        // Iterates a copy because removeWindow changes the list. A context menu under the click
        // stays open so one of its rows can take the click.
        for(Window<M, ?> menu : new ArrayList<>(windows))
        {
            if(menu instanceof WindowPopup<?> popup && popup.contextMenu && !menu.isMouseOver(mouseX, mouseY))
            {
                removeWindow(menu);
            }
        }
        Window<M, ?> window = windowAt(mouseX, mouseY);
        if(window != null)
        {
            // The window is focused first, which may bring it to the front, and then gets the
            // click; the result is the window's.
            method_25395(window);
            return window.method_25402(mouseX, mouseY, button);
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount)
    {
        Window<M, ?> window = windowAt(mouseX, mouseY);
        return window != null && window.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button)
    {
        // Releases go to the focused window, not the one under the mouse, so a release after a
        // press on a window reaches that window even if the mouse has left it.
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers)
    {
        if(focused != null && focused.method_25404(keyCode, scanCode, modifiers))
        {
            return true;
        }
        // Keys no window handles fall back to the screen's own handling.
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25400(char chr, int modifiers) // charTyped
    {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    @Override
    public void method_25419()
    {
        // Closing returns to the screen that was open before.
        field_22787.method_1507(lastScreen);
    }
}
