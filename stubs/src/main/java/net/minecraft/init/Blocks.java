// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks
{
    public static final Block field_150380_bt = Block.register(122, new Block()); // DRAGON_EGG
}
