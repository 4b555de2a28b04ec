// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.storage;

import net.minecraft.nbt.NBTTagCompound;

public abstract class WorldSavedData
{
    public final String field_76190_i; // mapName
    private boolean dirty;

    public WorldSavedData(String name)
    {
        this.field_76190_i = name;
    }

    public abstract void func_76184_a(NBTTagCompound nbt); // readFromNBT

    public abstract NBTTagCompound func_189551_b(NBTTagCompound nbt); // writeToNBT

    public void func_76185_a() { dirty = true; } // markDirty
    public void func_76186_a(boolean value) { dirty = value; } // setDirty
    public boolean func_76188_b() { return dirty; } // isDirty
}
