// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity
{
    public String name = "Player";

    public String getScoreboardName() { return name; }

    protected Player(Level level)
    {
        super(EntityType.PLAYER, level);
    }

    @Override
    public float m_20192_() { return 1.62F; }
}
