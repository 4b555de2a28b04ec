// Stand-in loader and host for NeoForge mods: starts a mod as NeoForge would, and hosts one server level with one
// connected client: commands, block use, placement and attack, ticks and rendered frames. The game it hosts is also
// the one a later Forge (Mojang names) runs, so it posts Forge's client command and tick events too.
package standin;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.joml.Matrix4f;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NeoHost
{
    /** Each creative tab's entries, as the tab-building event filled them. */
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemLike>> TABS = new LinkedHashMap<>();
    private static IEventBus modBus;
    private static ModContainer container;
    private static ServerLevel server;
    private static ServerPlayer serverPlayer;
    private static CommandDispatcher<CommandSourceStack> commands;
    private static CommandDispatcher<CommandSourceStack> clientCommands;

    private NeoHost() {}

    /**
     * Starts a @Mod class on the physical client, once per game, with the mixin configs its neoforge.mods.toml lists
     * applied and the loading overlay shown: constructs it with its mod bus, registers its @EventBusSubscriber classes,
     * fires the registry events, payload registration and tab building, then the client's renderer and shader
     * registration (shaders read from the classpath's assets) and client setup; then the overlay is taken away.
     */
    public static synchronized IEventBus load(Class<?> modClass)
    {
        return load(modClass, net.neoforged.fml.loading.FMLPaths.CONFIGDIR.get());
    }

    /** As load, with the game's config folder at configDir. */
    public static synchronized IEventBus load(Class<?> modClass, java.nio.file.Path configDir)
    {
        if(modBus != null) return modBus;
        String modId = modClass.getAnnotation(Mod.class).value();
        FMLEnvironment.dist = Dist.CLIENT;
        net.neoforged.fml.loading.FMLPaths.CONFIGDIR.set(configDir);
        modBus = BusBuilder.builder().build();
        container = new ModContainer(modId);
        try
        {
            standin.mixin.MixinHost.apply(modClass, ForgeModLoader.tomlMixins(modClass, "META-INF/neoforge.mods.toml"));
            Minecraft.getInstance().setOverlay(new net.minecraft.client.gui.screens.LoadingOverlay()); // shown while the mod loads
            try
            {
                modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
            catch(NoSuchMethodException e)
            {
                modClass.getConstructor(IEventBus.class).newInstance(modBus);
            }
            for(Class<?> clazz : ForgeModLoader.classesBeside(modClass))
            {
                EventBusSubscriber sub = clazz.getAnnotation(EventBusSubscriber.class);
                if(sub != null && sub.modid().equals(modId) && Arrays.asList(sub.value()).contains(FMLEnvironment.dist))
                {
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(clazz);
                }
            }
        }
        catch(Exception e)
        {
            throw new IllegalStateException("Mod " + modId + " failed to load", e);
        }
        for(ResourceKey<?> registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.SOUND_EVENT))
        {
            // Only these four registries get a RegisterEvent; NeoForge posts one for every
            // registry.
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        for(ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs())
        {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            TABS.put(tab, event.entries);
        }
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterShadersEvent(ResourceProvider.classpath(modClass.getClassLoader())));
        // No common setup is fired before client setup, and no config is loaded, unlike NeoForge,
        // which does both.
        modBus.post(new FMLClientSetupEvent());
        Minecraft.getInstance().setOverlay(null); // loaded: the game takes the loading overlay away
        return modBus;
    }

    /** Starts a server level (its commands registered), with the client's player connected and a client level mirroring it. */
    public static ServerLevel startServer()
    {
        if(Minecraft.getInstance().level != null) NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent.LoggingOut()); // leaving the last world
        server = new ServerLevel();
        commands = new CommandDispatcher<>();
        server.server = new net.minecraft.server.MinecraftServer(new net.minecraft.commands.Commands(commands));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        serverPlayer = new ServerPlayer(server);
        server.addFreshEntity(serverPlayer);
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel();
        server.clientMirror = mc.level;
        mc.player = new LocalPlayer(mc.level);
        mc.player.m_20234_(serverPlayer.getId());
        mc.field_1724 = mc.player;
        mc.level.addFreshEntity(mc.player);
        mc.setCameraEntity(mc.player);
        mc.levelRenderer = new LevelRenderer();
        mc.gameRenderer = new GameRenderer();
        // A fixed 854 by 480 target, the game's default window size; the real target follows the
        // window.
        mc.mainRenderTarget = new RenderTarget(854, 480);
        clientCommands = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.RegisterClientCommandsEvent(clientCommands));
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RegisterClientCommandsEvent(clientCommands));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent.LoggingIn());
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingIn());
        return server;
    }

    public static ModContainer container() { return container; }
    public static ServerLevel server() { return server; }
    public static ServerPlayer serverPlayer() { return serverPlayer; }

    /** Puts both players (server and client) at a spot, looking by yaw and pitch. */
    public static void movePlayer(double x, double y, double z, float yaw, float pitch)
    {
        for(var player : List.of(serverPlayer, Minecraft.getInstance().player))
        {
            player.moveTo(x, y, z, yaw, pitch);
            player.xo = x;
            player.yo = y;
            player.zo = z;
            player.yRotO = yaw;
            player.xRotO = pitch;
        }
    }

    public static int runCommand(String line, int permissionLevel) throws CommandSyntaxException
    {
        return commands.execute(line, new CommandSourceStack(server, serverPlayer.m_20182_(), permissionLevel));
    }

    /** A command the client's player typed: run for it with the owner's permission of a single-player game. */
    /** A command typed by the client's player that the client itself handles. */
    public static int runClientCommand(String line) throws CommandSyntaxException
    {
        return clientCommands.execute(line, new CommandSourceStack(null, Minecraft.getInstance().player.m_20182_(), 0));
    }

    public static void runPlayerCommand(String line)
    {
        try
        {
            runCommand(line, 4);
        }
        catch(CommandSyntaxException e)
        {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /** The player places a block: set on the server with all updates, then told who placed it. */
    public static void place(BlockPos pos, Block block)
    {
        BlockState state = block.defaultBlockState();
        server.setBlock(pos, state, Block.UPDATE_ALL);
        block.setPlacedBy(server, pos, state, serverPlayer, new ItemStack(block instanceof ItemLike item ? item.asItem() : null));
    }

    /** The player breaks a block: air with all updates. */
    public static void breakBlock(BlockPos pos)
    {
        server.setBlock(pos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** The player right-clicks a block with an empty hand: on the client, then on the server; the client's result. */
    public static InteractionResult use(BlockPos pos)
    {
        Minecraft mc = Minecraft.getInstance();
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        InteractionResult client = mc.level.getBlockState(pos).getBlock().useWithoutItem(mc.level.getBlockState(pos), mc.level, pos, mc.player, hit);
        server.getBlockState(pos).getBlock().useWithoutItem(server.getBlockState(pos), server, pos, serverPlayer, hit);
        return client;
    }

    /** The player left-clicks a block: on the client, then on the server. */
    public static void attack(BlockPos pos)
    {
        Minecraft mc = Minecraft.getInstance();
        mc.level.getBlockState(pos).getBlock().attack(mc.level.getBlockState(pos), mc.level, pos, mc.player);
        server.getBlockState(pos).getBlock().attack(server.getBlockState(pos), server, pos, serverPlayer);
    }

    /** One tick: the block entities' tickers on both sides, the client tick event, sounds and queued client work. */
    public static void tick()
    {
        tickBlockEntities(server);
        tickBlockEntities(Minecraft.getInstance().level);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ClientTickEvent.Post());
        Minecraft.getInstance().getSoundManager().tick();
        Minecraft.getInstance().runTick();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void tickBlockEntities(Level level)
    {
        for(BlockEntity be : level.blockEntities())
        {
            if(be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock block)) continue;
            BlockEntityTicker ticker = block.getTicker(level, be.getBlockState(), be.getType());
            if(ticker != null) ticker.tick(level, be.getBlockPos(), be.getBlockState(), be);
        }
    }

    /** One frame: RenderFrameEvent.Pre, then the main level seen from the camera entity, into the main target. */
    public static void renderFrame(float partialTick)
    {
        Minecraft mc = Minecraft.getInstance();
        DeltaTracker timer = new DeltaTracker(partialTick);
        mc.setTimer(timer);
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre(timer));
        mc.getMainRenderTarget().bindWrite(true);
        GameRenderer gr = mc.gameRenderer;
        Camera cam = gr.getMainCamera();
        cam.setup(mc.level, mc.getCameraEntity(), false, false, partialTick);
        Matrix4f projection = gr.getProjectionMatrix(gr.getFov(cam, partialTick, true));
        // Only the Pre event is posted; NeoForge also posts RenderFrameEvent.Post after the frame.
        mc.levelRenderer.renderLevel(timer, true, cam, gr, gr.lightTexture(), new Matrix4f().rotation(cam.rotation().conjugate(new org.joml.Quaternionf())), projection);
    }
}
