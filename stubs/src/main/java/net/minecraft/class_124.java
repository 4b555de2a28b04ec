// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

/** Formatting, under its intermediary name: the section-sign codes. */
public enum class_124
{
    field_1060('a'), // GREEN
    field_1061('c'), // RED
    field_1065('6'), // GOLD
    field_1080('7'), // GRAY
    field_1070('r'); // RESET

    private final char code;

    class_124(char code)
    {
        this.code = code;
    }

    @Override
    public String toString() { return "\u00a7" + code; }
}
