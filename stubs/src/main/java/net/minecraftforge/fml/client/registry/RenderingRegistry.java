// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

import java.util.HashMap;
import java.util.Map;

public class RenderingRegistry
{
    private static final Map<EntityType<?>, IRenderFactory<?>> FACTORIES = new HashMap<>();
    /**
     * Every factory gets this fresh manager rather than the game's.
     */
    private static final EntityRendererManager MANAGER = new EntityRendererManager();

    public static <T extends Entity> void registerEntityRenderingHandler(EntityType<T> type, IRenderFactory<? super T> factory)
    {
        FACTORIES.put(type, factory);
    }

    /** The renderer the game builds for an entity type, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<? super T> createRenderer(EntityType<T> type)
    {
        IRenderFactory<? super T> factory = (IRenderFactory<? super T>)FACTORIES.get(type);
        return factory == null ? null : (EntityRenderer<? super T>)factory.createRenderFor(MANAGER);
    }
}
