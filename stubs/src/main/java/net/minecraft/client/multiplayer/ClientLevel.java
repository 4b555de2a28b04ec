// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level
{
    public ClientLevel()
    {
        super(true);
    }

    /** Hands the particle to the client's particle engine, which makes it through the provider registered for its type. */
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd)
    {
        // Every particle reaches the engine; Minecraft may drop distant ones first.
        Minecraft.func_71410_x().f_91061_.m_107370_(options, x, y, z, xd, yd, zd);
    }
}
