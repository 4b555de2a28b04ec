/*
 * Registers client-only visuals on the mod event bus: both blood particle types get a sprite-set
 * provider, and the gib entity gets RenderGib as its renderer. Forge calls each static handler
 * when the matching registration event fires.
 */
package me.pridenia.mods.mobamputation.client.core;

import me.pridenia.mods.mobamputation.client.particle.BloodParticle;
import me.pridenia.mods.mobamputation.client.render.RenderGib;
import me.pridenia.mods.mobamputation.common.init.ModEntities;
import me.pridenia.mods.mobamputation.common.init.ModParticles;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mobamputation", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientModEvents {
    /**
     * Only the static event handlers are used, so no instance is ever needed.
     */
    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        // Both blood types share one provider class; the boolean is the only thing that differs
        // (false for red, true for green).
        event.registerSpriteSet(ModParticles.RED_BLOOD.get(), sprites -> new BloodParticle.Provider(sprites, false));
        event.registerSpriteSet(ModParticles.GREEN_BLOOD.get(), sprites -> new BloodParticle.Provider(sprites, true));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.GIB.get(), RenderGib::new);
    }
}
