// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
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

/** A level: block states by position and entities by id; an entity leaving it fires EntityLeaveLevelEvent. */
public class Level
{
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();
    public final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    /** Told of each entity added: the stand-in host's entity tracker. */
    public Consumer<Entity> onEntityAdded = e -> {};

    public Level(boolean clientSide)
    {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() { return clientSide; } // isClientSide
    public DamageSources m_269111_() { return damageSources; } // damageSources

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); } // getBlockState
    public boolean m_46597_(BlockPos pos, BlockState state) // setBlockAndUpdate
    {
        blocks.put(pos, state);
        return true;
    }

    public boolean m_7967_(Entity entity) // addFreshEntity
    {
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

    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {} // addParticle: a server level shows none
}
