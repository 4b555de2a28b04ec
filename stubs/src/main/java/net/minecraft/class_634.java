// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.hud.InGameHud;
import net.minecraft.client.multiplayer.chat.ChatListener;

/** The client's play packet handler (ClientPacketListener): the chat packets of older and newer versions. */
public class class_634
{
    private final ChatListener chatListener = new ChatListener();

    public void onGameMessage(class_2635 packet)
    {
        ((InGameHud)Minecraft.getInstance().field_1705).addChatMessage(packet.method_11389(), packet.method_11388(), packet.method_33133());
    }

    /**
     * Runs on the caller's thread; the game first hands the packet to the client thread.
     */
    public void handleSystemChat(class_7439 packet)
    {
        chatListener.handleSystemMessage(packet.comp_763(), packet.comp_764());
    }
}
