/*
 * Registers the gravity gun's recipe serializer, its single item and its equip sound as each
 * registry event arrives. It also holds server-side state that packets and other code read and
 * change.
 */
package me.pridenia.mods.gravitygun.common.core;

import me.pridenia.mods.gravitygun.common.GravityGun;
import me.pridenia.mods.gravitygun.common.item.ItemGravityGun;
import me.pridenia.mods.gravitygun.common.recipe.RecipeSupercharge;

import net.minecraft.entity.Entity;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.SpecialRecipeSerializer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class EventHandlerServer
{
    /**
     * Shared list that Example prints when stopping the server.
     */
    public final List<Entity> thrownEntities = new ArrayList<>();
    /** The gravity gun keys each player holds down, by player id. */
    public final Map<UUID, Set<Integer>> playerKeyInfo = new HashMap<>();

    /**
     * Static, unlike the item and sound handlers, so it can be registered without an instance.
     */
    public static void onRegisterRecipeSerializers(RegistryEvent.Register<IRecipeSerializer<?>> event)
    {
        // The serializer is created before it is registered, so RecipeSupercharge.func_199559_b
        // returns a non-null value only after this event has run.
        RecipeSupercharge.SERIALIZER = new SpecialRecipeSerializer<>(RecipeSupercharge::new);
        event.getRegistry().register(RecipeSupercharge.SERIALIZER.setRegistryName(new ResourceLocation(GravityGun.MOD_ID, "supercharge")));
    }

    public void onRegisterItem(RegistryEvent.Register<Item> event)
    {
        // Stored in GravityGun.itemGravityGun so that RecipeSupercharge can compare stacks against
        // this exact instance.
        GravityGun.itemGravityGun = new ItemGravityGun(new Item.Properties().func_200917_a(1)).setRegistryName(GravityGun.MOD_ID, "gravity_gun");
        event.getRegistry().register(GravityGun.itemGravityGun);
    }

    public void onRegisterSoundEvent(RegistryEvent.Register<SoundEvent> event)
    {
        // The sound's location and its registry name both use the id equip under the mod's
        // namespace.
        event.getRegistry().register(new SoundEvent(new ResourceLocation(GravityGun.MOD_ID, "equip")).setRegistryName(GravityGun.MOD_ID, "equip"));
    }
}
