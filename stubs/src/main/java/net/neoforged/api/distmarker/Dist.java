// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.neoforged.api.distmarker;

public enum Dist
{
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }
}
