/*
 * Links a wireless glass block to a master by adding the wireless position to the master's list.
 * The client sends both positions. The handler checks that both chunks are loaded and the wireless
 * block is in reach, then requires a wireless entity at one position and an inactive master at the
 * other. Only the master is marked dirty and resynced, and the wireless entity is left unchanged.
 */
package me.pridenia.mods.glass.common.packet;

import me.pridenia.mods.glass.GeneralLaymansAestheticSpyingScreen;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassMaster;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassWireless;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketSetProjector(BlockPos wirelessPos, BlockPos masterPos) implements CustomPacketPayload
{
    public static final Type<PacketSetProjector> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(GeneralLaymansAestheticSpyingScreen.MOD_ID, "set_projector")
    );

    public static final StreamCodec<FriendlyByteBuf, PacketSetProjector> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, PacketSetProjector::wirelessPos,
            BlockPos.STREAM_CODEC, PacketSetProjector::masterPos,
            PacketSetProjector::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }

    public static void handle(PacketSetProjector msg, IPayloadContext ctx)
    {
        Player player = ctx.player();
        // The wireless block is the one whose screen the player opened, so it must be within reach.
        if(!player.level().isLoaded(msg.wirelessPos) || !player.level().isLoaded(msg.masterPos) || !player.canInteractWithBlock(msg.wirelessPos, 4.0D))
        {
            return;
        }
        // As the other handlers do, an active master is left alone; a block already linked is not added twice.
        if(player.level().getBlockEntity(msg.wirelessPos) instanceof TileEntityGlassWireless && player.level().getBlockEntity(msg.masterPos) instanceof TileEntityGlassMaster master && !master.active && !master.wirelessPos.contains(msg.wirelessPos))
        {
            // The contains check keeps this list free of duplicates, which the size-and-set test
            // in PacketWirelessOrder counts on to accept only true reorderings.
            master.wirelessPos.add(msg.wirelessPos);
            master.setChanged();

            player.level().sendBlockUpdated(msg.masterPos, player.level().getBlockState(msg.masterPos), player.level().getBlockState(msg.masterPos), Block.UPDATE_ALL);
        }
    }
}
