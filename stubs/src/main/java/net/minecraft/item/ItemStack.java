// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.item;

public final class ItemStack
{
    public static final ItemStack field_190927_a = new ItemStack(null, 0); // EMPTY

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item)
    {
        this(item, 1);
    }

    public ItemStack(Item item, int count)
    {
        this.item = item;
        this.count = count;
    }

    public boolean func_190926_b() { return item == null || count <= 0; } // isEmpty
    /**
     * Empty stacks give null here; the game returns air.
     */
    public Item func_77973_b() { return func_190926_b() ? null : item; } // getItem
    public int func_190916_E() { return func_190926_b() ? 0 : count; } // getCount
    public int func_77952_i() { return damage; } // getDamage
    public void func_196085_b(int damage) { this.damage = Math.max(0, damage); } // setDamage

    public ItemStack func_77946_l() // copy
    {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }
}
