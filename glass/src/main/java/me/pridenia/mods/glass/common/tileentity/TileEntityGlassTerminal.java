/*
 * Holds a camera block's channel name and facing, saves both to NBT and sends them to clients
 * through the block entity update tag and packet. On the client, each load unregisters the
 * terminal under its old name, reads the new values and registers it again with ClientGuiHooks.
 * Removal unregisters it. A terminal whose channel name is empty is never registered.
 */
package me.pridenia.mods.glass.common.tileentity;

import me.pridenia.mods.glass.GeneralLaymansAestheticSpyingScreen;
import me.pridenia.mods.glass.client.core.ClientGuiHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The camera of a channel: the glass of that channel shows what is seen from here, looking against its facing. */
public class TileEntityGlassTerminal extends BlockEntity
{
    /**
     * Empty means no channel; registration with ClientGuiHooks is skipped while it is empty.
     */
    public String channelName = "";
    /**
     * Stays NORTH when the saved facing name does not parse.
     */
    public Direction facing = Direction.NORTH;

    public TileEntityGlassTerminal(BlockPos pos, BlockState state)
    {
        super(GeneralLaymansAestheticSpyingScreen.TE_GLASS_TERMINAL.get(), pos, state);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.saveAdditional(tag, registries);
        tag.putString("channelName", channelName);
        tag.putString("facing", facing.getName());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.loadAdditional(tag, registries);
        boolean client = level != null && level.isClientSide;
        // Removes the entry under the old name before it is overwritten, so a renamed terminal
        // does not stay listed under its previous channel.
        if(client && !channelName.isEmpty())
        {
            ClientGuiHooks.removeTerminal(this);
        }
        channelName = tag.getString("channelName");
        Direction face = Direction.byName(tag.getString("facing"));
        facing = face == null ? Direction.NORTH : face;
        if(client && !channelName.isEmpty())
        {
            ClientGuiHooks.addTerminal(this);
        }
    }

    @Override
    public void setRemoved()
    {
        super.setRemoved();
        if(level != null && level.isClientSide && !channelName.isEmpty())
        {
            ClientGuiHooks.removeTerminal(this);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries)
    {
        // The update tag carries the same fields as a save, without id and position metadata, so
        // channelName and facing reach loadAdditional on the client.
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket()
    {
        // create builds the packet from getUpdateTag, so a block update sent from the server makes
        // the client rerun loadAdditional and re-register under the new name.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
