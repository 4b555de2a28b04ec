// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

/** SharedConstants, under its intermediary name. */
public class class_155
{
    public static final char[] field_1126 = {'/', '\n', '\r', '\t', '\u0000', '\f', '`', '?', '*', '\\', '<', '>', '|', '"', ':'}; // INVALID_CHARS_LEVEL_NAME
}
