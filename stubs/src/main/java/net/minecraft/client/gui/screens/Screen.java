// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen extends net.minecraft.class_437
{
    protected final Component f_96539_; // title
    protected Minecraft f_96541_; // minecraft
    protected int f_96543_, f_96544_; // width, height
    protected Font f_96547_; // font
    protected final Component title; // the 1.21 names of the same
    protected Minecraft minecraft;
    protected int width, height;
    protected Font font;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(net.minecraft.class_2561 title)
    {
        this((Component)title);
    }

    protected Screen(Component title)
    {
        super(title);
        this.f_96539_ = title;
        this.title = title;
    }

    /**
     * Reads only the left shift key here; the real check also accepts the right shift key.
     */
    public static boolean hasShiftDown() { return Minecraft.getInstance().getWindow().keysDown.contains(com.mojang.blaze3d.platform.InputConstants.KEY_LSHIFT); }

    /** Opened under either name: both builds run. */
    @Override
    public void method_25423(net.minecraft.class_310 client, int width, int height)
    {
        super.method_25423(client, width, height);
        m_6575_((Minecraft)client, width, height);
    }

    /** Opened by the game: takes the window size and builds its widgets. */
    public void m_6575_(Minecraft minecraft, int width, int height) // init
    {
        f_96541_ = minecraft;
        f_96543_ = width;
        f_96544_ = height;
        f_96547_ = minecraft.font;
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.font = minecraft.font;
        m_169413_();
        m_7856_();
        init();
    }

    protected void m_7856_() {} // init
    protected void init() {}
    protected void clearWidgets() { m_169413_(); }
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { return m_142416_(widget); }
    public List<AbstractWidget> children() { return widgets; }
    public Component getTitle() { return title; }
    public void onClose() { m_7379_(); }
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { m_88315_(graphics, mouseX, mouseY, partialTick); }
    protected void m_169413_() { widgets.clear(); } // clearWidgets

    protected <T extends AbstractWidget> T m_142416_(T widget) // addRenderableWidget
    {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> m_6702_() { return widgets; } // children

    /**
     * Draws nothing here; the real screen paints a background behind its widgets.
     */
    public void m_280273_(GuiGraphics graphics) {} // renderBackground

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) // render
    {
        for(AbstractWidget widget : widgets) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public void m_7379_() { f_96541_.m_91152_(null); } // onClose
}
