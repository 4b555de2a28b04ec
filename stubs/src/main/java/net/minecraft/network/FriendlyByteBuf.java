// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** A packet's bytes: a netty buffer with the game's var-int codec. */
public class FriendlyByteBuf
{
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf)
    {
        this.buf = buf;
    }

    public ByteBuf unwrap() { return buf; }

    public FriendlyByteBuf writeByte(int value) { buf.writeByte(value); return this; }
    public byte readByte() { return buf.readByte(); }
    public short readUnsignedByte() { return buf.readUnsignedByte(); }

    public FriendlyByteBuf m_130130_(int value) // writeVarInt
    {
        while((value & -128) != 0)
        {
            buf.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int m_130242_() // readVarInt
    {
        int value = 0, shift = 0;
        byte b;
        do
        {
            b = buf.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if(shift > 35) throw new RuntimeException("VarInt too big");
        }
        while((b & 128) != 0);
        return value;
    }
}
