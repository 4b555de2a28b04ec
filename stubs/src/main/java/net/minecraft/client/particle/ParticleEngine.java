// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Makes each particle through the provider registered for its type (recording types that have none) and ticks them. */
public class ParticleEngine
{
    public interface SpriteParticleRegistration<T extends ParticleOptions>
    {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public record Added(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {}

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Added> added = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration)
    {
        // The provider gets an empty sprite set; the game fills its set with the type's sprites.
        providers.put(type, registration.create(new SpriteSet() {}));
    }

    @SuppressWarnings("unchecked")
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) // createParticle
    {
        added.add(new Added(options, x, y, z, xd, yd, zd));
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>)providers.get(options.m_6012_());
        Particle particle = provider == null ? null : provider.m_6966_(options, Minecraft.func_71410_x().f_91073_, x, y, z, xd, yd, zd);
        // Listed at once, where the game queues new particles until its next tick.
        if(particle != null) particles.add(particle);
        return particle;
    }

    public void m_107388_() // tick
    {
        particles.forEach(Particle::m_5989_);
        particles.removeIf(p -> !p.m_107276_());
    }
}
