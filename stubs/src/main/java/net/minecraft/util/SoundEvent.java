// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.util;

import net.minecraftforge.registries.IForgeRegistryEntry;

public class SoundEvent implements IForgeRegistryEntry<SoundEvent>
{
    private final ResourceLocation soundName;
    private ResourceLocation registryName;

    public SoundEvent(ResourceLocation soundName)
    {
        this.soundName = soundName;
    }

    public ResourceLocation func_187503_a() { return soundName; } // getSoundName

    @Override
    public SoundEvent setRegistryName(ResourceLocation name)
    {
        registryName = name;
        return this;
    }

    @Override
    public ResourceLocation getRegistryName() { return registryName; }
}
