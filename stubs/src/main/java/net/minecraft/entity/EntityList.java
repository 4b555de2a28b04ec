// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.entity;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import java.util.HashMap;
import java.util.Map;

/** Entity classes by registry name, as EntityRegistry fills them. */
public class EntityList
{
    public static final Map<ResourceLocation, Class<? extends Entity>> REGISTRY = new HashMap<>();

    public static Entity func_188429_b(ResourceLocation name, World world) // createEntityByIDFromName
    {
        Class<? extends Entity> clazz = REGISTRY.get(name);
        if(clazz == null) return null;
        try
        {
            return clazz.getConstructor(World.class).newInstance(world);
        }
        catch(ReflectiveOperationException e)
        {
            // Throws here; the game logs it and returns null.
            throw new IllegalStateException(e);
        }
    }
}
