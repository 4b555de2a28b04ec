/*
 * Packet with an empty body: nothing is written or read, and processing does nothing.
 */
package me.pridenia.mods.gravitygun.common.packet;

import me.pridenia.mods.ichunutil.common.network.AbstractPacket;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketThrowEffect extends AbstractPacket
{
    @Override
    public void writeTo(PacketBuffer buf) {}

    @Override
    public void readFrom(PacketBuffer buf) {}

    @Override
    public void process(NetworkEvent.Context context) {}
}
