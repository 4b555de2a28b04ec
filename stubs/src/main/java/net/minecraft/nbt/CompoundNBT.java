// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.nbt;

import standin.NbtCompound;

import java.util.List;

public class CompoundNBT extends NbtCompound<CompoundNBT> implements INBT
{
    @Override
    protected CompoundNBT create() { return new CompoundNBT(); }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected List<Object> createList() { return (List)new ListNBT(); }

    public void func_218657_a(String key, INBT value) { tags.put(key, value); } // put

    /**
     * The type is ignored here, unlike Minecraft.
     */
    public ListNBT func_150295_c(String key, int type) { return tags.get(key) instanceof ListNBT l ? l : new ListNBT(); } // getList
}
