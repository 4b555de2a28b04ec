// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppingEvent extends Event
{
}
