// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Skeleton extends AbstractSkeleton
{
    public Skeleton(EntityType<? extends AbstractSkeleton> type, Level level)
    {
        super(type, level);
    }
}
