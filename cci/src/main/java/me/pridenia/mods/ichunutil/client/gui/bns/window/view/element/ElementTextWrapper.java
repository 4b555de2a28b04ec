/*
 * Init turns the given texts into display lines, measuring with the font, and sets the height from
 * the line count and longestLine from the widest line; render draws the lines LINE_HEIGHT apart.
 * Init must run after setText or a width change, or the lines and height stay stale.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.window.view.element;

import java.util.ArrayList;
import java.util.List;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;

import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Lines of text, wrapped at its width unless told not to; its height follows the lines.
 */
public class ElementTextWrapper extends Element<Fragment<?>>
{
    public static final int LINE_HEIGHT = 10;

    private List<String> text = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private boolean wrap = true;
    public int longestLine;

    public ElementTextWrapper(Fragment<?> parent)
    {
        super(parent);
    }

    public ElementTextWrapper setText(String text)
    {
        return setText(List.of(text));
    }

    public ElementTextWrapper setText(List<String> text)
    {
        // Copied, so later changes to the caller's list have no effect until setText is called
        // again.
        this.text = new ArrayList<>(text);
        return this;
    }

    public List<String> getText()
    {
        return text;
    }

    public ElementTextWrapper setNoWrap()
    {
        wrap = false;
        return this;
    }

    public ElementTextWrapper setWidth(int width)
    {
        this.width = width;
        return this;
    }

    @Override
    public void init()
    {
        super.init();
        class_327 font = getFontRenderer();
        lines.clear();
        longestLine = 0;
        for(String line : text)
        {
            // Kept whole when wrapping is off, when no width is set yet, or when the text already
            // fits.
            if(!wrap || width <= 0 || font.method_1727(line) <= width)
            {
                lines.add(line);
                continue;
            }
            StringBuilder current = new StringBuilder();
            for(String word : line.split(" "))
            {
                String next = current.length() == 0 ? word : current + " " + word;
                // A word starts a new line only if the current line is not empty, so one word
                // wider than the width still gets its own line. Example: if "aa bb" measures 40
                // and "aa bb cc" 60 at width 50, the lines are "aa bb" and "cc".
                if(current.length() > 0 && font.method_1727(next) > width)
                {
                    lines.add(current.toString());
                    current = new StringBuilder(word);
                }
                else
                {
                    current = new StringBuilder(next);
                }
            }
            lines.add(current.toString());
        }
        for(String line : lines)
        {
            longestLine = Math.max(longestLine, font.method_1727(line));
        }
        // Unwrapped text with no width set takes the width of its widest line.
        if(!wrap && width <= 0)
        {
            width = longestLine;
        }
        height = lines.size() * LINE_HEIGHT;
    }

    public List<String> getLines()
    {
        return lines;
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta)
    {
        for(int i = 0; i < lines.size(); i++)
        {
            context.method_25303(getFontRenderer(), lines.get(i), posX, posY + i * LINE_HEIGHT, 0xffffff);
        }
    }
}
