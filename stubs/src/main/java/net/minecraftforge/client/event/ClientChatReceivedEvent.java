// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.client.event;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.Event;

/** A chat message reaching the client; a system message is one the server sent (command feedback among them). */
public class ClientChatReceivedEvent extends Event
{
    private final Component message;
    private final boolean system;

    public ClientChatReceivedEvent(Component message, boolean system)
    {
        this.message = message;
        this.system = system;
    }

    public Component getMessage() { return message; }

    public boolean isSystem() { return system; }
}
