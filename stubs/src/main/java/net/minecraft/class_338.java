// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The chat hud (ChatComponent): the lines typed, kept for the up arrow. */
public class class_338
{
    public final List<String> history = new ArrayList<>();

    public void method_1803(String message) { history.add(message); } // addToMessageHistory
}
