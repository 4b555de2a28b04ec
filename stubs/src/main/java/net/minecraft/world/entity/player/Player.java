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

    /** Whether the eye is within the block interaction range (4.5, its attribute's default) plus the given margin of the block's box. */
    public boolean canInteractWithBlock(net.minecraft.core.BlockPos pos, double distance)
    {
        net.minecraft.world.phys.Vec3 eye = m_146892_();
        double dx = Math.max(0, Math.max(pos.getX() - eye.x, eye.x - pos.getX() - 1));
        double dy = Math.max(0, Math.max(pos.getY() - eye.y, eye.y - pos.getY() - 1));
        double dz = Math.max(0, Math.max(pos.getZ() - eye.z, eye.z - pos.getZ() - 1));
        double range = 4.5D + distance;
        return dx * dx + dy * dy + dz * dz < range * range;
    }
}
