// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase
{
    public EntityPlayer(World world)
    {
        super(world);
    }

    public void func_71059_n(Entity target) // attackTargetEntityWithCurrentItem, bare hand
    {
        target.func_70097_a(DamageSource.func_76365_a(this), 1.0F);
    }
}
