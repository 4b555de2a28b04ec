// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class Block extends BlockBehaviour
{
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    private final BlockState defaultState = new BlockState(this);

    public Block()
    {
        this(Properties.of());
    }

    public Block(Properties properties)
    {
        super(properties);
    }

    public BlockState m_49966_() { return defaultState; } // defaultBlockState
    public BlockState defaultBlockState() { return defaultState; }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; } // getRenderShape

    public boolean hasCollision() { return hasCollision; }
    /**
     * The game's base block always answers false, and blocks such as the redstone block override
     * this. This stub reads the flag that Properties.signalSource sets instead.
     */
    public boolean isSignalSource(BlockState state) { return properties.signalSource; }
    public boolean skipRendering(BlockState state, BlockState adjacentState, Direction dir) { return false; }
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    public void attack(BlockState state, Level level, BlockPos pos, Player player) {}
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos fromPos, boolean isMoving) {}
}
