// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListNBT extends ArrayList<INBT> implements INBT
{
    /**
     * An index out of range throws here; Minecraft returns an empty compound.
     */
    public CompoundNBT func_150305_b(int index) { return get(index) instanceof CompoundNBT c ? c : new CompoundNBT(); } // getCompound
}
