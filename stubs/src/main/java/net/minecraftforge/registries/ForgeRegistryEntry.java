// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public abstract class ForgeRegistryEntry<V> implements IForgeRegistryEntry<V>
{
    private ResourceLocation registryName;

    @SuppressWarnings("unchecked")
    @Override
    public final V setRegistryName(ResourceLocation name)
    {
        // Renaming is allowed here; Forge throws.
        registryName = name;
        return (V)this;
    }

    public final V setRegistryName(String modId, String name) { return setRegistryName(new ResourceLocation(modId, name)); }

    @Override
    public final ResourceLocation getRegistryName() { return registryName; }
}
