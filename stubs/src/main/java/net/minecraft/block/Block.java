// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.block;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.registries.ForgeRegistryEntry;

import java.util.HashMap;
import java.util.Map;

public class Block extends ForgeRegistryEntry<Block>
{
    private static final Map<Block, Integer> IDS = new HashMap<>();
    private final BlockState defaultState = new BlockState(this);

    /** Gives a block its 1.12 numeric id. */
    public static Block register(int id, Block block)
    {
        IDS.put(block, id);
        return block;
    }

    public static int func_149682_b(Block block) { return IDS.getOrDefault(block, 0); } // getIdFromBlock

    public BlockState func_176223_P() { return defaultState; } // getDefaultState

    public boolean isAir(BlockState state, IBlockReader world, BlockPos pos) { return false; }
}
