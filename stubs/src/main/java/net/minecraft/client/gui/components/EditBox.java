// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

import java.util.function.Consumer;
import java.util.function.Predicate;

/** A text field: a value the filter accepts, cut to 32 characters, told to the responder on each change. */
public class EditBox extends AbstractWidget
{
    private String value = "";
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;
    private int textColor = 0xE0E0E0;
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message)
    {
        super(x, y, width, height, message);
    }

    public void m_94144_(String text) // setValue
    {
        if(!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if(responder != null) responder.accept(text);
    }

    public String m_94155_() { return value; } // getValue
    public void setValue(String text) { m_94144_(text); }
    public String getValue() { return value; }
    /**
     * Cutting the value here tells the responder nothing; the game passes it the cut value.
     */
    public void setMaxLength(int length) { maxLength = length; if(value.length() > length) value = value.substring(0, length); }
    public void setResponder(Consumer<String> responder) { m_94151_(responder); }
    public void setFilter(Predicate<String> filter) { m_94153_(filter); }
    public void m_94153_(Predicate<String> filter) { this.filter = filter; } // setFilter
    public void m_94151_(Consumer<String> responder) { this.responder = responder; } // setResponder
    public void m_94202_(int color) { this.textColor = color; } // setTextColor
}
