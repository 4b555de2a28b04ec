// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.block;

import net.minecraftforge.registries.ForgeRegistries;

public class Blocks
{
    public static final Block field_150350_a = register("air", new AirBlock()); // AIR
    public static final Block field_150348_b = register("stone", new Block()); // STONE
    public static final Block field_150346_d = register("dirt", new Block()); // DIRT

    private static Block register(String name, Block block)
    {
        ForgeRegistries.BLOCKS.register(block.setRegistryName("minecraft", name));
        return block;
    }
}
