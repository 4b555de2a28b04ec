/*
 * Declares a deferred register for entity types under the mod id and queues the block entity type
 * on it. The builder lambda runs only when the register resolves its entries, creating the type
 * from EntityBlock's constructor in the MISC classification.
 */
package me.pridenia.mods.gravitygun.common.entity;

import me.pridenia.mods.gravitygun.common.GravityGun;
import me.pridenia.mods.ichunutil.common.entity.EntityBlock;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GravityGunEntityTypes
{
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITIES, GravityGun.MOD_ID);

    public static final RegistryObject<EntityType<EntityBlock>> ENTITY_BLOCK = ENTITIES.register("entity_block", () -> EntityType.Builder.func_220322_a(EntityBlock::new, EntityClassification.MISC).func_220321_a(1.0F, 1.0F).func_206830_a("entity_block"));
}
