// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The chat screen (ChatScreen): a line entered is kept in the history and sent. */
public class class_408
{
    /** The lines sent to the server. */
    public static final List<String> SENT = new ArrayList<>();

    public boolean handleChatInput(String text, boolean addToRecent)
    {
        if(addToRecent) class_310.method_1551().field_1705.method_1743().method_1803(text);
        // Only recorded, not sent; the game also trims the text and skips an empty line.
        SENT.add(text);
        return true;
    }
}
