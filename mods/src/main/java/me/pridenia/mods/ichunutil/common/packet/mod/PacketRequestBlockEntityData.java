/*
 * Handled only on the server side, it looks up the id in the sender's field_70170_p. If that finds
 * an EntityBlock, it replies to that player alone with a PacketBlockEntityData holding
 * getEntitySaveForNetwork. A failed lookup sends nothing back.
 */
package me.pridenia.mods.ichunutil.common.packet.mod;

import me.pridenia.mods.gravitygun.common.GravityGun;
import me.pridenia.mods.ichunutil.common.entity.EntityBlock;
import me.pridenia.mods.ichunutil.common.network.AbstractPacket;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketRequestBlockEntityData extends AbstractPacket
{
    public int id;

    public PacketRequestBlockEntityData() {}

    public PacketRequestBlockEntityData(EntityBlock block)
    {
        // The id comes from func_145782_y, the same value the server lookup and the reply packet
        // use.
        this.id = block.func_145782_y();
    }

    @Override
    public void writeTo(PacketBuffer buf)
    {
        buf.writeInt(this.id);
    }

    @Override
    public void readFrom(PacketBuffer buf)
    {
        this.id = buf.readInt();
    }

    @Override
    public void process(NetworkEvent.Context context)
    {
        if (context.getDirection().getReceptionSide() != LogicalSide.SERVER)
        {
            return;
        }

        context.enqueueWork(() ->
        {
            ServerPlayerEntity player = context.getSender();
            // Without a sender or its field_70170_p there is no one to answer, so the request is
            // dropped.
            if (player == null || player.field_70170_p == null)
            {
                return;
            }
            Entity ent = player.field_70170_p.func_73045_a(this.id);
            if (ent instanceof EntityBlock)
            {
                EntityBlock block = (EntityBlock)ent;
                GravityGun.channel.sendTo(new PacketBlockEntityData(this.id, block.getEntitySaveForNetwork()), player);
            }
        });
    }
}
