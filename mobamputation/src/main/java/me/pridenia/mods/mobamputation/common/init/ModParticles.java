/*
 * Registers the red and green blood particle types in a deferred register for the "mobamputation"
 * namespace, each a SimpleParticleType created with false. RED_BLOOD and GREEN_BLOOD resolve only
 * after PARTICLES has been registered on the mod event bus.
 */
package me.pridenia.mods.mobamputation.common.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles
{
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "mobamputation");

    public static final RegistryObject<SimpleParticleType> RED_BLOOD = PARTICLES.register("red_blood", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> GREEN_BLOOD = PARTICLES.register("green_blood", () -> new SimpleParticleType(false));

    private ModParticles()
    {
    }
}
