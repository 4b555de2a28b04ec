// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * A level: block states, block entities and entities; an entity leaving it fires EntityLeaveLevelEvent. Setting a
 * block makes or drops its block entity, tells the neighbours (flag 1) and sends it to the client's level (flag 2).
 */
public class Level
{
    private final boolean clientSide;
    public final boolean isClientSide;
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};
    /** The connected client's copy of this level, which block changes and block entity updates are sent to. */
    public Level clientMirror;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();
    public final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    /** Told of each entity added: the stand-in host's entity tracker. */
    public Consumer<Entity> onEntityAdded = e -> {};

    public Level(boolean clientSide)
    {
        this.clientSide = clientSide;
        this.isClientSide = clientSide;
    }

    public HolderLookup.Provider registryAccess() { return registries; }
    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public java.util.Collection<BlockEntity> blockEntities() { return new ArrayList<>(blockEntities.values()); }
    /** Positions inside the build height are loaded. */
    public boolean isLoaded(BlockPos pos) { return pos.getY() >= -64 && pos.getY() < 320; }

    public boolean setBlock(BlockPos pos, BlockState state, int flags)
    {
        if(!isLoaded(pos)) return false;
        BlockState old = m_8055_(pos);
        // This always writes and returns true, even for an unchanged state; the game returns false
        // then.
        blocks.put(pos, state);
        BlockEntity oldEntity = blockEntities.get(pos);
        if(oldEntity != null && old.getBlock() != state.getBlock())
        {
            blockEntities.remove(pos);
            oldEntity.setRemoved();
        }
        if(state.getBlock() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos))
        {
            BlockEntity entity = entityBlock.newBlockEntity(pos, state);
            if(entity != null)
            {
                entity.setLevel(this);
                blockEntities.put(pos, entity);
                entity.onLoad();
            }
        }
        if((flags & Block.UPDATE_CLIENTS) != 0 && clientMirror != null)
        {
            clientMirror.setBlock(pos, state, 0);
            sendBlockUpdated(pos, old, state, flags);
        }
        if((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, old.getBlock()); // as the game does, neighbours hear of the block that was there
        return true;
    }

    /** Tells the six neighbours that the block at pos changed. */
    public void updateNeighborsAt(BlockPos pos, Block block)
    {
        for(Direction d : Direction.values())
        {
            BlockPos neighbour = pos.relative(d);
            BlockState state = m_8055_(neighbour);
            state.getBlock().neighborChanged(state, this, neighbour, block, pos, false);
        }
    }

    /** Sends the block entity's update packet, if it makes one, to the client's copy of it. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags)
    {
        BlockEntity entity = blockEntities.get(pos);
        if(clientMirror == null || entity == null) return;
        ClientboundBlockEntityDataPacket packet = entity.getUpdatePacket();
        BlockEntity copy = clientMirror.getBlockEntity(pos);
        if(packet != null && copy != null) copy.onDataPacket(null, packet, clientMirror.registryAccess());
    }

    public boolean hasNeighborSignal(BlockPos pos)
    {
        // Any neighbour that is a signal source counts here; the game asks each one for its signal
        // strength, so an unpowered source gives none.
        for(Direction d : Direction.values()) if(m_8055_(pos.relative(d)).isSignalSource()) return true;
        return false;
    }

    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }

    public boolean m_5776_() { return clientSide; } // isClientSide
    public DamageSources m_269111_() { return damageSources; } // damageSources

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); } // getBlockState
    public boolean m_46597_(BlockPos pos, BlockState state) // setBlockAndUpdate
    {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public boolean m_7967_(Entity entity) // addFreshEntity
    {
        // A second entity with the same id replaces the first, and the result is always true; the
        // game refuses a duplicate UUID and posts EntityJoinLevelEvent.
        entities.put(entity.m_19879_(), entity);
        onEntityAdded.accept(entity);
        return true;
    }

    public void removeEntity(Entity entity)
    {
        if(entities.remove(entity.m_19879_()) != null) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    public Entity m_6815_(int id) { return entities.get(id); } // getEntity
    public List<Entity> entities() { return new ArrayList<>(entities.values()); }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) // getEntities
    {
        List<Entity> found = new ArrayList<>();
        for(Entity e : entities.values()) if(e != except && e.m_20191_().m_82381_(box) && filter.test(e)) found.add(e);
        return found;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) // getEntitiesOfClass
    {
        List<T> found = new ArrayList<>();
        for(Entity e : entities.values()) if(clazz.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(clazz.cast(e))) found.add(clazz.cast(e));
        return found;
    }

    public Entity m_46003_(UUID uuid) // getPlayerByUUID: typed Entity here, so the parts' pattern tests on it compile on Java 17
    {
        for(Entity e : entities.values()) if(e instanceof Player p && p.m_20148_().equals(uuid)) return p;
        return null;
    }

    /**
     * This does nothing on a client level too, unlike the game's client level, which draws the
     * particle.
     */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {} // addParticle: a server level shows none
}
