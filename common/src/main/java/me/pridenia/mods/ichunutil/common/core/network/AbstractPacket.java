/*
 * Base of packets PacketChannel carries: readFrom must read what writeTo wrote, in the same order,
 * and execute runs only on receivingSide's side.
 */
package me.pridenia.mods.ichunutil.common.core.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;

public abstract class AbstractPacket
{
    public abstract void writeTo(ByteBuf buffer);

    public abstract void readFrom(ByteBuf buffer);

    public abstract void execute(Side side, EntityPlayer player);

    public abstract Side receivingSide();
}
