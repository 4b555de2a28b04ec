/*
 * Button element that acts on release, not press. The press records which mouse button went down,
 * and the release fires only if the same button comes up with the mouse still over the button. A
 * left release fires the main callback through trigger; a right release fires the right-click
 * callback when one was given. Its label is drawn centred each frame.
 */
package me.pridenia.mods.ichunutil.client.gui.bns.window.view.element;

import me.pridenia.mods.ichunutil.client.gui.bns.Fragment;

import net.minecraft.class_1074;
import net.minecraft.class_332;

/**
 * A button: releasing the left button over it after pressing it there runs its callback, the
 * right button its right-click callback. Its text is a language key or plain text.
 */
public class ElementButton<P extends Fragment<?>> extends Element<P>
{
    public interface Callback
    {
        void clicked(ElementButton<?> button, double mouseX, double mouseY);
    }

    public String text;
    private final Callback callback;
    private final Callback rightCallback;
    private boolean background = true;
    /**
     * The mouse button pressed on this button and not yet released, or -1 for none.
     */
    private int pressed = -1;

    public ElementButton(P parent, String text, Callback callback)
    {
        this(parent, text, callback, null);
    }

    public ElementButton(P parent, String text, Callback callback, Callback rightCallback)
    {
        super(parent);
        this.text = text;
        this.callback = callback;
        this.rightCallback = rightCallback;
        // 60 by 20 until setSize or a constraint changes it.
        this.width = 60;
        this.height = 20;
    }

    @Override
    public ElementButton<P> setSize(int width, int height)
    {
        super.setSize(width, height);
        return this;
    }

    public ElementButton<P> disableBackground()
    {
        background = false;
        return this;
    }

    /**
     * Clicked at the given point.
     */
    public void trigger(double mouseX, double mouseY)
    {
        // Runs the callback without any mouse event; the callback must not be null.
        callback.clicked(this, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button)
    {
        // Every press is accepted and recorded, so the view focuses this button and sends it the
        // matching release.
        pressed = button;
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button)
    {
        boolean wasPressed = pressed == button;
        // Cleared before the checks, so a release off the button cancels the press rather than
        // leaving it pending.
        pressed = -1;
        if(!wasPressed || !isMouseOver(mouseX, mouseY))
        {
            return false;
        }
        if(button == 0)
        {
            trigger(mouseX, mouseY);
            return true;
        }
        if(button == 1 && rightCallback != null)
        {
            rightCallback.clicked(this, mouseX, mouseY);
            return true;
        }
        // Any other button, or a right release with no right-click callback, does nothing.
        return false;
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta)
    {
        String label = class_1074.method_4662(text);
        // Centred horizontally by the label's measured width, with the text starting 4 pixels
        // above the vertical centre; without a background the text is drawn in a different colour.
        context.method_25303(getFontRenderer(), label, getCenterX() - getFontRenderer().method_1727(label) / 2, getCenterY() - 4, background ? 0xffffff : 0xe0e0e0);
    }
}
