// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget
{
    protected int x, y, width, height;
    protected Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component m_6035_() { return message; } // getMessage
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; } // setTooltip
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {} // render
}
