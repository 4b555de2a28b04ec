// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft.client.multiplayer.chat;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ChatListener
{
    public void handleSystemMessage(Component message, boolean overlay)
    {
        // Overlay messages are dropped here; Minecraft shows them above the hotbar.
        if(!overlay) Minecraft.getInstance().chat.add(message);
    }
}
