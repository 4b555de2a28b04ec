// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.CompoundNBT;

import java.io.IOException;
import java.io.UncheckedIOException;

/** A packet's bytes: a netty buffer with the game's compound-tag codec. */
public class PacketBuffer
{
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf buf)
    {
        this.buf = buf;
    }

    public ByteBuf unwrap() { return buf; }

    public PacketBuffer writeByte(int value) { buf.writeByte(value); return this; }
    public byte readByte() { return buf.readByte(); }
    public PacketBuffer writeInt(int value) { buf.writeInt(value); return this; }
    public int readInt() { return buf.readInt(); }

    public PacketBuffer func_150786_a(CompoundNBT tag) // writeCompoundTag; a null tag is one zero byte
    {
        try
        {
            if(tag == null) buf.writeByte(0);
            else
            {
                buf.writeByte(10);
                tag.write(new ByteBufOutputStream(buf));
            }
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public CompoundNBT func_150793_b() // readCompoundTag
    {
        try
        {
            return buf.readByte() == 0 ? null : new CompoundNBT().read(new ByteBufInputStream(buf));
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
