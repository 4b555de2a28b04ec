// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T>
{
    private final ResourceLocation id;
    T value;

    DeferredHolder(ResourceLocation id)
    {
        this.id = id;
    }

    public ResourceLocation getId() { return id; }

    @Override
    public T get()
    {
        if(value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return value;
    }
}
