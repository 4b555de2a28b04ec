/*
 * View filling its window inside the border and title bar, holding a list of elements. On init it
 * rebuilds its constraint from the window's current border and title height, applies it, and then
 * lays out each element, so elements tied to the view see its new rectangle. Clicks and scrolls go
 * to the topmost element under the mouse, and a click also focuses that element. Releases, keys
 * and typed characters go to the focused element, which stays focused until another element is
 * clicked.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.window.view;

import java.util.ArrayList;
import java.util.List;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;
import me.pridenia.mods.ichunutil.client.gui.bns.Workspace;
import me.pridenia.mods.ichunutil.client.gui.bns.constraint.Constraint;
import me.pridenia.mods.ichunutil.client.gui.bns.window.Window;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.Element;

import net.minecraft.class_1074;
import net.minecraft.class_332;

import org.jetbrains.annotations.NotNull;

/**
 * What a window shows: its title and its elements, filling the window inside its border and title
 * bar. A click goes to the topmost element under the mouse, which then has the focus and the keys.
 */
@SuppressWarnings("rawtypes")
public class View<W extends Window<?, ?>> extends Fragment<W>
{
    public String title;
    /**
     * Null until an element is clicked; a click on empty space leaves it unchanged.
     */
    private Element<?> focused;

    public View(@NotNull W parent, String title)
    {
        super(parent);
        // Resolved once here, so title holds the text that is shown.
        this.title = class_1074.method_4662(title);
    }

    @Override
    public Workspace<?> getWorkspace()
    {
        return parent.getWorkspace();
    }

    /**
     * Returns the first element whose id equals the given one; elements without an id never match,
     * and id itself must not be null.
     */
    public Element<?> getById(String id)
    {
        for(Element<?> element : elements)
        {
            if(id.equals(element.id))
            {
                return element;
            }
        }
        return null;
    }

    @Override
    public void init()
    {
        int border = parent.getBorderSize();
        // Rebuilt on every init, so a constraint set on a view from outside is replaced. A window
        // at posY 50 with border 3 and a title of 12 gives the view posY 65.
        constraint = new Constraint(this).left(parent, Constraint.Property.Type.LEFT, border).right(parent, Constraint.Property.Type.RIGHT, border)
                .top(parent, Constraint.Property.Type.TOP, border + parent.getTitleHeight()).bottom(parent, Constraint.Property.Type.BOTTOM, border);
        super.init();
        // Iterates a copy so an element's init may add or remove elements.
        for(Element<?> element : new ArrayList<>(elements))
        {
            element.init();
        }
    }

    @Override
    public void tick()
    {
        new ArrayList<>(elements).forEach(Element::tick);
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta)
    {
        // Drawn in list order, so later elements are on top, matching the search order of
        // elementAt.
        elements.forEach(element -> element.render(context, mouseX, mouseY, delta));
    }

    public void method_25395(Element<?> element) // setFocused
    {
        focused = element;
    }

    public Element<?> method_25399() // getFocused
    {
        return focused;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button)
    {
        Element<?> element = elementAt(mouseX, mouseY);
        if(element != null)
        {
            method_25395(element);
            return element.method_25402(mouseX, mouseY, button);
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount)
    {
        Element<?> element = elementAt(mouseX, mouseY);
        return element != null && element.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button)
    {
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers)
    {
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers)
    {
        return focused != null && focused.method_25400(chr, modifiers);
    }
}
