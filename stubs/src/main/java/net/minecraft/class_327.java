// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

/** TextRenderer, under its intermediary name: every character of the stand-in font is 6 pixels wide, 9 high. */
public class class_327
{
    public final int field_2000 = 9; // fontHeight

    public int method_1727(String text) { return text.replaceAll("\u00a7.", "").length() * 6; } // getWidth
}
