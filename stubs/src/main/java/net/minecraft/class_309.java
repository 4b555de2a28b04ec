// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

/** Keyboard, under its intermediary name: the system clipboard. */
public class class_309
{
    /**
     * The text is kept in memory here; the game uses the system clipboard.
     */
    private String clipboard = "";

    public String method_1460() { return clipboard; } // getClipboard

    public void method_1455(String text) { clipboard = text; } // setClipboard
}
