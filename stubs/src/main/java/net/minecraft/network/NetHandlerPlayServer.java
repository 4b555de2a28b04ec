// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayServer
{
    public final EntityPlayerMP field_147369_b; // player

    public NetHandlerPlayServer(EntityPlayerMP player)
    {
        this.field_147369_b = player;
    }
}
