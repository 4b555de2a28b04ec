// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.core;

public enum Direction
{
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public String getName() { return name().toLowerCase(); }

    public static Direction byName(String name)
    {
        for(Direction d : values()) if(d.getName().equals(name)) return d;
        return null;
    }

    /** The horizontal direction a yaw in degrees looks toward. */
    public static Direction fromYRot(double yRot)
    {
        int index = (int)Math.floor(yRot / 90.0D + 0.5D) & 3;
        return new Direction[] { SOUTH, WEST, NORTH, EAST }[index];
    }
}
