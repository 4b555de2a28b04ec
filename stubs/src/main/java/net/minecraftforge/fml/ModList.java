// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml;

/** The mods Forge loaded; there is one once the stand-in Forge loader has started a mod. */
public class ModList
{
    public static ModList instance;

    public static ModList get() { return instance; }
}
