/*
 * Spawns and moves a client-side particle whose second of three values passed to m_107253_ is 1.0
 * or 0.0, picked by a flag fixed per Provider. The constructor scales the incoming motion and
 * randomizes it, then picks a lifetime. Each m_5989_ call counts the lifetime down and moves the
 * particle, slowing it as it goes.
 */
package me.pridenia.mods.mobamputation.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class BloodParticle extends TextureSheetParticle {
    private BloodParticle(final ClientLevel level, final double x, final double y, final double z, final double motionX, final double motionY, final double motionZ, final boolean green, final SpriteSet sprites) {
        super(level, x, y, z);
        f_107226_ = 0.06F;
        m_107253_(1.0F, green ? 1.0F : 0.0F, 0.0F);
        m_6569_(1.2F);
        m_107250_(0.01F, 0.01F);
        // All three motion components are scaled by 1.2. The vertical one also gets an upward
        // random bonus of up to 0.15 times a draw from f_107223_.
        f_107215_ = motionX * 1.2D;
        f_107216_ = motionY * 1.2D + (f_107223_.m_188501_() * 0.15F);
        f_107217_ = motionZ * 1.2D;
        // X and Z are multiplied by 0.4 / (r * 0.9 + 0.1) for a fresh draw r each. For r = 0.5 the
        // factor is 0.4 / 0.55 ≈ 0.73, and smaller draws spread the particle faster.
        f_107217_ *= 0.4D / (f_107223_.m_188501_() * 0.9F + 0.1F);
        f_107215_ *= 0.4D / (f_107223_.m_188501_() * 0.9F + 0.1F);
        // Lifetime is 200 plus 20 / (r * 0.9 + 0.1). For r = 0.5 that is 200 + 36 = 236 ticks.
        f_107225_ = (int)(200.0F + (20.0F / (f_107223_.m_188501_() * 0.9F + 0.1F)));
        m_108335_(sprites);
    }

    @Override
    public void m_5989_() {
        // The post-increment means the particle gets f_107225_ movement ticks. It is removed on
        // the first call after the counter reaches that value.
        if(f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        // Movement needs both horizontal components to be non-zero. Once either is exactly 0.0,
        // the particle stays where it is until it expires.
        if(f_107215_ != 0.0D && f_107217_ != 0.0D && !f_107218_) {
            f_107216_ -= f_107226_;
            this.m_6257_(f_107215_, f_107216_, f_107217_);
            f_107215_ *= 0.98F;
            f_107216_ *= 0.98F;
            f_107217_ *= 0.98F;
            // This runs just after the m_6257_ move call. It only has an effect if that call set
            // f_107218_, and it then cuts horizontal speed by 30% and lifts the current Y by 0.2.
            if(f_107218_) {
                f_107215_ *= 0.7F;
                f_107217_ *= 0.7F;
                f_107213_ += 0.2D;
            }
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final boolean green;

        public Provider(final SpriteSet sprites, final boolean green) {
            this.sprites = sprites;
            this.green = green;
        }

        @Override
        public Particle m_6966_(final SimpleParticleType type, final ClientLevel level, final double x, final double y, final double z, final double xSpeed, final double ySpeed, final double zSpeed) {
            return new BloodParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.green, this.sprites);
        }
    }
}
