// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import standin.NeoRegistries;

/** Fired on the mod bus once per registry, in registry order. */
public class RegisterEvent extends Event
{
    private final ResourceKey<?> registryKey;

    public RegisterEvent(ResourceKey<?> registryKey)
    {
        this.registryKey = registryKey;
    }

    public ResourceKey<?> getRegistryKey() { return registryKey; }

    public <T> void register(ResourceKey<?> registry, ResourceLocation id, T value)
    {
        if(registry == registryKey) NeoRegistries.register(registry, id, value);
    }
}
