/*
 * Drives a projector block entity from redstone. Through changeRedstoneState, power makes it the
 * source of setChannel on placingFace and does the same for each loaded, inactive linked wireless
 * block. Losing power switches off the linked wireless blocks still showing its channel, then the
 * projector itself. setChannel, placingFace, powered and the ordered wirelessPos list go into NBT
 * and come back from it. On the client, a loaded master is added to ClientGuiHooks' known masters
 * and a removed one is dropped from them.
 */
package me.pridenia.mods.glass.common.tileentity;

import java.util.ArrayList;

import me.pridenia.mods.glass.GeneralLaymansAestheticSpyingScreen;
import me.pridenia.mods.glass.client.core.ClientGuiHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The projector: powered with a channel set, it turns on as the source of that channel on its placing face, together
 * with the wireless blocks linked to it; unpowered, it turns them off.
 */
public class TileEntityGlassMaster extends TileEntityGlassBase
{
    /** The channel the screen set; it is shown from the next power-on. */
    public String setChannel = "";
    /**
     * The face passed to startSource for this block and for each linked wireless block; it falls
     * back to NORTH when the saved name does not parse.
     */
    public Direction placingFace = Direction.NORTH;
    /**
     * Linked wireless positions in the order they are started; they are saved as a count plus one
     * long per index, so the order survives a reload.
     */
    public ArrayList<BlockPos> wirelessPos = new ArrayList<>();
    /**
     * Written to and read from the tag; changeRedstoneState works from its own argument, not from
     * this field.
     */
    public boolean powered;

    public TileEntityGlassMaster(BlockPos pos, BlockState state)
    {
        super(GeneralLaymansAestheticSpyingScreen.TE_GLASS_MASTER.get(), pos, state);
    }

    public void changeRedstoneState(boolean powered)
    {
        // Turns on only when powered, not already active and with a channel set, so an empty
        // setChannel keeps the block off even with power.
        if(powered && !active && !setChannel.isEmpty())
        {
            startSource(setChannel, placingFace);
            for(BlockPos pos : wirelessPos)
            {
                // isLoaded is checked before getBlockEntity so unloaded positions are skipped; a
                // position that no longer holds a wireless block, or holds one already active, is
                // skipped too.
                if(level.isLoaded(pos) && level.getBlockEntity(pos) instanceof TileEntityGlassWireless wireless && !wireless.active)
                {
                    wireless.startSource(setChannel, placingFace);
                }
            }
        }
        else if(!powered && active && distance == 0)
        {
            // Shutting down requires distance 0, the value a master holds as its own source; the
            // linked blocks are handled before the master itself.
            for(BlockPos pos : wirelessPos)
            {
                // Only wireless blocks still showing this master's current channel are switched
                // off, so one that has since taken another channel keeps running.
                if(level.isLoaded(pos) && level.getBlockEntity(pos) instanceof TileEntityGlassWireless wireless && wireless.active && wireless.channel.equals(channel))
                {
                    wireless.deactivate();
                }
            }
            // Called after the loop, so the loop compares against this block's channel as it stood
            // while active.
            deactivate();
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.saveAdditional(tag, registries);
        tag.putString("setChannel", setChannel);
        tag.putString("placingFace", placingFace.getName());
        tag.putBoolean("powered", powered);
        // wirelessCount tells loadAdditional how many wirelessN keys to read; asLong packs each
        // position into one long.
        tag.putInt("wirelessCount", wirelessPos.size());
        for(int i = 0; i < wirelessPos.size(); i++)
        {
            tag.putLong("wireless" + i, wirelessPos.get(i).asLong());
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.loadAdditional(tag, registries);
        setChannel = tag.getString("setChannel");
        Direction face = Direction.byName(tag.getString("placingFace"));
        // Direction.byName gives null for an unknown name, including the empty string a missing
        // key reads as, so a bad tag leaves NORTH.
        placingFace = face == null ? Direction.NORTH : face;
        powered = tag.getBoolean("powered");
        // Cleared first so a reload replaces the list instead of appending to it.
        wirelessPos.clear();
        for(int i = 0; i < tag.getInt("wirelessCount"); i++)
        {
            wirelessPos.add(BlockPos.of(tag.getLong("wireless" + i)));
        }
        // level can still be null when a tag is read, so it is checked before isClientSide.
        if(level != null && level.isClientSide)
        {
            ClientGuiHooks.addKnownMaster(this);
        }
    }

    @Override
    public void setRemoved()
    {
        super.setRemoved();
        // Mirrors the registration in loadAdditional so the client registry does not keep a
        // removed master.
        if(level != null && level.isClientSide)
        {
            ClientGuiHooks.removeKnownMaster(this);
        }
    }
}
