package me.pridenia.mods.ichunutil.client.gui.bns.window.view.element;

import java.util.ArrayList;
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
        int total = 0;
        for(Element<?> element : elements)
        {
            element.width = width;
            element.init();
            total += element.height;
        }
        int offset = 0;
        if(scrollVertical != null)
        {
            scrollVertical.setBarSize(total == 0 ? 1F : height / (float)total);
            offset = (int)(scrollVertical.scrollProgress * Math.max(0, total - height));
        }
        int y = posY - offset;
        for(Element<?> element : elements)
        {
            element.posX = posX;
            element.posY = y;
            y += element.height;
        }
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta)
    {
        elements.forEach(element -> element.render(context, mouseX, mouseY, delta));
    }
}
