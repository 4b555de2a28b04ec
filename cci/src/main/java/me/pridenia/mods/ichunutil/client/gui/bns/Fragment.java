/*
 * Base box for everything in the workspace. It holds a parent link, a screen rectangle (posX,
 * posY, width, height), a constraint that computes that rectangle in init, and an optional id and
 * tooltip. The edge and centre getters derive from the rectangle, and other fragments' constraints
 * read them, so a fragment must be laid out before anything tied to it. Input methods return false
 * here, meaning unhandled; windows, views and elements override them. elementAt and tooltipAt
 * search the held elements from last to first, so the one added last wins.
 */
package me.pridenia.mods.ichunutil.client.gui.bns;

import java.util.ArrayList;
import java.util.List;

import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.Element;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A box of the workspace: a window, a view or an element. Positions are screen coordinates, set by
 * its constraint when it is initialised.
 */
public abstract class Fragment<P extends Fragment<?>>
{
    /**
     * Set once by the constructor. Window declares its own parent field of the workspace type, so
     * in Window this inherited one holds the dock.
     */
    public P parent;
    /**
     * Screen pixels, written directly or by constraint.apply, which clamps a stretched size at
     * zero.
     */
    public int posX, posY, width, height;
    public Constraint constraint;
    public String id;
    public String tooltip;
    /**
     * The elements it holds, if it holds any.
     */
    public final List<Element<?>> elements = new ArrayList<>();

    protected Fragment(P parent)
    {
        this.parent = parent;
        // A new constraint has no sides, so init leaves the position and size exactly as they were
        // assigned until sides are set.
        this.constraint = new Constraint(this);
    }

    public abstract Workspace<?> getWorkspace();

    public int getLeft()
    {
        return posX;
    }

    public int getTop()
    {
        return posY;
    }

    public int getRight()
    {
        return posX + width;
    }

    public int getBottom()
    {
        return posY + height;
    }

    /**
     * Integer division truncates: posX 10 and width 5 give 12.
     */
    public int getCenterX()
    {
        return posX + width / 2;
    }

    public int getCenterY()
    {
        return posY + height / 2;
    }

    /**
     * Zero here; Window returns its supplier's value, and View uses its window's value as an
     * inset.
     */
    public int getBorderSize()
    {
        return 0;
    }

    public Fragment<P> setId(String id)
    {
        this.id = id;
        return this;
    }

    public Fragment<P> setTooltip(String tooltip)
    {
        this.tooltip = tooltip;
        return this;
    }

    public Fragment<P> setConstraint(Constraint constraint)
    {
        this.constraint = constraint;
        return this;
    }

    public Constraint constraints()
    {
        return constraint;
    }

    /**
     * Takes its place from its constraint.
     */
    public void init()
    {
        constraint.apply();
    }

    public void tick() {}

    public void render(class_332 context, int mouseX, int mouseY, float delta) {}

    public boolean isMouseOver(double mouseX, double mouseY)
    {
        // Half-open test: the left and top edges are inside, the right and bottom edges are not.
        // So a 10-wide box at posX 0 covers mouseX 0 up to just under 10, and two boxes sharing an
        // edge never both claim a point.
        return mouseX >= getLeft() && mouseX < getRight() && mouseY >= getTop() && mouseY < getBottom();
    }

    public boolean method_25402(double mouseX, double mouseY, int button) // mouseClicked
    {
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) // mouseReleased
    {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) // mouseScrolled
    {
        return false;
    }

    /**
     * The topmost of its elements under the mouse, or null.
     */
    public Element<?> elementAt(double mouseX, double mouseY)
    {
        // Walks backwards because later elements are drawn later and so sit on top.
        for(int i = elements.size() - 1; i >= 0; i--)
        {
            if(elements.get(i).isMouseOver(mouseX, mouseY))
            {
                return elements.get(i);
            }
        }
        return null;
    }

    /**
     * The innermost of it and its elements under the mouse that has a tooltip, or null.
     */
    public Fragment<?> tooltipAt(double mouseX, double mouseY)
    {
        Element<?> element = elementAt(mouseX, mouseY);
        // Recurses into the element first, so a nested element's tooltip wins over its
        // container's.
        Fragment<?> inner = element == null ? null : element.tooltipAt(mouseX, mouseY);
        if(inner != null)
        {
            return inner;
        }
        // An empty tooltip counts as none.
        return tooltip != null && !tooltip.isEmpty() ? this : null;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) // keyPressed
    {
        return false;
    }

    public boolean method_25400(char chr, int modifiers) // charTyped
    {
        return false;
    }

    public class_310 getMinecraft()
    {
        return class_310.method_1551();
    }

    public class_327 getFontRenderer()
    {
        // Goes through getWorkspace, so the parent chain must reach a workspace.
        return getWorkspace().getFontRenderer();
    }
}
