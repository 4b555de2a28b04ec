// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** A packet's bytes: a netty buffer with the game's var-int codec. */
public class FriendlyByteBuf
{
    /**
     * The game's buffer is itself a ByteBuf; this one only wraps one, so only the methods listed
     * here exist.
     */
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf)
    {
        this.buf = buf;
    }

    public ByteBuf unwrap() { return buf; }

    public FriendlyByteBuf writeByte(int value) { buf.writeByte(value); return this; }
    public byte readByte() { return buf.readByte(); }
    public FriendlyByteBuf writeBoolean(boolean value) { buf.writeBoolean(value); return this; }
    public boolean readBoolean() { return buf.readBoolean(); }
    public short readUnsignedByte() { return buf.readUnsignedByte(); }
    public FriendlyByteBuf writeInt(int value) { buf.writeInt(value); return this; }
    public int readInt() { return buf.readInt(); }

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

    public FriendlyByteBuf writeVarInt(int value) { return m_130130_(value); }
    public int readVarInt() { return m_130242_(); }
    public FriendlyByteBuf writeLong(long value) { buf.writeLong(value); return this; }
    public long readLong() { return buf.readLong(); }

    /** A var-int byte length, then the UTF-8 bytes; text over the limit is refused. */
    public FriendlyByteBuf writeUtf(String s, int maxLength)
    {
        // This throws IllegalArgumentException, and readUtf throws IllegalStateException, where
        // the game throws netty's EncoderException and DecoderException.
        if(s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String readUtf(int maxLength)
    {
        int length = m_130242_();
        if(length > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed");
        String s = buf.readCharSequence(length, java.nio.charset.StandardCharsets.UTF_8).toString();
        if(s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed");
        return s;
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
