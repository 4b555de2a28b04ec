// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.entity;

import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

import java.util.Random;
import java.util.UUID;

public abstract class Entity
{
    private static int nextEntityID;

    private int entityId = nextEntityID++;
    private final UUID uniqueId = UUID.randomUUID();
    public World field_70170_p; // world
    public double field_70165_t, field_70163_u, field_70161_v; // posX, posY, posZ
    public float field_70130_N = 0.6F; // width
    public float field_70131_O = 1.8F; // height
    protected Random field_70146_Z = new Random(); // rand

    public Entity(World world)
    {
        this.field_70170_p = world;
    }

    public Entity(EntityType<?> type, World world)
    {
        this(world);
        if(type != null)
        {
            field_70130_N = type.func_220333_h();
            field_70131_O = type.func_220334_j();
        }
    }

    public UUID func_110124_au() { return uniqueId; } // getUniqueID
    public float func_213302_cg() { return field_70131_O; } // getHeight
    public int func_145782_y() { return entityId; } // getEntityId
    public void func_145769_d(int id) { entityId = id; } // setEntityId
    public World func_130014_f_() { return field_70170_p; } // getEntityWorld
    public Random func_70681_au() { return field_70146_Z; } // getRNG

    /**
     * Only the coordinates change here, while the game also moves the entity's bounding box.
     */
    public void func_70107_b(double x, double y, double z) // setPosition
    {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public double func_70068_e(Entity other) // getDistanceSq
    {
        double dx = field_70165_t - other.field_70165_t, dy = field_70163_u - other.field_70163_u, dz = field_70161_v - other.field_70161_v;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Returns false like the game's base entity, but skips the velocity update the game marks.
     */
    public boolean func_70097_a(DamageSource source, float amount) { return false; } // attackEntityFrom
    /**
     * Empty here, while the game's entity tick updates its state every tick.
     */
    public void func_70071_h_() {} // tick
}
