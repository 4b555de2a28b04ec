// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** A compound tag: named bytes, ints, strings and compounds, written and read in NBT's binary form. */
public class NBTTagCompound
{
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void func_74757_a(String key, boolean value) { tags.put(key, (byte)(value ? 1 : 0)); } // setBoolean
    public boolean func_74767_n(String key) { return tags.get(key) instanceof Byte b && b != 0; } // getBoolean
    public void func_74768_a(String key, int value) { tags.put(key, value); } // setInteger
    public int func_74762_e(String key) { return tags.get(key) instanceof Integer i ? i : 0; } // getInteger
    public void func_74778_a(String key, String value) { tags.put(key, value); } // setString
    public String func_74779_i(String key) { return tags.get(key) instanceof String s ? s : ""; } // getString
    public void func_74782_a(String key, NBTTagCompound value) { tags.put(key, value); } // setTag
    public NBTTagCompound func_74775_l(String key) { return tags.get(key) instanceof NBTTagCompound c ? c : new NBTTagCompound(); } // getCompoundTag
    public boolean func_74764_b(String key) { return tags.containsKey(key); } // hasKey

    public void write(DataOutput out) throws IOException
    {
        for(Map.Entry<String, Object> e : tags.entrySet())
        {
            Object v = e.getValue();
            out.writeByte(v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof String ? 8 : 10);
            out.writeUTF(e.getKey());
            if(v instanceof Byte b) out.writeByte(b);
            else if(v instanceof Integer i) out.writeInt(i);
            else if(v instanceof String s) out.writeUTF(s);
            else ((NBTTagCompound)v).write(out);
        }
        out.writeByte(0);
    }

    public static NBTTagCompound read(DataInput in) throws IOException
    {
        NBTTagCompound tag = new NBTTagCompound();
        for(byte type = in.readByte(); type != 0; type = in.readByte())
        {
            String key = in.readUTF();
            tag.tags.put(key, switch(type) {
                case 1 -> in.readByte();
                case 3 -> in.readInt();
                case 8 -> in.readUTF();
                case 10 -> read(in);
                default -> throw new IOException("Unknown tag type " + type);
            });
        }
        return tag;
    }
}
