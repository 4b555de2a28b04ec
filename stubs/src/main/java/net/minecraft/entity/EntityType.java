// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.entity;

import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>>
{
    private final IFactory<T> factory;
    private final float width, height;

    private EntityType(IFactory<T> factory, float width, float height)
    {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public T func_200721_a(World world) { return factory.create(this, world); } // create
    public float func_220333_h() { return width; } // getWidth
    public float func_220334_j() { return height; } // getHeight

    public interface IFactory<T extends Entity>
    {
        T create(EntityType<T> type, World world);
    }

    public static class Builder<T extends Entity>
    {
        private final IFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(IFactory<T> factory)
        {
            this.factory = factory;
        }

        /**
         * The classification is ignored here, while the game's builder keeps it for the built
         * type.
         */
        public static <T extends Entity> Builder<T> func_220322_a(IFactory<T> factory, EntityClassification classification) { return new Builder<>(factory); } // create

        public Builder<T> func_220321_a(float width, float height) // size
        {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The id is ignored here, while the game uses it when building the type.
         */
        public EntityType<T> func_206830_a(String id) { return new EntityType<>(factory, width, height); } // build
    }
}
