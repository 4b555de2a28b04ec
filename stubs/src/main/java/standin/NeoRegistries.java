// Stand-in for the game's registries under NeoForge (Minecraft can't be had here): entries by registry and id.
package standin;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NeoRegistries
{
    private static final Map<ResourceKey<?>, Map<ResourceLocation, Object>> REGISTRIES = new LinkedHashMap<>();

    private NeoRegistries() {}

    /**
     * Registration is accepted at any time here, while the game freezes its registries after
     * startup and refuses later entries.
     */
    public static void register(ResourceKey<?> registry, ResourceLocation id, Object value)
    {
        if(REGISTRIES.computeIfAbsent(registry, k -> new LinkedHashMap<>()).putIfAbsent(id, value) != null)
        {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.m_135782_());
        }
    }

    public static Object get(ResourceKey<?> registry, ResourceLocation id)
    {
        return REGISTRIES.getOrDefault(registry, Map.of()).get(id);
    }

    public static Map<ResourceLocation, Object> entries(ResourceKey<?> registry)
    {
        return REGISTRIES.getOrDefault(registry, Map.of());
    }
}
