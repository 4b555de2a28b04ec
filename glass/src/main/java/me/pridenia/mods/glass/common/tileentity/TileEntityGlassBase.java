package me.pridenia.mods.glass.common.tileentity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;

import me.pridenia.mods.glass.GeneralLaymansAestheticSpyingScreen;
import me.pridenia.mods.glass.client.core.ClientGuiHooks;
import me.pridenia.mods.glass.common.block.BlockGlass;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A piece of GLASS. Active glass shows its channel on its active faces; it was reached from a source (a master or
 * wireless block, distance 0) across the wall, one block further each step. Clicking active glass starts a fade
 * that passes to the glass around it.
 */
public class TileEntityGlassBase extends BlockEntity
{
    /** Ticks a fade lasts on one block. */
    public static final int FADEOUT_TIME = 12;
    /** Ticks before a fading block passes the fade on. */
    public static final int PROPAGATE_TIME = 2;
    /** Ticks glass counts as drawn after a renderer drew it. */
    public static final int DRAWN_TIME = 20;
    /** For each face a wall shows, the directions the wall runs in: the four at right angles to it. */
    public static final EnumMap<Direction, List<Direction>> PROPAGATION_FACES = new EnumMap<>(Direction.class);

    static
    {
        for(Direction face : Direction.values())
        {
            List<Direction> directions = new ArrayList<>();
            for(Direction d : Direction.values())
            {
                if(d != face && d != face.getOpposite())
                {
                    directions.add(d);
                }
            }
            // For UP the list is NORTH, SOUTH, WEST, EAST; every list holds two opposite pairs.
            PROPAGATION_FACES.put(face, directions);
        }
    }

    public boolean active;
    public String channel = "";
    /**
     * Zero for a source and also for inactive glass; active tells the two apart.
     */
    public int distance;
    public HashSet<Direction> activeFaces = new HashSet<>();
    /**
     * The fade fields and lastDraw are not written by saveAdditional, so they are neither saved
     * nor part of the update tag; each side counts its own.
     */
    public int fadeoutTime;
    public int fadePropagate;
    public int fadeDistance;
    /** Ticks left that this glass counts as drawn: a renderer sets it, each tick takes one off. */
    public int lastDraw;

    public TileEntityGlassBase(BlockPos pos, BlockState state)
    {
        this(GeneralLaymansAestheticSpyingScreen.TE_GLASS_BASE.get(), pos, state);
    }

    public TileEntityGlassBase(BlockEntityType<?> type, BlockPos pos, BlockState state)
    {
        super(type, pos, state);
    }

    public void tick()
    {
        if(lastDraw > 0)
        {
            lastDraw--;
        }
        if(fadeoutTime > 0)
        {
            fadeoutTime--;
        }
        // Pre-decrement: the fade passes on in the tick fadePropagate drops from 1 to 0. At 0,
        // nothing fires.
        if(fadePropagate > 0 && --fadePropagate == 0)
        {
            fadePropagate();
        }
    }

    /** Passes the fade to the active glass of this channel around it, one block less far, unless it already fades as far. */
    public void fadePropagate()
    {
        // With fadeDistance 3, the fade reaches three more blocks, carrying 2, 1 and 0; the one
        // holding 0 stops here.
        if(fadeDistance <= 0)
        {
            return;
        }
        for(Direction facing : propagationDirections())
        {
            // A neighbour already fading is only overtaken by a longer reach. This keeps a wave
            // from flowing back into the block that fed it, which holds one more than this block.
            if(level.getBlockEntity(worldPosition.relative(facing)) instanceof TileEntityGlassBase next && next.active && next.channel.equals(channel) && (next.fadeoutTime == 0 || next.fadeDistance < fadeDistance - 1))
            {
                next.fadeoutTime = FADEOUT_TIME;
                next.fadePropagate = PROPAGATE_TIME;
                next.fadeDistance = fadeDistance - 1;
            }
        }
    }

    /** Takes on the source's active faces that are open here, not covered by more glass. */
    public void checkFacesToTurnOn(TileEntityGlassBase source)
    {
        boolean changed = false;
        for(Direction face : source.activeFaces)
        {
            if(!(level.getBlockState(worldPosition.relative(face)).getBlock() instanceof BlockGlass))
            {
                // Faces are only added here, never removed; changed turns true if any face was
                // new.
                changed |= activeFaces.add(face);
            }
        }
        if(changed && active)
        {
            sync();
        }
    }

