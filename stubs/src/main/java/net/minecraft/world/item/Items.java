// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Vanilla items the parts and their tests use, registered with their item tags. */
public class Items
{
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(new Item.Properties()), "minecraft:swords");
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(new Item.Properties()), "minecraft:axes");
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(new Item.Properties()), "minecraft:pickaxes");
    public static final Item IRON_SHOVEL = register("iron_shovel", new ShovelItem(new Item.Properties()), "minecraft:shovels");
    public static final Item IRON_HELMET = register("iron_helmet", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final Item LEATHER_HELMET = register("leather_helmet", new DyeableArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, new Item.Properties()));

    private static Item register(String name, Item item, String... tags)
    {
        // The tags are fixed here when the item is made. The game fills item tags from data packs
        // when they load, so there they can change.
        for(String tag : tags) item.tags.add(new ResourceLocation(tag));
        ForgeRegistries.ITEMS.register("minecraft", name, item);
        return item;
    }
}
