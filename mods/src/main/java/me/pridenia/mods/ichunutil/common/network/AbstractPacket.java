/*
 * A message that writes its fields to a buffer, reads them back on arrival, then handles itself.
 */
package me.pridenia.mods.ichunutil.common.network;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public abstract class AbstractPacket
{
    public abstract void writeTo(PacketBuffer buf);

    public abstract void readFrom(PacketBuffer buf);

    public abstract void process(NetworkEvent.Context context);
}
