// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.registries;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityType;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.util.SoundEvent;

/** The game's registries, in the order their registry events fire. */
public class ForgeRegistries
{
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Block.class);
    /** Items of 1.16 (net.minecraft.item) or 1.20 (net.minecraft.world.item): one game runs one version. */
    public static final IForgeRegistry<Object> ITEMS = new ForgeRegistry<>(net.minecraft.item.Item.class);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(SoundEvent.class);
    public static final IForgeRegistry<EntityType<?>> ENTITIES = new ForgeRegistry<>(EntityType.class);
    public static final IForgeRegistry<IRecipeSerializer<?>> RECIPE_SERIALIZERS = new ForgeRegistry<>(IRecipeSerializer.class);
    public static final IForgeRegistry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(net.minecraft.world.entity.EntityType.class);
    public static final IForgeRegistry<net.minecraft.core.particles.ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>(net.minecraft.core.particles.ParticleType.class);
}
