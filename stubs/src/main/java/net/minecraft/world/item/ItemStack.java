// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack
{
    public static final ItemStack f_41583_ = new ItemStack(null, 0); // EMPTY

    private final Item item;
    private final int count;

    public ItemStack(Item item)
    {
        this(item, 1);
    }

    public ItemStack(Item item, int count)
    {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return item == null || item == Items.AIR || count <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; } // getItem
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count); } // copy
    public boolean m_204117_(TagKey<Item> tag) { return m_41720_().tags.contains(tag.location()); } // is
    public boolean m_41790_() { return false; } // hasFoil: the stand-in has no enchantments

    public CompoundTag m_41739_(CompoundTag tag) // save
    {
        tag.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        // Count is written here as an int and nothing else is saved. The game writes Count as a
        // byte and also saves the stack's tag data, which this stub does not have.
        tag.m_128405_("Count", m_41613_());
        return tag;
    }

    public static ItemStack m_41712_(CompoundTag tag) // of
    {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        Object item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        return item instanceof Item i ? new ItemStack(i, tag.m_128451_("Count")) : f_41583_;
    }
}
