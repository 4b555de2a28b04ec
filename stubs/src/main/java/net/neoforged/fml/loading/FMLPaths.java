// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.neoforged.fml.loading;

import java.nio.file.Path;

/** The game's folders; the stand-in loader points them at the game directory it was given. */
public enum FMLPaths
{
    CONFIGDIR;

    private Path path = Path.of("config");

    public Path get() { return path; }

    public void set(Path path) { this.path = path; }
}
