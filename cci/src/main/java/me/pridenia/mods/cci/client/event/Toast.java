package me.pridenia.mods.cci.client.event;

import net.minecraft.class_2561;

/**
 * A CCI notice shown as a toast: a title and a line of text.
 */
public class Toast implements net.minecraft.client.gui.components.toasts.Toast
{
    public final class_2561 title;
    public final class_2561 text;
    public final int color;
    public final int iconIndex;
    public final int iconColor;

    public Toast(class_2561 title, class_2561 text)
    {
        // Defaults to a title colour of 0xffffffff, no icon (index -1) and an icon colour of 0.
        this(title, 0xffffffff, text, -1, 0);
    }

    /**
     * A toast in a colour, with an icon from the toast sheet (none when the index is -1).
     */
    public Toast(class_2561 title, int color, class_2561 text, int iconIndex, int iconColor)
    {
        this.title = title;
        this.color = color;
        this.text = text;
        this.iconIndex = iconIndex;
        this.iconColor = iconColor;
    }
}
