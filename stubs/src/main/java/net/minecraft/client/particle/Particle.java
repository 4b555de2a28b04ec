// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** A particle: position, motion, age and lifetime; it lands on the level's blocks. */
public abstract class Particle
{
    protected final ClientLevel f_107208_; // level
    protected double f_107209_, f_107210_, f_107211_; // xo, yo, zo
    protected double f_107212_, f_107213_, f_107214_; // x, y, z
    protected double f_107215_, f_107216_, f_107217_; // xd, yd, zd
    protected boolean f_107218_; // onGround
    protected final RandomSource f_107223_ = RandomSource.m_216327_(); // random
    protected int f_107224_; // age
    protected int f_107225_; // lifetime
    protected float f_107226_; // gravity
    protected float rCol = 1F, gCol = 1F, bCol = 1F, scale = 1F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z)
    {
        this.f_107208_ = level;
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
    }

    /**
     * Empty; Minecraft's tick ages, pulls down and moves the particle.
     */
    public void m_5989_() {} // tick
    public abstract ParticleRenderType m_7556_(); // getRenderType

    public void m_107250_(float width, float height) {} // setSize: the stand-in keeps no particle box
    public void m_107253_(float r, float g, float b) // setColor
    {
        rCol = r;
        gCol = g;
        bCol = b;
    }
    public Particle m_6569_(float scale) // scale
    {
        this.scale *= scale;
        return this;
    }
    public void m_107274_() { removed = true; } // remove
    public boolean m_107276_() { return !removed; } // isAlive
    public float[] color() { return new float[] { rCol, gCol, bCol }; }

    /** Moves by the motion, stopping on top of a solid block. */
    public void m_6257_(double dx, double dy, double dz) // move
    {
        double y = f_107213_ + dy;
        BlockPos below = BlockPos.m_274561_(f_107212_ + dx, y, f_107214_ + dz);
        f_107218_ = dy < 0 && !f_107208_.m_8055_(below).m_60795_();
        if(f_107218_) y = below.m_123342_() + 1;
        f_107212_ += dx;
        f_107213_ = y;
        f_107214_ += dz;
    }
}
