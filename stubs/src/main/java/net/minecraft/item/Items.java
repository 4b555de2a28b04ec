// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Items
{
    public static final Item field_151156_bN = register("nether_star"); // NETHER_STAR

    private static Item register(String name)
    {
        Item item = new Item(new Item.Properties()).setRegistryName("minecraft", name);
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
