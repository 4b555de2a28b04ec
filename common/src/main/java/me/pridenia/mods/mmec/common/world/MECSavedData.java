/*
 * Keeps two per-world flags, one for each boss kill, and saves them to and loads them from NBT
 * under matching keys.
 */
package me.pridenia.mods.mmec.common.world;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.storage.WorldSavedData;

public class MECSavedData extends WorldSavedData
{
    public boolean hasKilledEC = false;
    public boolean hasKilledCC = false;

    public MECSavedData(String name)
    {
        // Every instance passes the same fixed key here, and the name argument is not used.
        super("MECSavedData");
    }

    @Override
    public void func_76184_a(NBTTagCompound nbtTagCompound)
    {
        hasKilledEC = nbtTagCompound.func_74767_n("hasKilledEC");
        hasKilledCC = nbtTagCompound.func_74767_n("hasKilledCC");
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound nbtTagCompound)
    {
        nbtTagCompound.func_74757_a("hasKilledEC", hasKilledEC);
        nbtTagCompound.func_74757_a("hasKilledCC", hasKilledCC);

        return nbtTagCompound;
    }
}
