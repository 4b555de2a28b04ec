// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import net.minecraft.network.chat.Component;

/** The system chat packet (ClientboundSystemChatPacket): its text, and whether it goes to the action bar. */
public record class_7439(Component comp_763, boolean comp_764)
{
}
