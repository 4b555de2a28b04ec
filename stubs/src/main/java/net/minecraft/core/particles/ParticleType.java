// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions>
{
    /** Whether the client's particle limit is ignored; the stand-in keeps no limit. */
    protected ParticleType(boolean overrideLimiter)
    {
    }
}