    /**
     * The source next to this glass turns it on for the channel, one block further than itself, and it passes that on;
     * or tells it to turn off. Glass on another channel is left alone, and a source (distance 0) only turns off with its
     * master's power.
     */
    public void bePropagatedTo(TileEntityGlassBase source, String channel, boolean activate)
    {
        if(!activate)
        {
            if(active && distance > 0 && this.channel.equals(channel))
            {
                deactivate();
            }
            return;
        }
        // With the source at distance 2, glass already at 3 on this channel stops here. Glass at 5
        // is taken over at 3 and propagates again. This check is what ends the spread.
        if(active && (!this.channel.equals(channel) || distance <= source.distance + 1))
        {
            return;
        }
        this.channel = channel;
        distance = source.distance + 1;
        // This runs while active may still be false, so for glass that was off it does not sync;
        // the sync below sends faces and state together.
        checkFacesToTurnOn(source);
        active = true;
        sync();
        // Each newly reached block propagates inside this call, so the call depth grows with the
        // length of the path.
        propagate();
    }

    /** Turns on as a source of the channel, showing it on the face, and spreads it across the wall. */
    public void startSource(String channel, Direction face)
    {
        // There are no checks: any earlier channel, distance and faces are replaced.
        active = true;
        this.channel = channel;
        distance = 0;
        activeFaces.clear();
        activeFaces.add(face);
        sync();
        propagate();
    }

    protected void propagate()
    {
        for(Direction facing : propagationDirections())
        {
            if(level.getBlockEntity(worldPosition.relative(facing)) instanceof TileEntityGlassBase next)
            {
                next.bePropagatedTo(this, channel, true);
            }
        }
    }

    /**
     * Turns off with all the glass it fed: the channel's glass reached from here by growing distance. Then the glass
     * around them is told, and glass still reached another way turns them back on from there.
     */
    public void deactivate()
    {
        // region doubles as a queue walked by index; seen keeps a block from being added twice.
        List<TileEntityGlassBase> region = new ArrayList<>();
        HashSet<TileEntityGlassBase> seen = new HashSet<>();
        region.add(this);
        seen.add(this);
        for(int i = 0; i < region.size(); i++)
        {
            TileEntityGlassBase glass = region.get(i);
            for(Direction facing : glass.propagationDirections())
            {
                // Only glass with strictly greater distance is followed, so glass on a shorter
                // path from elsewhere is left on.
                if(level.getBlockEntity(glass.worldPosition.relative(facing)) instanceof TileEntityGlassBase next && next.active && next.channel.equals(glass.channel) && next.distance > glass.distance && seen.add(next))
                {
                    region.add(next);
                }
            }
        }
        // Every block is off before any neighbour update, so the updates cannot relight the region
        // from a block inside it still marked active.
        for(TileEntityGlassBase glass : region)
        {
            glass.active = false;
            glass.activeFaces.clear();
            glass.distance = 0;
            glass.sync();
        }
        for(TileEntityGlassBase glass : region)
        {
            level.updateNeighborsAt(glass.worldPosition, glass.getBlockState().getBlock());
        }
    }

    private HashSet<Direction> propagationDirections()
    {
        // With no active faces the set is empty, so such glass neither propagates nor passes on
        // fades.
        HashSet<Direction> directions = new HashSet<>();
        for(Direction face : activeFaces)
        {
            directions.addAll(PROPAGATION_FACES.get(face));
        }
        return directions;
    }

    /** Saves, and sends the new state to clients. */
    protected void sync()
    {
        setChanged();
        if(level != null && !level.isClientSide)
        {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.saveAdditional(tag, registries);
        tag.putBoolean("active", active);
        tag.putString("channel", channel);
        tag.putInt("distance", distance);
        // There is one bit per face ordinal, DOWN 0 to EAST 5; NORTH and EAST give 4 + 32 = 36.
        int faces = 0;
        for(Direction face : activeFaces)
        {
            faces |= 1 << face.ordinal();
        }
        tag.putInt("activeFaces", faces);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.loadAdditional(tag, registries);
        // These are read before loading, so the client can move this glass from its old channel to
        // the new one.
        boolean wasActive = active;
        String oldChannel = channel;
        active = tag.getBoolean("active");
        channel = tag.getString("channel");
        distance = tag.getInt("distance");
        activeFaces.clear();
        for(Direction face : Direction.values())
        {
            // << binds tighter than &, so this tests the face's bit. A missing key reads as 0,
            // giving no faces.
            if((tag.getInt("activeFaces") & 1 << face.ordinal()) != 0)
            {
                activeFaces.add(face);
            }
        }
        if(level != null && level.isClientSide)
        {
            if(wasActive)
            {
                ClientGuiHooks.removeActiveGlass(this, oldChannel);
            }
            if(active)
            {
                ClientGuiHooks.addActiveGlass(this, channel);
            }
        }
    }

    @Override
    public void setRemoved()
    {
        super.setRemoved();
        if(level != null && level.isClientSide && active)
        {
            ClientGuiHooks.removeActiveGlass(this, channel);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries)
    {
        // The update tag is the full save data, so clients get active, channel, distance and faces
        // and run loadAdditional with them.
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket()
    {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
