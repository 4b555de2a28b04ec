// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.entity.player;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer
{
    public final NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this); // connection

    public EntityPlayerMP(World world)
    {
        super(world);
    }
}
