// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T>
{
    private final ResourceLocation name;
    T value;

    RegistryObject(ResourceLocation name)
    {
        this.name = name;
    }

    @Override
    public T get()
    {
        if(value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }
}
