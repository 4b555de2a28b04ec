// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world;

import net.minecraft.entity.Entity;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** A world: its entities by id, its random and its saved-data storage. */
public class World implements IBlockReader
{
    public final boolean field_72995_K; // isRemote
    public final Random field_73012_v = new Random(); // rand
    public final MapStorage field_72988_C; // perWorldStorage
    private final Map<Integer, Entity> entitiesById = new HashMap<>();

    public World(boolean remote, File saveDir)
    {
        this.field_72995_K = remote;
        this.field_72988_C = new MapStorage(saveDir);
    }

    public Entity func_73045_a(int id) { return entitiesById.get(id); } // getEntityByID

    public boolean func_217376_c(Entity entity) { return func_72838_d(entity); } // addEntity (1.16)

    public boolean func_72838_d(Entity entity) // spawnEntity
    {
        entitiesById.put(entity.func_145782_y(), entity);
        // Always true here; the game's returns false for an unloaded chunk or a cancelled join
        // event.
        return true;
    }

    /** Ticks each entity of the world once, as the game's world tick does. */
    public void tickEntities()
    {
        for(Entity entity : new java.util.ArrayList<>(entitiesById.values())) entity.func_70071_h_();
    }

    public WorldSavedData func_72943_a(Class<? extends WorldSavedData> clazz, String name) { return field_72988_C.func_75742_a(clazz, name); } // loadData
    public void func_72823_a(String name, WorldSavedData data) { field_72988_C.func_75745_a(name, data); } // setData
}
