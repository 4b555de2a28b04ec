// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.util;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class SoundEvent extends ForgeRegistryEntry<SoundEvent>
{
    private final ResourceLocation soundName;

    public SoundEvent(ResourceLocation soundName)
    {
        this.soundName = soundName;
    }

    public ResourceLocation func_187503_a() { return soundName; } // getSoundName
}
