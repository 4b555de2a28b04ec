// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.resources;

public class ResourceKey<T>
{
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location)
    {
        this.location = location;
    }

    public static <T> ResourceKey<T> createRegistryKey(ResourceLocation location) { return new ResourceKey<>(location); }

    public static <T> ResourceKey<T> create(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, ResourceLocation location) { return new ResourceKey<>(location); }

    public ResourceLocation m_135782_() { return location; } // location
    public ResourceLocation location() { return location; }
}
