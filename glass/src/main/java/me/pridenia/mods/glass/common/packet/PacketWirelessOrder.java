/*
 * Replaces a master's list of linked wireless positions with the same positions in a new order
 * chosen on the client. The handler checks that the master is loaded and in reach. It accepts the
 * list only while the master is inactive and the list is a permutation of the current one. It then
 * rewrites the list in place, marks the entity dirty and resyncs clients.
 */
package me.pridenia.mods.glass.common.packet;

import java.util.HashSet;
import java.util.List;

import me.pridenia.mods.glass.GeneralLaymansAestheticSpyingScreen;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassMaster;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketWirelessOrder(BlockPos pos, List<BlockPos> order) implements CustomPacketPayload
{
    public static final Type<PacketWirelessOrder> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(GeneralLaymansAestheticSpyingScreen.MOD_ID, "wireless_order")
    );

    public static final StreamCodec<FriendlyByteBuf, PacketWirelessOrder> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, PacketWirelessOrder::pos,
            BlockPos.STREAM_CODEC.apply(ByteBufCodecs.list(1024)), PacketWirelessOrder::order,
            PacketWirelessOrder::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }

    public static void handle(PacketWirelessOrder msg, IPayloadContext ctx)
    {
        final Player player = ctx.player();
        if(!player.level().isLoaded(msg.pos) || !player.canInteractWithBlock(msg.pos, 4.0D))
        {
            return;
        }
        BlockEntity te = player.level().getBlockEntity(msg.pos);
        if(te instanceof TileEntityGlassMaster tile)
        {
            // Only a new order of the linked blocks is taken: the same positions, each once.
            if(!tile.active && msg.order.size() == tile.wirelessPos.size() && new HashSet<>(msg.order).equals(new HashSet<>(tile.wirelessPos)))
            {
                // Clearing and refilling keeps the master holding the same list object instead of
                // replacing it.
                tile.wirelessPos.clear();
                tile.wirelessPos.addAll(msg.order);
                tile.setChanged();

                player.level().sendBlockUpdated(msg.pos, player.level().getBlockState(msg.pos), player.level().getBlockState(msg.pos), Block.UPDATE_ALL);
            }
        }
    }
}
