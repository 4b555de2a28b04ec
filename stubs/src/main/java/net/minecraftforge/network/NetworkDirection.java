// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.network;

public enum NetworkDirection
{
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
