/*
 * Holds its own text with no cursor: each typed character is appended, backspace and enter are
 * handled in method_25404, and the enter responder gets the text without it being cleared.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.window.view.element;

import java.util.function.Consumer;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * A line of text the user types: characters are added at the end, backspace takes the last one
 * away and enter hands the text to its responder.
 */
public class ElementTextField<P extends Fragment<?>> extends Element<P>
{
    private String text;
    private Consumer<String> enterResponder = text -> {};

    public ElementTextField(P parent, String text)
    {
        super(parent);
        this.text = text;
        // Fixed height; render draws the text 6 pixels down inside it.
        this.height = 20;
    }

    public String getText()
    {
        return text;
    }

    public ElementTextField<P> setEnterResponder(Consumer<String> enterResponder)
    {
        this.enterResponder = enterResponder;
        return this;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button)
    {
        // Claims every press on it, whatever the button.
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers)
    {
        text = text + chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers)
    {
        // Backspace on empty text falls through and returns false, like any other unhandled key.
        if(keyCode == GLFW.GLFW_KEY_BACKSPACE && !text.isEmpty())
        {
            text = text.substring(0, text.length() - 1);
            return true;
        }
        if(keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)
        {
            // The text is not cleared, so pressing enter again hands over the same text.
            enterResponder.accept(text);
            return true;
        }
        return false;
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta)
    {
        context.method_25303(getFontRenderer(), text, posX + 4, posY + 6, 0xe0e0e0);
    }
}
