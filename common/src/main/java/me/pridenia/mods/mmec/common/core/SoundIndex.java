/*
 * Holds the chaos_clear sound, named mmec:chaos_clear both ways; MMEC registers it at
 * pre-initialisation.
 */
package me.pridenia.mods.mmec.common.core;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundIndex
{
    public static final SoundEvent chaos_clear = new SoundEvent(new ResourceLocation("mmec", "chaos_clear")).setRegistryName(new ResourceLocation("mmec", "chaos_clear"));
}
