// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Arrow extends Projectile
{
    public Arrow(EntityType<? extends Arrow> type, Level level)
    {
        super(type, level);
    }
}
