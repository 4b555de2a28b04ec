// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component message)
{
    public static Tooltip m_257550_(Component message) { return new Tooltip(message); } // create
}
