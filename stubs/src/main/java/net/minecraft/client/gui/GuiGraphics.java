// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

/** Draws nothing: records each text drawn. */
public class GuiGraphics
{
    public record Text(Component text, int x, int y, int color) {}

    public final List<Text> texts = new ArrayList<>();

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) { m_280653_(font, text, centerX, y, color); }
    public int drawString(Font font, Component text, int x, int y, int color) { return m_280614_(font, text, x, y, color, true); }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) { texts.add(new Text(text, centerX, y, color)); } // drawCenteredString
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) // drawString
    {
        texts.add(new Text(text, x, y, color));
        // Returns x itself; the game returns where the drawn text ends.
        return x;
    }
}
