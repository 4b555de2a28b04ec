// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Unlike the game's class, this stub has no attenuation or relative flag.
 */
public abstract class AbstractSoundInstance implements SoundInstance
{
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float volume = 1.0F, pitch = 1.0F;
    protected double x, y, z;
    protected boolean looping;
    protected int delay;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random)
    {
        this.location = sound.getLocation();
        this.source = source;
        this.random = random;
    }

    public ResourceLocation getLocation() { return location; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
}
