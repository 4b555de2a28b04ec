// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

import java.util.HashMap;
import java.util.Map;

/** An entity's synced values by accessor id; ids count up per class after those of its superclasses. */
public class SynchedEntityData
{
    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();
    private final Map<Integer, Object> items = new HashMap<>();

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) // defineId
    {
        int base = 0;
        for(Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) base += COUNTS.getOrDefault(c, 0);
        return new EntityDataAccessor<>(base + COUNTS.merge(clazz, 1, Integer::sum) - 1, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) // define
    {
        if(items.putIfAbsent(key.id(), value) != null) throw new IllegalArgumentException("Duplicate id value for " + key.id());
    }

    /**
     * Only stores the value; Minecraft also flags a change and tells the entity.
     */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) // set
    {
        if(!items.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id());
        items.put(key.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return (T)items.get(key.id()); } // get

    /** What the spawn packet carries to a client's copy. */
    public void copyTo(SynchedEntityData other) { other.items.putAll(items); }
}
