// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths
{
    CONFIGDIR;

    /** The stand-in loader points it at the game's config folder. */
    public static Path configDir = Paths.get("config");

    public Path get() { return configDir; }
}
