// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public abstract class PlayerEntity extends Entity
{
    public PlayerEntity(World world)
    {
        super(null, world);
    }
}
