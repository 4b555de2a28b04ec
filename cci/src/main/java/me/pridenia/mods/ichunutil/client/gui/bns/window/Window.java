/*
 * Window that shows one current view at a time and passes ticks, drawing and every input event to
 * it, returning false when there is none. Its init applies its own constraint first and then the
 * view's, so the view follows the window's latest rectangle. Its fragment parent is the
 * workspace's dock, while its own parent field holds the workspace, which is what getWorkspace
 * returns. The border size comes from a supplier and the title height from whether a title is
 * shown; the view reads both to fit inside.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.window;

import java.util.function.Supplier;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;
import me.pridenia.mods.ichunutil.client.gui.bns.WindowDock;
import me.pridenia.mods.ichunutil.client.gui.bns.Workspace;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.View;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * A window of the workspace showing one view inside its border, below its title bar.
 */
@SuppressWarnings("rawtypes")
public class Window<M extends Workspace, V extends View> extends Fragment<WindowDock>
{
    /**
     * Pixels, counted only while a title is shown.
     */
    public static final int TITLE_HEIGHT = 12;

    /**
     * The workspace it is in; as a fragment it sits in the workspace's dock.
     */
    public M parent;
    /**
     * Read on every getBorderSize call, so the border can change between layouts.
     */
    public Supplier<Integer> borderSize = () -> 3;
    private V currentView;
    private boolean dockable = true;
    /**
     * Read by the workspace when focusing: if false, the window keeps its place in the drawing
     * order.
     */
    private boolean bringToFront = true;
    private boolean draggable = true;
    private boolean resizable = true;
    private boolean hasTitle = true;

    public Window(M parent)
    {
        // parent must not be null, since its dock is read here.
        super(parent.getDock());
        this.parent = parent;
    }

    @Override
    public Workspace<?> getWorkspace()
    {
        return parent;
    }

    public void setView(V view)
    {
        // The new view is not laid out here; it gets its rectangle at the next init.
        currentView = view;
    }

    public V getCurrentView()
    {
        return currentView;
    }

    public void size(int width, int height)
    {
        // Sets the size directly; a constraint with both sides of an axis overwrites it at the
        // next init.
        this.width = width;
        this.height = height;
    }

    public void disableDockingEntirely()
    {
        dockable = false;
    }

    public void disableBringToFront()
    {
        bringToFront = false;
    }

    public boolean canBringToFront()
    {
        return bringToFront;
    }

    public void disableDrag()
    {
        draggable = false;
    }

    public void disableDragResize()
    {
        resizable = false;
    }

    public void disableTitle()
    {
        hasTitle = false;
    }

    public int getTitleHeight()
    {
        // Zero without a title, so the view starts right below the top border.
        return hasTitle ? TITLE_HEIGHT : 0;
    }

    @Override
    public int getBorderSize()
    {
        return borderSize.get();
    }

    /**
     * Lays the window out again (the workspace was resized).
     */
    public void resize(class_310 mc, int width, int height)
    {
        // The arguments are ignored; the layout comes from the constraints again.
        init();
    }

    @Override
    public void init()
    {
        // Order matters: the window's rectangle first, then the view, whose constraint reads it.
        super.init();
        if(currentView != null)
        {
            currentView.init();
        }
    }

    @SuppressWarnings("unchecked")
    public void method_25395(View<?> view) // setFocused
    {
        // Replaces the current view with an unchecked cast to V.
        currentView = (V)view;
    }

    @Override
    public void tick()
    {
        if(currentView != null)
        {
            currentView.tick();
        }
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta)
    {
        if(hasTitle && currentView != null)
        {
            // The title is drawn inside the left border, 2 pixels below the window's top, and only
            // when there is a view to take it from.
            context.method_25303(getFontRenderer(), currentView.title, posX + getBorderSize(), posY + 2, 0xffffff);
        }
        if(currentView != null)
        {
            currentView.render(context, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button)
    {
        return currentView != null && currentView.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount)
    {
        return currentView != null && currentView.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button)
    {
        return currentView != null && currentView.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers)
    {
        return currentView != null && currentView.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers)
    {
        return currentView != null && currentView.method_25400(chr, modifiers);
    }
}
