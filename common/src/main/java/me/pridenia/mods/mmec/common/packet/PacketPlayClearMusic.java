/*
 * Signals a client to play the clear sound from SoundIndex.chaos_clear through ChickenBossMusic.
 * It carries no data, so writeTo and readFrom are empty and the packet's arrival is the whole
 * message.
 */
package me.pridenia.mods.mmec.common.packet;

import io.netty.buffer.ByteBuf;

import me.pridenia.mods.ichunutil.common.core.network.AbstractPacket;
import me.pridenia.mods.mmec.client.sound.ChickenBossMusic;
import me.pridenia.mods.mmec.common.core.SoundIndex;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketPlayClearMusic extends AbstractPacket
{
    @Override
    public void writeTo(ByteBuf buffer){}

    @Override
    public void readFrom(ByteBuf buffer){}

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

    /**
     * This is kept in a client-only method so the Minecraft sound handler is reached only on the
     * client.
     */
    @SideOnly(Side.CLIENT)
    public void triggerClient(EntityPlayer player)
    {
        Minecraft.func_71410_x().func_147118_V().func_147682_a(new ChickenBossMusic(null, SoundIndex.chaos_clear, SoundCategory.HOSTILE, 1.0F, 1.0F, false));
    }
}
