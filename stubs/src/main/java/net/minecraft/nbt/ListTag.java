// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag
{
    /**
     * An index out of range throws here; Minecraft returns an empty compound.
     */
    public CompoundTag getCompound(int index) { return get(index) instanceof CompoundTag c ? c : new CompoundTag(); }
}
