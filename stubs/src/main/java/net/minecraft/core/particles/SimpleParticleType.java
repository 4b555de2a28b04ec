// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions
{
    public SimpleParticleType(boolean overrideLimiter)
    {
        super(overrideLimiter);
    }

    @Override
    public SimpleParticleType m_6012_() { return this; }
}
