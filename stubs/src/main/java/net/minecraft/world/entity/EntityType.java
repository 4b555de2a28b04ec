// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity>
{
    public static final EntityType<net.minecraft.world.entity.monster.Zombie> ZOMBIE = vanilla("zombie", net.minecraft.world.entity.monster.Zombie::new, 0.6F, 1.95F);
    public static final EntityType<net.minecraft.world.entity.monster.Husk> HUSK = vanilla("husk", net.minecraft.world.entity.monster.Husk::new, 0.6F, 1.95F);
    public static final EntityType<net.minecraft.world.entity.monster.Skeleton> SKELETON = vanilla("skeleton", net.minecraft.world.entity.monster.Skeleton::new, 0.6F, 1.99F);
    public static final EntityType<net.minecraft.world.entity.monster.WitherSkeleton> WITHER_SKELETON = vanilla("wither_skeleton", net.minecraft.world.entity.monster.WitherSkeleton::new, 0.7F, 2.4F);
    public static final EntityType<net.minecraft.world.entity.animal.Cow> COW = vanilla("cow", net.minecraft.world.entity.animal.Cow::new, 0.9F, 1.4F);
    public static final EntityType<net.minecraft.world.entity.animal.Pig> PIG = vanilla("pig", net.minecraft.world.entity.animal.Pig::new, 0.9F, 0.9F);
    public static final EntityType<net.minecraft.world.entity.animal.Sheep> SHEEP = vanilla("sheep", net.minecraft.world.entity.animal.Sheep::new, 0.9F, 1.3F);
    public static final EntityType<net.minecraft.world.entity.animal.Chicken> CHICKEN = vanilla("chicken", net.minecraft.world.entity.animal.Chicken::new, 0.4F, 0.7F);
    public static final EntityType<net.minecraft.world.entity.projectile.Arrow> ARROW = vanilla("arrow", net.minecraft.world.entity.projectile.Arrow::new, 0.5F, 0.5F);
    public static final EntityType<net.minecraft.world.entity.decoration.ArmorStand> ARMOR_STAND = vanilla("armor_stand", net.minecraft.world.entity.decoration.ArmorStand::new, 0.5F, 1.975F);
    /**
     * Calling create on this type throws here, as its factory is null, whereas the game's player
     * type creates nothing and returns null.
     */
    public static final EntityType<net.minecraft.client.player.LocalPlayer> PLAYER = vanilla("player", null, 0.6F, 1.8F);

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;

    private EntityType(EntityFactory<T> factory, EntityDimensions dimensions)
    {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, float width, float height)
    {
        EntityType<T> type = new EntityType<>(factory, EntityDimensions.m_20398_(width, height));
        ForgeRegistries.ENTITY_TYPES.register("minecraft", name, type);
        return type;
    }

    /**
     * The game's create also returns null when the type's feature flags are not enabled in the
     * level; this stub always calls the factory.
     */
    public T m_20615_(Level level) { return factory.create(this, level); } // create
    public EntityDimensions m_20680_() { return dimensions; } // getDimensions

    public String m_20675_() // getDescriptionId
    {
        var key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return "entity." + key.m_135827_() + "." + key.m_135815_();
    }

    public interface EntityFactory<T extends Entity>
    {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity>
    {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.m_20398_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory)
        {
            this.factory = factory;
        }

        /**
         * The category is dropped here; the game's builder stores it on the built type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); } // of

        public Builder<T> m_20699_(float width, float height) // sized
        {
            dimensions = EntityDimensions.m_20398_(width, height);
            return this;
        }

        public Builder<T> m_20702_(int range) { return this; } // clientTrackingRange: the stand-in tracks every entity
        public Builder<T> m_20717_(int interval) { return this; } // updateInterval

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, dimensions); } // build
    }
}
