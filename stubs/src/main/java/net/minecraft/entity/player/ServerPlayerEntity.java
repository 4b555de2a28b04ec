// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.entity.player;

import net.minecraft.world.World;

public class ServerPlayerEntity extends PlayerEntity
{
    public ServerPlayerEntity(World world)
    {
        super(world);
    }
}
