// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** The loading mod's id and the configs it registers; the stand-in loader reads them back. */
public class ModLoadingContext
{
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public String activeModId;
    public final List<ModConfig> configs = new ArrayList<>();
    /** Extension points by type, such as the config screen factory. */
    public final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    public static ModLoadingContext get() { return INSTANCE; }

    /**
     * Only records the config; unlike Forge, nothing here loads or tracks the file.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName)
    {
        configs.add(new ModConfig(type, spec, activeModId, fileName));
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec)
    {
        registerConfig(type, spec, activeModId + "-" + type.name().toLowerCase() + ".toml");
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension)
    {
        extensions.put(point, extension);
    }
}
