// Stand-in (Minecraft can't be had here): the state and binary form shared by the compound tag classes of each game version.
package standin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Named bytes, ints, floats, doubles, strings, compounds and lists of compounds, written and read in NBT's binary form. */
public abstract class NbtCompound<C extends NbtCompound<C>>
{
    protected final Map<String, Object> tags = new LinkedHashMap<>();

    protected abstract C create();

    /** The list type of this version; a list read back is made through it. */
    protected List<Object> createList() { return new ArrayList<>(); }

    public void func_74757_a(String key, boolean value) { tags.put(key, (byte)(value ? 1 : 0)); } // putBoolean
    public boolean func_74767_n(String key) { return tags.get(key) instanceof Byte b && b != 0; } // getBoolean
    public void func_74768_a(String key, int value) { tags.put(key, value); } // putInt
    /**
     * A key that holds another number type gives 0 here, unlike the game's compound tag, which
     * converts any numeric tag, so a stored byte or float is read as an int.
     */
    public int func_74762_e(String key) { return tags.get(key) instanceof Integer i ? i : 0; } // getInt
    public void func_74776_a(String key, float value) { tags.put(key, value); } // putFloat
    public float func_74760_g(String key) { return tags.get(key) instanceof Float f ? f : 0F; } // getFloat
    public void func_74780_a(String key, double value) { tags.put(key, value); } // putDouble
    public double func_74769_h(String key) { return tags.get(key) instanceof Double d ? d : 0D; } // getDouble
    public void func_74778_a(String key, String value) { tags.put(key, value); } // putString
    public String func_74779_i(String key) { return tags.get(key) instanceof String s ? s : ""; } // getString
    public void func_74782_a(String key, C value) { tags.put(key, value); } // setTag
    @SuppressWarnings("unchecked")
    public C func_74775_l(String key) { return tags.get(key) instanceof NbtCompound<?> c ? (C)c : create(); } // getCompound
    public boolean func_74764_b(String key) { return tags.containsKey(key); } // contains

    public void write(DataOutput out) throws IOException
    {
        for(Map.Entry<String, Object> e : tags.entrySet())
        {
            out.writeByte(typeOf(e.getValue()));
            out.writeUTF(e.getKey());
            writeValue(e.getValue(), out);
        }
        out.writeByte(0);
    }

    public C read(DataInput in) throws IOException
    {
        C tag = create();
        for(byte type = in.readByte(); type != 0; type = in.readByte())
        {
            String key = in.readUTF();
            tag.tags.put(key, readValue(type, in));
        }
        return tag;
    }

    private static byte typeOf(Object v)
    {
        return v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof Long ? 4 : v instanceof Float ? 5 : v instanceof Double ? 6 : v instanceof String ? 8 : v instanceof List ? 9 : (byte)10;
    }

    private static void writeValue(Object v, DataOutput out) throws IOException
    {
        if(v instanceof Byte b) out.writeByte(b);
        else if(v instanceof Integer i) out.writeInt(i);
        else if(v instanceof Long l) out.writeLong(l);
        else if(v instanceof Float f) out.writeFloat(f);
        else if(v instanceof Double d) out.writeDouble(d);
        else if(v instanceof String s) out.writeUTF(s);
        else if(v instanceof List<?> list)
        {
            out.writeByte(list.isEmpty() ? 0 : typeOf(list.get(0)));
            out.writeInt(list.size());
            for(Object o : list) writeValue(o, out);
        }
        else ((NbtCompound<?>)v).write(out);
    }

    private Object readValue(byte type, DataInput in) throws IOException
    {
        switch(type)
        {
            case 1: return in.readByte();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 8: return in.readUTF();
            case 9:
                byte elementType = in.readByte();
                List<Object> list = createList();
                for(int i = in.readInt(); i > 0; i--) list.add(readValue(elementType, in));
                return list;
            case 10: return read(in);
            // Short, byte-array, int-array and long-array tags exist in NBT, but this stub does
            // not read them and ends in this IOException.
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
