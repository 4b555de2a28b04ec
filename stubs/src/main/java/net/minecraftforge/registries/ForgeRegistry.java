// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

import java.util.LinkedHashMap;
import java.util.Map;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V>
{
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    @Override
    public void register(V value)
    {
        if(value.getRegistryName() == null || entries.putIfAbsent(value.getRegistryName(), value) != null)
        {
            throw new IllegalArgumentException("Invalid or duplicate registry name: " + value.getRegistryName());
        }
    }

    @Override
    public V getValue(ResourceLocation name) { return entries.get(name); }
}
