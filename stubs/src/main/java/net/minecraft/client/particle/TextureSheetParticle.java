// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends Particle
{
    protected SpriteSet sprites;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z)
    {
        super(level, x, y, z);
    }

    /**
     * Keeps the set; Minecraft picks one sprite from it at random.
     */
    public void m_108335_(SpriteSet sprites) { this.sprites = sprites; } // pickSprite
}
