// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen
{
    protected final Component f_96539_; // title
    protected Minecraft f_96541_; // minecraft
    protected int f_96543_, f_96544_; // width, height
    protected Font f_96547_; // font
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title)
    {
        this.f_96539_ = title;
    }

    /** Opened by the game: takes the window size and builds its widgets. */
    public void m_6575_(Minecraft minecraft, int width, int height) // init
    {
        f_96541_ = minecraft;
        f_96543_ = width;
        f_96544_ = height;
        f_96547_ = new Font();
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {} // init
    protected void m_169413_() { widgets.clear(); } // clearWidgets

    protected <T extends AbstractWidget> T m_142416_(T widget) // addRenderableWidget
    {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> m_6702_() { return widgets; } // children

    public void m_280273_(GuiGraphics graphics) {} // renderBackground

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) // render
    {
        for(AbstractWidget widget : widgets) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public void m_7379_() { f_96541_.m_91152_(null); } // onClose
}
