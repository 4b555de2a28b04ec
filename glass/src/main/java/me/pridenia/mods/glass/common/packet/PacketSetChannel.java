/*
 * Carries a block position and a channel name from client to server, where the handler writes the
 * name into the glass block entity at that position. A terminal takes the name as its channel at
 * once, while a master takes it as its pending channel only while inactive. After a change the
 * entity is marked dirty and a block update is sent so clients see the new name.
 */
package me.pridenia.mods.glass.common.packet;

import me.pridenia.mods.glass.GeneralLaymansAestheticSpyingScreen;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassMaster;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassTerminal;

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

public record PacketSetChannel(BlockPos pos, String channel) implements CustomPacketPayload
{
    public static final Type<PacketSetChannel> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(GeneralLaymansAestheticSpyingScreen.MOD_ID, "set_channel")
    );

    /**
     * Decoding fails for a name longer than 64 characters, so the handler never sees one.
     */
    public static final StreamCodec<FriendlyByteBuf, PacketSetChannel> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, PacketSetChannel::pos,
            ByteBufCodecs.stringUtf8(64), PacketSetChannel::channel,
            PacketSetChannel::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }

    public static void handle(PacketSetChannel msg, IPayloadContext ctx)
    {
        Player player = ctx.player();
        // As with the game's own block screens, the block must be loaded and within the player's reach.
        if(!player.level().isLoaded(msg.pos) || !player.canInteractWithBlock(msg.pos, 4.0D))
        {
            return;
        }
        BlockEntity te = player.level().getBlockEntity(msg.pos);
        if(te instanceof TileEntityGlassTerminal tile)
        {
            tile.channelName = msg.channel;
            tile.setChanged();

            // The old and new states passed here are the same, so the call only pushes the block
            // entity's new data to watching clients.
            player.level().sendBlockUpdated(msg.pos, player.level().getBlockState(msg.pos), player.level().getBlockState(msg.pos), Block.UPDATE_ALL);
        }
        else if(te instanceof TileEntityGlassMaster tile)
        {
            // An active master ignores the request entirely, without marking or updating anything.
            if(!tile.active)
            {
                tile.setChannel = msg.channel;
                tile.setChanged();

                player.level().sendBlockUpdated(msg.pos, player.level().getBlockState(msg.pos), player.level().getBlockState(msg.pos), Block.UPDATE_ALL);
            }
        }
    }
}
