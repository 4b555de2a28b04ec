/*
 * Lays its children out one under another at its own width and shifts them up by the scrolled
 * share of the overflow. The stack routine is shared with ElementList. The scroll bar's callback
 * restacks the children on every scroll, and init restacks them and sizes the bar.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.window.view.element;

import java.util.List;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;

import net.minecraft.class_332;

/**
 * Elements stacked from the top at its full width, scrolled by its scroll bar.
 */
public class ElementScrollView<P extends Fragment<?>> extends Element<P>
{
    private ElementScrollBar<?> scrollVertical;

    public ElementScrollView(P parent)
    {
        super(parent);
    }

    public ElementScrollView<P> setScrollVertical(ElementScrollBar<?> scrollVertical)
    {
        this.scrollVertical = scrollVertical;
        scrollVertical.setScrolled(() -> stack(elements, this, scrollVertical));
        return this;
    }

    public void addElement(Element<?> element)
    {
        elements.add(element);
    }

    @Override
    public void init()
    {
        super.init();
        int total = stack(elements, this, scrollVertical);
        if(scrollVertical != null)
        {
            // Visible share of the content; empty content leaves the bar full instead of dividing
            // by zero.
            scrollVertical.setBarSize(total == 0 ? 1F : height / (float)total);
        }
    }

    /**
     * Lays the elements out down the box at its width, less how far its scroll bar has scrolled
     * them, and returns their total height.
     */
    static int stack(List<? extends Element<?>> elements, Element<?> box, ElementScrollBar<?> scroll)
    {
        // The first pass only measures, since heights are known only after each element's init at
        // this width; a second pass applies the offset. Example: 140 of content in a box 70 high,
        // scrolled to 0.5, gives an offset of 35.
        int total = place(elements, box, 0);
        int offset = scroll == null ? 0 : (int)(scroll.scrollProgress * Math.max(0, total - box.height));
        if(offset > 0)
        {
            place(elements, box, offset);
        }
        return total;
    }

    private static int place(List<? extends Element<?>> elements, Element<?> box, int offset)
    {
        int y = box.posY - offset;
        for(Element<?> element : elements)
        {
            element.posX = box.posX;
            element.posY = y;
            element.width = box.width;
            element.init();
            y += element.height;
        }
        return y - (box.posY - offset);
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta)
    {
        elements.forEach(element -> element.render(context, mouseX, mouseY, delta));
    }
}
