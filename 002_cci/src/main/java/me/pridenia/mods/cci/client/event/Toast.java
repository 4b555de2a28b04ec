package me.pridenia.mods.cci.client.event;

import net.minecraft.class_2561;

/**
 * A CCI notice shown as a toast: a title and a line of text.
 */
public class Toast implements net.minecraft.client.gui.components.toasts.Toast
{
    public final class_2561 title;
    public final class_2561 text;

    public Toast(class_2561 title, class_2561 text)
    {
        this.title = title;
        this.text = text;
    }
}
