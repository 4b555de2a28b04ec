// Stand-in loader: starts a Forge 1.16 mod as FML would, and hosts one server world with one connected client.
package standin;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.nio.file.*;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

public final class ForgeModLoader
{
    private static final List<Class<?>> loaded = new ArrayList<>();
    private static IEventBus modBus;
    private static Path configDir;
    private static World serverWorld;
    private static ServerPlayerEntity serverPlayer;

    private ForgeModLoader() {}

    /**
     * Starts a @Mod class on the physical client, once per game, with the mixin configs its mods.toml lists applied and
     * the loading overlay shown until it has loaded: constructs it with its mod bus, registers its
     * @EventBusSubscriber classes, fires the registry events, loads its configs from the config folder, then runs
     * common setup (and its queued work), client setup, model baking, particle provider and entity renderer
     * registration and the mod's JEI plugins.
     */
    public static synchronized IEventBus load(Class<?> modClass, Path configFolder)
    {
        if(loaded.contains(modClass)) return modBus;
        String modId = modClass.getAnnotation(Mod.class).value();
        try
        {
            standin.mixin.MixinHost.apply(modClass, tomlMixins(modClass, "META-INF/mods.toml"));
        }
        catch(IOException | URISyntaxException e)
        {
            throw new IllegalStateException("Mod " + modId + " failed to load", e);
        }
        Minecraft.func_71410_x().setOverlay(new net.minecraft.client.gui.screens.LoadingOverlay()); // shown while the mod loads
        FMLEnvironment.dist = Dist.CLIENT;
        configDir = configFolder;
        net.minecraftforge.fml.loading.FMLPaths.configDir = configFolder;
        modBus = new EventBus();
        net.minecraftforge.fml.ModList.instance = new net.minecraftforge.fml.ModList();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        ModLoadingContext.get().activeModId = modId;
        try
        {
            modClass.getConstructor().newInstance();
            List<Class<?>> classes = classesBeside(modClass);
            for(Class<?> clazz : classes)
            {
                Mod.EventBusSubscriber sub = clazz.getAnnotation(Mod.EventBusSubscriber.class);
                if(sub != null && sub.modid().equals(modId) && Arrays.asList(sub.value()).contains(FMLEnvironment.dist))
                {
                    (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(clazz);
                }
            }
            for(Field field : ForgeRegistries.class.getFields())
            {
                // Each registry gets its event in getFields order, which Java leaves unspecified;
                // FML fires blocks first, then items, then the rest.
                modBus.post(new RegistryEvent.Register<>((IForgeRegistry)field.get(null)));
            }
            for(ModConfig config : ModLoadingContext.get().configs)
            {
                config.getSpec().load(configDir.resolve(config.getFileName()));
                modBus.post(new ModConfig.Loading(config));
            }
            FMLCommonSetupEvent common = new FMLCommonSetupEvent();
            modBus.post(common);
            common.runQueuedWork();
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new ModelBakeEvent());
            modBus.post(new net.minecraftforge.client.event.RegisterParticleProvidersEvent());
            modBus.post(new net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers());
            // Unlike FML, which fires the InterModComms enqueue and process events and
            // load-complete after client setup, this stub fires none of them.
            for(Class<?> clazz : classes)
            {
                if(clazz.isAnnotationPresent(JeiPlugin.class)) JeiRuntime.INSTANCE.load((IModPlugin)clazz.getConstructor().newInstance());
            }
        }
        catch(ReflectiveOperationException | IOException | URISyntaxException e)
        {
            throw new IllegalStateException("Mod " + modId + " failed to load", e);
        }
        loaded.add(modClass);
        Minecraft.func_71410_x().setOverlay(null); // loaded: the game takes the loading overlay away
        return modBus;
    }

    /** Reads a config file of the mod again after it changed on disk, and fires the reload event. */
    public static void reloadConfig(String modId, ModConfig.Type type)
    {
        for(ModConfig config : ModLoadingContext.get().configs)
        {
            if(config.getModId().equals(modId) && config.getType() == type)
            {
                config.getSpec().load(configDir.resolve(config.getFileName()));
                modBus.post(new ModConfig.Reloading(config));
            }
        }
    }

    /** Starts a server world with the client's player connected, and a client world beside it. */
    public static void startServer()
    {
        serverWorld = new World(false, null);
        serverPlayer = new ServerPlayerEntity(serverWorld);
        serverWorld.func_217376_c(serverPlayer);
        Minecraft.func_71410_x().field_71441_e = new World(true, null);
    }

    public static void stopServer()
    {
        MinecraftForge.EVENT_BUS.post(new FMLServerStoppingEvent());
        serverWorld = null;
        serverPlayer = null;
    }

    public static ServerPlayerEntity serverPlayer() { return serverPlayer; }

    public static World serverWorld() { return serverWorld; }

    /** Spawns an entity of the type in the server world; the client's copy, with the same id, is spawned as the tracker would by spawnOnClient. */
    public static <T extends Entity> T spawn(EntityType<T> type)
    {
        T entity = type.func_200721_a(serverWorld);
        serverWorld.func_217376_c(entity);
        return entity;
    }

    public static <T extends Entity> T spawnOnClient(EntityType<T> type, int id)
    {
        World clientWorld = Minecraft.func_71410_x().field_71441_e;
        T copy = type.func_200721_a(clientWorld);
        copy.func_145769_d(id);
        clientWorld.func_217376_c(copy);
        return copy;
    }

    /** The folder or jar the mod's classes come from. */
    private static Path root(Class<?> modClass) throws IOException, URISyntaxException
    {
        Path root = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        return Files.isRegularFile(root) ? FileSystems.newFileSystem(root).getPath("/") : root;
    }

    /** The mixin configs that the mod's metadata file (a mods.toml) lists under [[mixins]]. */
    static List<String> tomlMixins(Class<?> modClass, String metadata) throws IOException, URISyntaxException
    {
        Path file = root(modClass).resolve(metadata);
        if(!Files.exists(file)) return List.of();
        List<com.electronwill.nightconfig.core.Config> mixins = new com.electronwill.nightconfig.toml.TomlParser().parse(Files.readString(file)).getOrElse("mixins", List.of());
        return mixins.stream().map(m -> m.<String>get("config")).toList();
    }

    static List<Class<?>> classesBeside(Class<?> modClass) throws IOException, URISyntaxException, ClassNotFoundException
    {
        Path root = root(modClass);
        List<Class<?>> classes = new ArrayList<>();
        try(Stream<Path> files = Files.walk(root))
        {
            for(Path file : (Iterable<Path>)files.filter(f -> f.toString().endsWith(".class"))::iterator)
            {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                try
                {
                    classes.add(Class.forName(name, false, modClass.getClassLoader()));
                }
                catch(org.spongepowered.asm.mixin.transformer.throwables.IllegalClassLoadError e)
                {
                    // an applied mixin, which only its target's loading reads
                }
            }
        }
        return classes;
    }
}
