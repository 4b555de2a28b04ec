// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;

/** The Fabric loader: standin.FabricHost starts it; before that there is none. */
public final class FabricLoader
{
    private static FabricLoader instance;

    private final Path configDir;

    private FabricLoader(Path configDir)
    {
        this.configDir = configDir;
    }

    public static FabricLoader getInstance() { return instance; }

    public static void start(Path configDir) { instance = new FabricLoader(configDir); }

    public Path getConfigDir() { return configDir; }

    /**
     * This is always CLIENT here; Fabric reports the side that is running.
     */
    public EnvType getEnvironmentType() { return EnvType.CLIENT; }
}
