// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.util.math;

/** The 1.16 name of the game's block position, joined to its later one. */
public class BlockPos extends net.minecraft.core.BlockPos
{
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0); // ZERO

    public BlockPos(int x, int y, int z)
    {
        super(x, y, z);
    }

    public int func_177958_n() { return getX(); } // getX
    public int func_177956_o() { return getY(); } // getY
    public int func_177952_p() { return getZ(); } // getZ
}
