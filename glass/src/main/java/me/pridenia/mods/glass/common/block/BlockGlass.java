/*
 * Defines the family of glass blocks in one class, where Type picks which block entity is created
 * and whether the block has collision. Using a master or wireless block opens its configuration
 * screen on the client, but only while the block is inactive. Left clicks on active glass go to
 * client hooks. On the server, neighbour updates drive channel propagation between adjacent glass
 * block entities by comparing their distance values, and masters follow redstone power. The ticker
 * calls tick on any glass block entity, whichever side's level asks for it.
 */
package me.pridenia.mods.glass.common.block;

import java.util.HashSet;

import me.pridenia.mods.glass.client.core.ClientGuiHooks;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassBase;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassMaster;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassWireless;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class BlockGlass extends TransparentBlock implements EntityBlock
{
    /**
     * Fixed at construction; it decides both the block properties and which block entity
     * newBlockEntity creates.
     */
    public final Type type;
    public BlockGlass(Type type)
    {
        super(makeProperties(type));
        this.type = type;
    }

    @SuppressWarnings("deprecation")
    private static BlockBehaviour.Properties makeProperties(Type type)
    {
        // Every type shares glass sound and strength 0.8. None occludes neighbouring faces, allows
        // mob spawns, conducts redstone, suffocates or blocks view.
        BlockBehaviour.Properties props = BlockBehaviour.Properties.of()
                .mapColor(MapColor.NONE)
                .strength(0.8F)
                .sound(SoundType.GLASS)
                .noOcclusion()
                .isValidSpawn((state, level, pos, entityType) -> false)
                .isRedstoneConductor((state, level, pos) -> false)
                .isSuffocating((state, level, pos) -> false)
                .isViewBlocking((state, level, pos) -> false);

        // Only PHANTOM loses collision; it still gets a plain TileEntityGlassBase.
        if(type == Type.PHANTOM)
        {
            props = props.noCollission();
        }

        return props;
    }

    @Override
    public boolean skipRendering(BlockState state, BlockState adjacentState, Direction dir) // canHideAdjacentFaces
    {
        // Faces touching any BlockGlass are culled, including glass of a different Type, so mixed
        // glass walls show no inner faces.
        return adjacentState.getBlock() instanceof BlockGlass || super.skipRendering(state, adjacentState, dir);
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) // onBlockActivated
    {
        BlockEntity te = level.getBlockEntity(pos);
        // An active master falls through to the wireless check, fails it, and returns PASS.
        if(te instanceof TileEntityGlassMaster master && !master.active) //no gui when active..?
        {
            if(level.isClientSide)
            {
                ClientGuiHooks.openMasterGui(master);
            }
            // sidedSuccess gives SUCCESS on the client and CONSUME on the server; the screen
            // itself opens only on the client.
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        if(te instanceof TileEntityGlassWireless wireless && !wireless.active)
        {
            if(level.isClientSide)
            {
                ClientGuiHooks.openWirelessGui(wireless);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        return InteractionResult.PASS;
    }

    @Override
    public void attack(BlockState state, Level level, BlockPos pos, Player player) // onBlockClicked
    {
        if(level.isClientSide)
        {
            // Only active glass forwards clicks, and the clicked position goes with the block
            // entity.
            if(level.getBlockEntity(pos) instanceof TileEntityGlassBase base && base.active)
            {
                ClientGuiHooks.onGlassClicked(base, pos);
            }
        }
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) // onBlockPlacedBy
    {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Only the server records placingFace, and setChanged marks the block entity for saving.
        if(!level.isClientSide && placer != null)
        {
            BlockEntity te = level.getBlockEntity(pos);
            if(te instanceof TileEntityGlassMaster master)
            {
                master.placingFace = getDirectionFromEntity(pos, placer);
                master.setChanged();
            }
        }
    }

    /**
     * Picks the face toward the placer. Within 2 blocks horizontally of the block centre, eyes
     * more than 2 above the block's bottom give UP, and eyes below the bottom give DOWN. Otherwise
     * it returns the reverse of the placer's horizontal facing. Example: at the same X/Z placing
     * at y 64, eye Y 66.6 gives UP (2.6 > 2), while eye Y 65.6 (1.6) falls through to the reversed
     * facing.
     */
    public static Direction getDirectionFromEntity(BlockPos pos, LivingEntity placer)
    {
        if(Math.abs(placer.getX() - (pos.getX() + 0.5D)) < 2D && Math.abs(placer.getZ() - (pos.getZ() + 0.5D)) < 2D)
        {
            double eyeY = placer.getY() + placer.getEyeHeight();

            if(eyeY - pos.getY() > 2D)
            {
                return Direction.UP;
            }

            if(pos.getY() - eyeY > 0.0D)
            {
                return Direction.DOWN;
            }
        }

        return placer.getDirection().getOpposite();
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos fromPos, boolean isMoving)
    {
        if(!level.isClientSide)
        {
            if(level.getBlockEntity(pos) instanceof TileEntityGlassBase base)
            {
                // This branch runs only when the block that changed is itself glass. An active
                // block here re-checks its faces from lower-distance feeders, then pushes its own
                // channel into the changed glass.
                if(level.getBlockEntity(fromPos) instanceof TileEntityGlassBase changedGlass) // if affecting another glass side block
                {
                    if(base.active)
                    {
                        // Unites the faces that each active face propagates along, so every
                        // candidate face is tested once even when several active faces share it.
                        HashSet<Direction> propagationFaces = new HashSet<>();

                        for(Direction facing : base.activeFaces)
                        {
                            propagationFaces.addAll(TileEntityGlassBase.PROPAGATION_FACES.get(facing));
                        }

                        for(Direction facing : propagationFaces)
                        {
                            // relative with -1 looks at the neighbour on the side opposite each
                            // face.
                            // An active neighbour on the same channel with a lower distance is
                            // closer to the source. It can therefore feed this block and, through
                            // it, the changed glass.
                            if(level.getBlockEntity(pos.relative(facing, -1)) instanceof TileEntityGlassBase neighbour && neighbour.active && neighbour.channel.equals(base.channel) && neighbour.distance < base.distance)
                            {
                                base.checkFacesToTurnOn(neighbour);
                                // Glass already active on a different channel is left alone. Glass
                                // that is inactive, or on the same channel, is propagated to.
                                if(changedGlass.active && !changedGlass.channel.equals(base.channel)) //we don't need to do anything if already active on another channel.
                                {
                                    continue;
                                }

                                changedGlass.bePropagatedTo(base, base.channel, base.active);
                            }
                        }
                    }
                }

                // Self check: looks for any active same-channel neighbour with a lower distance,
                // meaning one closer to the source. Example: with base distance 3 and neighbours
                // at 2 and 4, distance drops to 2 and the block stays on.
                if(neighborBlock instanceof BlockGlass && base.active) // check if we're affecting ourselves now.
                {
                    int distance = base.distance;

                    HashSet<Direction> propagationFaces = new HashSet<>();

                    for(Direction facing : base.activeFaces)
                    {
                        propagationFaces.addAll(TileEntityGlassBase.PROPAGATION_FACES.get(facing));
                    }

                    for(Direction facing : propagationFaces)
                    {
                        if(level.getBlockEntity(pos.relative(facing)) instanceof TileEntityGlassBase neighbour && neighbour.active && neighbour.channel.equals(base.channel) && neighbour.distance < distance)
                        {
                            distance = neighbour.distance;
                        }
                    }

                    // No lower-distance neighbour was found, so nothing still feeds this block and
                    // it switches itself off through bePropagatedTo with active false.
                    if(distance == base.distance) // check if we still have something activating us
                    {
                        base.bePropagatedTo(base, base.channel, false);
                    }
                    else
                    {
                        for(Direction facing : propagationFaces)
                        {
                            if(level.getBlockEntity(pos.relative(facing, -1)) instanceof TileEntityGlassBase neighbour && neighbour.active && neighbour.channel.equals(base.channel) && neighbour.distance < base.distance)
                            {
                                base.checkFacesToTurnOn(neighbour);
                            }
                        }
                    }
                }

                if(base instanceof TileEntityGlassMaster master) // track redstone power changes
                {
                    // It acts only when hasNeighborSignal differs from the stored powered flag, so
                    // repeated updates at the same power do not retrigger. changeRedstoneState
                    // runs while powered still holds the old value.
                    boolean signal = level.hasNeighborSignal(pos);

                    if(master.powered != signal)
                    {
                        master.changeRedstoneState(signal);
                        master.powered = signal;
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state)
    {
        // BASE and PHANTOM share a block entity class. The switch over Type must be exhaustive, so
        // a new Type without a case will not compile.
        return switch (type)
        {
            case BASE, PHANTOM -> new TileEntityGlassBase(pos, state);
            case MASTER -> new TileEntityGlassMaster(pos, state);
            case WIRELESS -> new TileEntityGlassWireless(pos, state);
        };
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> beType)
    {
        // The same ticker is returned for every level and block entity type, and any block entity
        // that is not glass is ignored.
        return (lvl, pos, st, be) -> {
            if(be instanceof TileEntityGlassBase base)
            {
                base.tick();
            }
        };
    }

    /**
     * The kinds of Glass blocks.
     */
    public enum Type
    {
        BASE, //Generic Blocks
        MASTER, //Master Block
        WIRELESS, //Wireless Transmitter
        PHANTOM //Glass without collision
    }
}
