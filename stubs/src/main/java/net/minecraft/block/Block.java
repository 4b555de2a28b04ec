// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

public class Block
{
    private static final Map<Block, Integer> IDS = new HashMap<>();

    public static Block register(int id, Block block)
    {
        IDS.put(block, id);
        return block;
    }

    public static int func_149682_b(Block block) { return IDS.getOrDefault(block, 0); } // getIdFromBlock
}
