// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft.client.gui.hud;

import java.util.UUID;

import net.minecraft.class_338;
import net.minecraft.client.Minecraft;
import net.minecraft.network.MessageType;
import net.minecraft.network.chat.Component;
import net.minecraft.text.Text;

/** The in-game hud (Yarn name, as older versions' injection points name it): its chat. */
public class InGameHud
{
    private final class_338 chatHud = new class_338();

    public class_338 method_1743() { return chatHud; } // getChatHud

    public void addChatMessage(MessageType type, Text message, UUID sender)
    {
        Minecraft.getInstance().chat.add((Component)message);
    }
}
