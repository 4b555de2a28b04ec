// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.CompoundNBT;

import java.io.IOException;
import java.io.UncheckedIOException;

/** The 1.16 name of the game's packet buffer, joined to its later one, with the 1.16 compound-tag codec. */
public class PacketBuffer extends FriendlyByteBuf
{
    public PacketBuffer(ByteBuf buf)
    {
        super(buf);
    }

    public PacketBuffer func_150786_a(CompoundNBT tag) // writeCompoundTag; a null tag is one zero byte
    {
        try
        {
            if(tag == null) unwrap().writeByte(0);
            else
            {
                unwrap().writeByte(10);
                tag.write(new ByteBufOutputStream(unwrap()));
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
            // No size limit here; Minecraft refuses a tag over 2097152 bytes.
            return unwrap().readByte() == 0 ? null : new CompoundNBT().read(new ByteBufInputStream(unwrap()));
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
