/*
 * Lays out docked windows by giving each new window a constraint tied to the dock or to the last
 * window docked on the same side. The dock is itself a fragment spanning the workspace; the
 * workspace's init sets its size, and docked windows read its edges when laid out. Order matters:
 * a left window docked before any top window is tied to the dock's top, and a top window docked
 * later does not move it.
 */
package me.pridenia.mods.ichunutil.client.gui.bns;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Supplier;

import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;

/**
 * The workspace's edges: windows docked on top stack down from the top and span its width; those
 * docked left sit side by side below them, down to the bottom.
 */
public class WindowDock extends Fragment<WindowDock>
{
    public Supplier<Integer> borderSize = () -> 0;
    /**
     * Windows in docking order; the next window on a side is tied only to the last entry of that
     * side's list.
     */
    private final List<Window<?, ?>> top = new ArrayList<>();
    private final List<Window<?, ?>> left = new ArrayList<>();
    private final EnumSet<Constraint.Property.Type> disabled = EnumSet.noneOf(Constraint.Property.Type.class);

    private final Workspace<?> workspace;

    public WindowDock(Workspace<?> workspace)
    {
        super(null);
        this.workspace = workspace;
    }

    @Override
    public Workspace<?> getWorkspace()
    {
        return workspace;
    }

    /**
     * No more windows are docked on this side.
     */
    public void disableDock(Constraint.Property.Type side)
    {
        disabled.add(side);
    }

    void dock(Window<?, ?> window, Constraint.Property.Type side)
    {
        // A disabled side leaves the window's constraint as it was.
        if(disabled.contains(side))
        {
            return;
        }
        Constraint constraint = new Constraint(window);
        if(side == Constraint.Property.Type.TOP)
        {
            constraint.left(this, Constraint.Property.Type.LEFT, 0).right(this, Constraint.Property.Type.RIGHT, 0);
            // The first top window starts at the dock's top; each later one starts at the previous
            // one's bottom and keeps its own height, since no bottom is set.
            constraint.top(top.isEmpty() ? this : top.get(top.size() - 1), top.isEmpty() ? Constraint.Property.Type.TOP : Constraint.Property.Type.BOTTOM, 0);
            top.add(window);
        }
        else
        {
            // Any side other than TOP, including RIGHT and BOTTOM, docks on the left; each left
            // window starts at the previous left window's right edge.
            constraint.left(left.isEmpty() ? this : left.get(left.size() - 1), left.isEmpty() ? Constraint.Property.Type.LEFT : Constraint.Property.Type.RIGHT, 0);
            constraint.top(top.isEmpty() ? this : top.get(top.size() - 1), top.isEmpty() ? Constraint.Property.Type.TOP : Constraint.Property.Type.BOTTOM, 0);
            // Left windows stretch down to the dock's bottom and keep their own width.
            constraint.bottom(this, Constraint.Property.Type.BOTTOM, 0);
            left.add(window);
        }
        window.constraint = constraint;
    }
}
