// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.entity;

import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public interface IEntityMultiPart
{
    World func_82194_d(); // getWorld

    boolean func_70965_a(MultiPartEntityPart part, DamageSource source, float damage); // attackEntityFromPart
}
