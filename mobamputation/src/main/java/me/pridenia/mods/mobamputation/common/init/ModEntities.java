/*
 * Registers the mod's only entity type, the gib, in a deferred register for the "mobamputation"
 * namespace, built from GibEntity's constructor in the MISC category. The builder lambda runs only
 * during Forge registration, so GIB cannot be resolved until ENTITY_TYPES has been registered on
 * the mod event bus.
 */
package me.pridenia.mods.mobamputation.common.init;

import me.pridenia.mods.mobamputation.common.entity.GibEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities
{
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "mobamputation");

    public static final RegistryObject<EntityType<GibEntity>> GIB = ENTITY_TYPES.register("gib", () ->
        EntityType.Builder.<GibEntity>m_20704_(GibEntity::new, MobCategory.MISC)
            .m_20699_(0.5F, 0.5F)
            .m_20702_(8)
            .m_20717_(1)
            .m_20712_("gib"));

    private ModEntities()
    {
    }
}
