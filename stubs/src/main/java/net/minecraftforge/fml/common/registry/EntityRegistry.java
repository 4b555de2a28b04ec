// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.util.ResourceLocation;

public class EntityRegistry
{
    public static void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass, String entityName, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates)
    {
        // Ignores every argument but name and class.
        if(EntityList.REGISTRY.putIfAbsent(registryName, entityClass) != null)
        {
            throw new IllegalArgumentException("Duplicate entity " + registryName);
        }
    }
}
