/*
 * Carries a player's request to hit an ender chicken's forcefield from client to server. The
 * sender builds it from the chicken and writes only its entity id. The server reads the id, finds
 * that entity in the player's world, and attacks the chicken's forcefield part for the player only
 * if the entity is an EntityEnderChicken within reach.
 */
package me.pridenia.mods.mmec.common.packet;

import io.netty.buffer.ByteBuf;

import me.pridenia.mods.ichunutil.common.core.network.AbstractPacket;
import me.pridenia.mods.mmec.common.entity.EntityEnderChicken;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;

public class PacketAttackForcefield extends AbstractPacket
{
    public int entId;

    public PacketAttackForcefield(){}

    public PacketAttackForcefield(EntityEnderChicken chicken)
    {
        this.entId = chicken.func_145782_y();
    }

    @Override
    public void writeTo(ByteBuf buffer)
    {
        buffer.writeInt(entId);
    }

    @Override
    public void readFrom(ByteBuf buffer)
    {
        this.entId = buffer.readInt();
    }

    @Override
    public void execute(Side side, EntityPlayer player)
    {
        // The id may match no entity by the time this runs; instanceof is false for null, so that
        // case does nothing.
        Entity ent = player.func_130014_f_().func_73045_a(entId);
        // As the game takes an attack on an entity: within 6 blocks of one the player can see, 3 of one it can't.
        if(ent instanceof EntityEnderChicken && player.func_70068_e(ent) < (player.func_70685_l(ent) ? 36.0D : 9.0D))
        {
            EntityEnderChicken chicken = (EntityEnderChicken)ent;
            player.func_71059_n(chicken.partForcefield);
        }
    }

    @Override
    public Side receivingSide()
    {
        return Side.SERVER;
    }
}
