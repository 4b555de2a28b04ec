// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.util.math;

public class BlockPos
{
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0); // ZERO

    private final int x, y, z;

    public BlockPos(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int func_177958_n() { return x; } // getX
    public int func_177956_o() { return y; } // getY
    public int func_177952_p() { return z; } // getZ

    @Override
    public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }
}
