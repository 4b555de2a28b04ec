// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.core.particles;

public class ParticleTypes
{
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>(false); // BLOCK
}
