// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event
{
    public static class LoggingIn extends ClientPlayerNetworkEvent
    {
    }

    public static class LoggingOut extends ClientPlayerNetworkEvent
    {
    }
}
