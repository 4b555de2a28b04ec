/*
 * Mod entry point that Forge builds once at load. It registers the entity and particle registers
 * on the mod event bus, then the client and common config specs, then starts the network setup. It
 * also offers Forge a factory for the mod's settings screen, which is opened from the mod list.
 */
package me.pridenia.mods.mobamputation;

import me.pridenia.mods.mobamputation.client.gui.MobAmputationConfigScreen;
import me.pridenia.mods.mobamputation.common.core.Config;
import me.pridenia.mods.mobamputation.common.init.ModEntities;
import me.pridenia.mods.mobamputation.common.init.ModParticles;
import me.pridenia.mods.mobamputation.common.network.MobAmputationNetwork;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("mobamputation")
public class MobAmputation
{
    public MobAmputation()
    {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITY_TYPES.register(modBus);
        ModParticles.PARTICLES.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.CLIENT_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.COMMON_SPEC);
        MobAmputationNetwork.init();
        // The factory ignores the Minecraft instance it is given and passes only the parent
        // screen, which may be null, to the settings screen.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class, () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new MobAmputationConfigScreen(parent)));
    }
}
