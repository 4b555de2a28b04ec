// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.nbt;

import standin.NbtCompound;

public class NBTTagCompound extends NbtCompound<NBTTagCompound>
{
    @Override
    protected NBTTagCompound create() { return new NBTTagCompound(); }
}
