// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer
{
    public EntityPlayerSP(World world)
    {
        super(world);
    }
}
