// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity
{
    private boolean leftHanded;

    protected Mob(EntityType<? extends Mob> type, Level level)
    {
        super(type, level);
    }

    public void m_21559_(boolean leftHanded) { this.leftHanded = leftHanded; } // setLeftHanded

    @Override
    public HumanoidArm m_5737_() { return leftHanded ? HumanoidArm.LEFT : HumanoidArm.RIGHT; }
}
