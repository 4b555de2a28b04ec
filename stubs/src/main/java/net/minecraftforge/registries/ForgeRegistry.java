// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ForgeRegistry<V> implements IForgeRegistry<V>
{
    private final Class<V> superType;
    private final Map<String, V> entries = new LinkedHashMap<>();
    private final Map<V, String> keys = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public ForgeRegistry(Class<?> superType)
    {
        this.superType = (Class<V>)superType;
    }

    @Override
    public void register(V value)
    {
        ResourceLocation name = ((IForgeRegistryEntry<?>)value).getRegistryName();
        if(name == null) throw new IllegalArgumentException("No registry name: " + value);
        register(name.func_110624_b(), name.func_110623_a(), value);
    }

    @Override
    public void register(String namespace, String path, V value)
    {
        String key = namespace + ":" + path;
        if(entries.putIfAbsent(key, value) != null) throw new IllegalArgumentException("Duplicate registry name: " + key);
        keys.put(value, key);
    }

    /**
     * An unknown name gives null in this stub, while Forge's getValue gives the registry's default
     * value when the registry has one.
     */
    @Override
    public V getValue(ResourceLocation name) { return entries.get(name.toString()); }

    @Override
    public V getValue(net.minecraft.resources.ResourceLocation name) { return entries.get(name.toString()); }

    @Override
    public net.minecraft.resources.ResourceLocation getKey(V value)
    {
        String key = keys.get(value);
        return key == null ? null : new net.minecraft.resources.ResourceLocation(key);
    }

    @Override
    public Collection<V> getValues() { return entries.values(); }

    @Override
    public Class<V> getRegistrySuperType() { return superType; }
}
