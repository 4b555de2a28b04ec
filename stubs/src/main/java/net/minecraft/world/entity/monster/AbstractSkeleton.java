// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class AbstractSkeleton extends Mob
{
    /** How often the skeleton chose its attack goal anew for what it holds. */
    public int weaponGoalReassessments;

    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level)
    {
        super(type, level);
    }

    /**
     * This only counts calls; the game instead swaps the skeleton's attack goals.
     */
    public void m_32164_() { weaponGoalReassessments++; } // reassessWeaponGoal
}
