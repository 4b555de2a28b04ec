// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.fabricmc.api;

public enum EnvType
{
    CLIENT, SERVER
}
