// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.multiplayer;

import standin.NeoHost;

public class ClientPacketListener
{
    /** Sends a command line to the server, which runs it for this player. */
    public void sendCommand(String command) { NeoHost.runPlayerCommand(command); }
}
