// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

import java.util.Collection;

/** A registry of one game version's type: 1.16 entries carry their own registry name, 1.20 entries get one as they are registered. */
public interface IForgeRegistry<V>
{
    void register(V value);

    void register(String namespace, String path, V value);

    V getValue(ResourceLocation name);

    V getValue(net.minecraft.resources.ResourceLocation name);

    net.minecraft.resources.ResourceLocation getKey(V value);

    Collection<V> getValues();

    Class<V> getRegistrySuperType();
}
