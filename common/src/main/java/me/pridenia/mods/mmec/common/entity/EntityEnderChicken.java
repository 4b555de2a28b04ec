/*
 * A living entity with one extra part, the forcefield; damage to that part goes with the same
 * source and amount to func_70097_a, whose result is returned.
 */
package me.pridenia.mods.mmec.common.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityEnderChicken extends EntityLivingBase implements IEntityMultiPart
{
    public MultiPartEntityPart partForcefield;

    public EntityEnderChicken(World world)
    {
        super(world);
        // The part takes field_70130_N and field_70131_O as super left them.
        partForcefield = new MultiPartEntityPart(this, "forcefield", field_70130_N, field_70131_O);
    }

    @Override
    public World func_82194_d()
    {
        return field_70170_p;
    }

    @Override
    public boolean func_70965_a(MultiPartEntityPart part, DamageSource source, float damage)
    {
        return func_70097_a(source, damage);
    }
}
