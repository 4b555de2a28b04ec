// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside)
{
    public BlockPos getBlockPos() { return blockPos; }
    public Direction getDirection() { return direction; }
}
