/*
 * Tells clients to show an egg-breaking burst of block particles on an ender chicken. The sender
 * builds it from the chicken's entity id, and the receiving client looks that id up in its own
 * world before spawning 128 particles around the chicken. The display work sits in triggerClient,
 * which is marked client-only, so execute itself touches no client classes.
 */
package me.pridenia.mods.mmec.common.packet;

import io.netty.buffer.ByteBuf;

import me.pridenia.mods.ichunutil.common.core.network.AbstractPacket;
import me.pridenia.mods.mmec.common.entity.EntityEnderChicken;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumParticleTypes;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketBreakEggEffects extends AbstractPacket
{
    public int entId;

    public PacketBreakEggEffects(){}

    public PacketBreakEggEffects(EntityEnderChicken chicken)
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
        this.triggerClient(player);
    }

    @Override
    public Side receivingSide()
    {
        return Side.CLIENT;
    }

    @SideOnly(Side.CLIENT)
    public void triggerClient(EntityPlayer player)
    {
        Entity ent = player.func_130014_f_().func_73045_a(entId);
        // Nothing is spawned if the id no longer resolves to an EntityEnderChicken on this client.
        if(ent instanceof EntityEnderChicken)
        {
            EntityEnderChicken chicken = (EntityEnderChicken)ent;
            double eggX = chicken.field_70165_t;
            // The burst is centred at the chicken's x and z, 60% of the way up its height.
            double eggY = chicken.field_70163_u + chicken.field_70131_O * 0.6F;
            double eggZ = chicken.field_70161_v;

            // Each particle is offset by Gaussian noise scaled by the chicken's width, 0.15 of it
            // sideways and 0.2 of it vertically, so a width of 2.0 gives spreads of 0.3 and 0.4.
            // Its velocity is Gaussian times 0.2 sideways and a random 0 to 0.4 upward, so no
            // fragment starts out moving down.
            for(int eggPar = 0; eggPar < 128; ++eggPar)
            {
                Minecraft.func_71410_x().field_71452_i.func_178927_a(EnumParticleTypes.BLOCK_CRACK.func_179348_c(), eggX + chicken.func_70681_au().nextGaussian() * chicken.field_70130_N * 0.15F, eggY + chicken.func_70681_au().nextGaussian() * chicken.field_70130_N * 0.2F, eggZ + chicken.func_70681_au().nextGaussian() * chicken.field_70130_N * 0.15F, player.func_130014_f_().field_73012_v.nextGaussian() * 0.2F, player.func_130014_f_().field_73012_v.nextFloat() * 0.4F, player.func_130014_f_().field_73012_v.nextGaussian() * 0.2F, new int[] {Block.func_149682_b(Blocks.field_150380_bt)});
            }
        }
    }
}
