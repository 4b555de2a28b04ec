// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.player;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player
{
    protected AbstractClientPlayer(Level level)
    {
        super(level);
    }

    /** No skin is downloaded here, so the default skin for the player's id. */
    public ResourceLocation m_108560_() { return DefaultPlayerSkin.m_118627_(m_20148_()); } // getSkinTextureLocation
}
