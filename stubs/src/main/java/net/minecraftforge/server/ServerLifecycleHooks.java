// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks
{
    /** The server running in this game, if any; none while the client is joined to a remote server. */
    public static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }
}
