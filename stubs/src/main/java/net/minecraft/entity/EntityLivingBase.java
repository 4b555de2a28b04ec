// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.entity;

import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity
{
    private float health = 20.0F;

    public EntityLivingBase(World world)
    {
        super(world);
    }

    public float func_110143_aJ() { return health; } // getHealth
    public void func_70606_j(float value) { health = Math.max(0F, value); } // setHealth

    /** canEntityBeSeen: the stand-in 1.12 world keeps no blocks, so nothing stands between two entities. */
    public boolean func_70685_l(Entity other) { return true; }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        if(field_70170_p.field_72995_K || health <= 0F) return false;
        // The full amount is taken here, without the game's armour, cooldown or events.
        func_70606_j(health - amount);
        return true;
    }
}
