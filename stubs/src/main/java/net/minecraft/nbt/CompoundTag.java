// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.nbt;

import standin.NbtCompound;

import java.util.UUID;

/** The 1.20 compound tag; a UUID is kept as its text. */
public class CompoundTag extends NbtCompound<CompoundTag> implements Tag
{
    @Override
    protected CompoundTag create() { return new CompoundTag(); }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected java.util.List<Object> createList() { return (java.util.List)new ListTag(); }

    public void put(String key, Tag value) { tags.put(key, value); }
    public void putBoolean(String key, boolean value) { func_74757_a(key, value); }
    public boolean getBoolean(String key) { return func_74767_n(key); }
    public void putInt(String key, int value) { func_74768_a(key, value); }
    public int getInt(String key) { return func_74762_e(key); }
    public void putLong(String key, long value) { tags.put(key, value); }
    public long getLong(String key) { return tags.get(key) instanceof Long l ? l : 0L; }
    public void putString(String key, String value) { func_74778_a(key, value); }
    public String getString(String key) { return func_74779_i(key); }
    public boolean contains(String key) { return func_74764_b(key); }
    /**
     * The type argument is ignored here, while the game gives an empty list when the stored list
     * holds another element type.
     */
    public ListTag getList(String key, int type) { return tags.get(key) instanceof ListTag l ? l : new ListTag(); }
    public boolean isEmpty() { return tags.isEmpty(); }

    public void m_128365_(String key, Tag value) { tags.put(key, value); } // put
    public void m_128405_(String key, int value) { func_74768_a(key, value); } // putInt
    public int m_128451_(String key) { return func_74762_e(key); } // getInt
    public void m_128350_(String key, float value) { func_74776_a(key, value); } // putFloat
    public float m_128457_(String key) { return func_74760_g(key); } // getFloat
    public void m_128379_(String key, boolean value) { func_74757_a(key, value); } // putBoolean
    public boolean m_128471_(String key) { return func_74767_n(key); } // getBoolean
    public void m_128359_(String key, String value) { func_74778_a(key, value); } // putString
    public String m_128461_(String key) { return func_74779_i(key); } // getString
    public CompoundTag m_128469_(String key) { return func_74775_l(key); } // getCompound
    public boolean m_128441_(String key) { return func_74764_b(key); } // contains
    /**
     * Kept as text here, while the game stores a UUID as an int array of four.
     */
    public void m_128362_(String key, UUID value) { func_74778_a(key, value.toString()); } // putUUID
    public UUID m_128342_(String key) { return UUID.fromString(func_74779_i(key)); } // getUUID

    /**
     * True when the text parses as a UUID, while the game checks for an int array of length four.
     */
    public boolean m_128403_(String key) // hasUUID
    {
        try
        {
            UUID.fromString(func_74779_i(key));
            return true;
        }
        catch(IllegalArgumentException e)
        {
            return false;
        }
    }
}
