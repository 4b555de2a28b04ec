// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V>
{
    private final Class<V> superType;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public ForgeRegistry(Class<?> superType)
    {
        this.superType = (Class<V>)superType;
    }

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

    @Override
    public Collection<V> getValues() { return entries.values(); }

    @Override
    public Class<V> getRegistrySuperType() { return superType; }
}
