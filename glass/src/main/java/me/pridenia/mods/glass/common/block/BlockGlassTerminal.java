/*
 * Terminal block with a terminal block entity. Right-click on the client opens the channel screen,
 * and on placement the server sets the terminal's facing from the placer and sends it to clients.
 */
package me.pridenia.mods.glass.common.block;

import me.pridenia.mods.glass.client.core.ClientGuiHooks;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassTerminal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** The terminal block: right-click sets its channel; placed, it faces the placer as a master does. */
public class BlockGlassTerminal extends Block implements EntityBlock
{
    public BlockGlassTerminal()
    {
        // Glass sound, strength 0.8, and no map colour.
        super(BlockBehaviour.Properties.of().mapColor(MapColor.NONE).strength(0.8F).sound(SoundType.GLASS));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state)
    {
        return new TileEntityGlassTerminal(pos, state);
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit)
    {
        // Acts only when the position holds a terminal block entity; otherwise PASS leaves the
        // click to other handling.
        if(level.getBlockEntity(pos) instanceof TileEntityGlassTerminal terminal)
        {
            // The screen opens only on the client; the channel itself reaches the server later in
            // a packet from that screen.
            if(level.isClientSide)
            {
                ClientGuiHooks.openTerminalGui(terminal);
            }
            // SUCCESS on the client and CONSUME on the server, so both sides treat the click as
            // handled.
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return InteractionResult.PASS;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack)
    {
        // The default placement handling runs first.
        super.setPlacedBy(level, pos, state, placer, stack);
        // Only the server sets facing, and only when a living entity placed the block; otherwise
        // facing keeps its default.
        if(!level.isClientSide && placer != null && level.getBlockEntity(pos) instanceof TileEntityGlassTerminal terminal)
        {
            terminal.facing = BlockGlass.getDirectionFromEntity(pos, placer);
            // Marked changed so the facing is saved, then the block update sends it to clients,
            // whose TerminalPlacement builds its rotation from terminal.facing.
            terminal.setChanged();
            level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
        }
    }
}
