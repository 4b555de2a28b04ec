// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** DrawContext, under its intermediary name: records the text drawn. */
public class class_332
{
    public record Drawn(String text, int x, int y, int color) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) // drawTextWithShadow
    {
        drawn.add(new Drawn(text, x, y, color));
        return x + textRenderer.method_1727(text);
    }
}
