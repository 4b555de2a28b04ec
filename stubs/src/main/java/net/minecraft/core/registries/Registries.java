// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Registries
{
    public static final ResourceKey<net.minecraft.core.Registry<Item>> f_256913_ = ResourceKey.createRegistryKey(new ResourceLocation("item")); // ITEM
    public static final ResourceKey<net.minecraft.core.Registry<Item>> ITEM = f_256913_;
    public static final ResourceKey<net.minecraft.core.Registry<net.minecraft.world.level.block.Block>> BLOCK = ResourceKey.createRegistryKey(new ResourceLocation("block"));
    public static final ResourceKey<net.minecraft.core.Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>>> BLOCK_ENTITY_TYPE = ResourceKey.createRegistryKey(new ResourceLocation("block_entity_type"));
    public static final ResourceKey<net.minecraft.core.Registry<net.minecraft.sounds.SoundEvent>> SOUND_EVENT = ResourceKey.createRegistryKey(new ResourceLocation("sound_event"));
    public static final ResourceKey<net.minecraft.core.Registry<net.minecraft.world.item.CreativeModeTab>> CREATIVE_MODE_TAB = ResourceKey.createRegistryKey(new ResourceLocation("creative_mode_tab"));
}
