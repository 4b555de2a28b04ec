// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

/** Renders nothing: records each particle it is asked to spawn. */
public class ParticleManager
{
    public record Spawn(int particleId, double x, double y, double z, double motionX, double motionY, double motionZ, int[] params) {}

    public final List<Spawn> spawned = new ArrayList<>();

    public void func_178927_a(int particleId, double x, double y, double z, double motionX, double motionY, double motionZ, int... params) // spawnEffectParticle
    {
        spawned.add(new Spawn(particleId, x, y, z, motionX, motionY, motionZ, params));
    }
}
