// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml;

public enum LogicalSide
{
    CLIENT, SERVER
}
