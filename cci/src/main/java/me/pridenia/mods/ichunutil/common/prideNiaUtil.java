package me.pridenia.mods.ichunutil.common;

import java.nio.file.Path;

import me.pridenia.mods.ichunutil.common.config.ConfigBase;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;

/**
 * What the library needs from the loader it runs on: which loader that is, its side, its config
 * folder, and config registration.
 */
public final class prideNiaUtil
{
    public enum Env
    {
        FABRIC, NEOFORGE, FORGE;

        public boolean isForge()
        {
            return this == FORGE;
        }
    }

    public enum Side
    {
        CLIENT, SERVER;

        public boolean isServer()
        {
            return this == SERVER;
        }
    }

    /**
     * The one instance, reached through d().
     */
    private static final prideNiaUtil INSTANCE = new prideNiaUtil();

    /**
     * The library's own client settings.
     */
    public static final ClientConfig configClient = new ClientConfig();

    public static class ClientConfig
    {
        /**
         * Draw the GUI library's windows in Minecraft's own style.
         */
        public boolean bnsMinecraftStyle;
    }

    private prideNiaUtil() {}

    public static prideNiaUtil d()
    {
        return INSTANCE;
    }

    /** Fabric's loader and Forge's mod list exist only when that loader started the game. */
    public Env env()
    {
        // Without Fabric on the class path this throws NoClassDefFoundError, and the Forge checks
        // follow.
        try
        {
            if(FabricLoader.getInstance() != null)
            {
                return Env.FABRIC;
            }
        }
        catch(NoClassDefFoundError ignored)
        {
        }
        try
        {
            // Missing Forge classes also mean NeoForge, so NeoForge is the fallback either way.
            return net.minecraftforge.fml.ModList.get() != null ? Env.FORGE : Env.NEOFORGE;
        }
        catch(NoClassDefFoundError e)
        {
            return Env.NEOFORGE;
        }
    }

    /**
     * Each branch reads only the environment class of the loader env() found, since only that
     * loader's classes can be used.
     */
    public Side getSide()
    {
        if(env() == Env.FABRIC)
        {
            return FabricLoader.getInstance().getEnvironmentType() == EnvType.SERVER ? Side.SERVER : Side.CLIENT;
        }
        if(env() == Env.FORGE)
        {
            return net.minecraftforge.fml.loading.FMLEnvironment.dist.isDedicatedServer() ? Side.SERVER : Side.CLIENT;
        }
        return FMLEnvironment.dist == Dist.DEDICATED_SERVER ? Side.SERVER : Side.CLIENT;
    }

    /**
     * Each branch touches only the classes of the loader env() reports.
     */
    public Path getConfigDir()
    {
        return switch(env())
        {
            case FABRIC -> FabricLoader.getInstance().getConfigDir();
            case FORGE -> net.minecraftforge.fml.loading.FMLPaths.CONFIGDIR.get();
            case NEOFORGE -> FMLPaths.CONFIGDIR.get();
        };
    }

    /**
     * The server running in this game on Forge, if any; none while joined to a remote server.
     */
    public MinecraftServer getServer()
    {
        return ServerLifecycleHooks.getCurrentServer();
    }

    /**
     * Reads the config from its file (writing the file with every value), then tells the config it
     * has loaded. Returns the same config.
     */
    public ConfigBase registerConfig(ConfigBase config, IEventBus eventBus, ModContainer container)
    {
        // The bus and the container are not used, so both forms do the same.
        return registerConfig(config);
    }

    /**
     * As above, on a loader whose config needs no bus or container.
     */
    public ConfigBase registerConfig(ConfigBase config)
    {
        // Load runs first so onConfigLoaded sees the file's values. Because load also marks the
        // config loaded, any later load reports changes to onPropertyChanged.
        config.load();
        config.onConfigLoaded();
        return config;
    }
}
