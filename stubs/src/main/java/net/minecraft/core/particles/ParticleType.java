// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions>
{
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter)
    {
        this.overrideLimiter = overrideLimiter;
    }

    public boolean m_123742_() { return overrideLimiter; } // getOverrideLimiter
}
