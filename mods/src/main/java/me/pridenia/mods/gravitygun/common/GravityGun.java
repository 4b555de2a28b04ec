/*
 * Sets up the mod when Forge constructs it. The constructor picks a client or common proxy by
 * physical side, registers the two config files and hooks the server event handlers onto the game
 * bus. It also attaches registry and lifecycle listeners to the mod event bus. Forge later calls
 * commonSetup, which reads the registered block entity type and builds the packet channel, and on
 * the client clientSetup, which hands off to the proxy. The static fields are shared state for
 * other classes, and onServerStopping empties the server handler's tracked collections.
 */
package me.pridenia.mods.gravitygun.common;

import me.pridenia.mods.gravitygun.client.core.EventHandlerClient;
import me.pridenia.mods.gravitygun.client.core.ProxyClient;
import me.pridenia.mods.gravitygun.common.core.Config;
import me.pridenia.mods.gravitygun.common.core.EventHandlerServer;
import me.pridenia.mods.gravitygun.common.core.ProxyCommon;
import me.pridenia.mods.gravitygun.common.entity.GravityGunEntityTypes;
import me.pridenia.mods.gravitygun.common.item.ItemGravityGun;
import me.pridenia.mods.gravitygun.common.packet.PacketGrabEvent;
import me.pridenia.mods.gravitygun.common.packet.PacketKeyEvent;
import me.pridenia.mods.gravitygun.common.packet.PacketThrowEffect;
import me.pridenia.mods.gravitygun.common.packet.PacketThrowEntity;
import me.pridenia.mods.ichunutil.common.entity.EntityBlock;
import me.pridenia.mods.ichunutil.common.item.ItemHandler;
import me.pridenia.mods.ichunutil.common.module.update.UpdateChecker;
import me.pridenia.mods.ichunutil.common.network.PacketChannel;
import me.pridenia.mods.ichunutil.common.packet.mod.PacketBlockEntityData;
import me.pridenia.mods.ichunutil.common.packet.mod.PacketRequestBlockEntityData;

import net.minecraft.item.Item;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("gravitygun")
public class GravityGun
{
    public static final String MOD_ID = "gravitygun";
    public static final String MOD_NAME = "GravityGun";
    public static final String VERSION = "7.1.0";

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Assigned once in the constructor: a ProxyClient on the physical client, a plain ProxyCommon
     * on a dedicated server.
     */
    public static ProxyCommon proxy;
    /**
     * Null until the work queued in commonSetup has run.
     */
    public static PacketChannel channel;

    /**
     * Creating this instance during class initialisation runs Config's static block, so both specs
     * exist before the constructor registers them. Its fields keep their defaults until Config
     * bakes the loaded files into this same instance.
     */
    public static Config config = new Config();

    public static EventHandlerClient eventHandlerClient;
    public static EventHandlerServer eventHandlerServer;

    public static Item itemGravityGun;

    public GravityGun()
    {
        if (FMLEnvironment.dist.isClient())
        {
            proxy = new ProxyClient();
        }
        else
        {
            proxy = new ProxyCommon();
        }

        ItemHandler.registerDualHandedItem(ItemGravityGun.class);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.getCommonSpec(), "gravitygun-common.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.getClientSpec(), "gravitygun-client.toml");

        //Event handlers
        eventHandlerServer = new EventHandlerServer();
        MinecraftForge.EVENT_BUS.register(eventHandlerServer);
        MinecraftForge.EVENT_BUS.register(new me.pridenia.mods.ichunutil.common.core.EventHandlerServer());
        MinecraftForge.EVENT_BUS.addListener(this::onServerStopping);

        // The entity deferred register is attached to this bus during construction so the types
        // are registered before commonSetup reads them.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        //Reg stuff
        GravityGunEntityTypes.ENTITIES.register(modBus);

        //MOD BUS
        modBus.addListener(this::commonSetup);
        modBus.addGenericListener(IRecipeSerializer.class, EventHandlerServer::onRegisterRecipeSerializers);
        // The item and sound listeners are bound to the single server handler created above, while
        // the recipe serializer listener is a static method.
        modBus.addGenericListener(Item.class, eventHandlerServer::onRegisterItem);
        modBus.addGenericListener(SoundEvent.class, eventHandlerServer::onRegisterSoundEvent);


        // These listeners are added only on the physical client, so a dedicated server never
        // registers clientSetup or the model bake handler.
        if (FMLEnvironment.dist.isClient())
        {
            modBus.addListener(this::clientSetup);
            modBus.addListener(EventHandlerClient::onModelBake);
        }
    }



    private void commonSetup(FMLCommonSetupEvent event)
    {
        // Queued to run on the main thread after parallel setup, by which point registries are
        // filled and the entity type lookup can succeed.
        event.enqueueWork(() -> {
            EntityBlock.ENTITY_TYPE = GravityGunEntityTypes.ENTITY_BLOCK.get();

            channel = new PacketChannel(new ResourceLocation(GravityGun.MOD_ID, "main"), "1", PacketKeyEvent.class, PacketGrabEvent.class, PacketThrowEntity.class, PacketThrowEffect.class, PacketRequestBlockEntityData.class, PacketBlockEntityData.class);
        });

        UpdateChecker.registerMod(new UpdateChecker.ModVersionInfo(GravityGun.MOD_NAME, "1.16.5", GravityGun.VERSION, false));
    }

    private void clientSetup(FMLClientSetupEvent event)
    {
        proxy.preInitMod();
    }

    /**
     * In single-player the same process can start another world later, so the thrown entities and
     * key state from the stopped server are cleared instead of carried over.
     */
    private void onServerStopping(FMLServerStoppingEvent event)
    {
        eventHandlerServer.thrownEntities.clear();
        eventHandlerServer.playerKeyInfo.clear();
    }
}
