/*
 * Exercises the mod end to end on NeoHost. It covers registration and the glasstest command,
 * placing and using the blocks, and redstone activation spreading through glass. It also covers
 * the client click fade, the three server payloads and the screens. The rest covers client
 * bookkeeping of glass and terminals, feed rendering, angles and reclaiming, and the feed shader.
 * The mod is loaded once with glass.devtest set, and each test gets the level of a new startServer
 * call; server state is read from level and client state from mc.level.
 */
package me.pridenia.mods.glass;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import me.pridenia.mods.glass.client.core.ClientModEvents;
import me.pridenia.mods.glass.client.core.EventHandlerClient;
import me.pridenia.mods.glass.client.gui.GuiChannelSetter;
import me.pridenia.mods.glass.client.gui.GuiChannelSetterProjector;
import me.pridenia.mods.glass.client.gui.GuiProjectorSetter;
import me.pridenia.mods.glass.client.portal.FeedRenderManager;
import me.pridenia.mods.glass.client.sound.SoundGlassAmbience;
import me.pridenia.mods.glass.common.packet.GlassNetwork;
import me.pridenia.mods.glass.common.packet.PacketSetChannel;
import me.pridenia.mods.glass.common.packet.PacketSetProjector;
import me.pridenia.mods.glass.common.packet.PacketWirelessOrder;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassBase;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassMaster;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassTerminal;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassWireless;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.NeoHost;
import standin.NeoNetwork;
import standin.NeoRegistries;

import java.util.List;
import java.util.Map;

import static me.pridenia.mods.glass.GeneralLaymansAestheticSpyingScreen.*;
import static org.junit.jupiter.api.Assertions.*;

class GlassTest
{
    /**
     * Server level of the current test, replaced by start before each test.
     */
    ServerLevel level;
    Minecraft mc = Minecraft.getInstance();

    @BeforeAll
    static void load()
    {
        // Set before loading because the glasstest command is exercised below.
        System.setProperty("glass.devtest", "true");
        NeoHost.load(GeneralLaymansAestheticSpyingScreen.class);
    }

    @BeforeEach
    void start()
    {
        level = NeoHost.startServer();
    }

    /** A 3 wide, 3 high wall of glass in the x = 10 plane around (10, 65, 0), its master in the middle facing west. */
    private TileEntityGlassMaster wallWithMaster(String channel)
    {
        // Nine glass blocks at x = 10, y 64 to 66, z -1 to 1; the middle one is replaced by the
        // master below.
        for(int y = 64; y <= 66; y++)
            for(int z = -1; z <= 1; z++)
                level.setBlock(new BlockPos(10, y, z), BLOCK_GLASS.get().defaultBlockState(), Block.UPDATE_ALL);
        BlockPos masterPos = new BlockPos(10, 65, 0);
        level.setBlock(masterPos, BLOCK_GLASS_MASTER.get().defaultBlockState(), Block.UPDATE_ALL);
        TileEntityGlassMaster master = (TileEntityGlassMaster)level.getBlockEntity(masterPos);
        // Set directly instead of through the screen, so nothing is active until a redstone block
        // is placed beside the master, usually at (11, 65, 0).
        master.setChannel = channel;
        master.placingFace = Direction.WEST;
        return master;
    }

    private TileEntityGlassBase glass(int x, int y, int z)
    {
        // Masters pass this cast as well, since TileEntityGlassMaster extends TileEntityGlassBase.
        return (TileEntityGlassBase)level.getBlockEntity(new BlockPos(x, y, z));
    }

    @Test
    void registersBlocksItemsBlockEntitiesSoundTabAndPayloads()
    {
        // Five blocks and five items match the five creative tab entries below, while only four
        // block entity types are registered.
        assertEquals(5, NeoRegistries.entries(Registries.BLOCK).size());
        assertEquals(5, NeoRegistries.entries(Registries.ITEM).size());
        assertEquals(4, NeoRegistries.entries(Registries.BLOCK_ENTITY_TYPE).size());
        assertSame(SOUND_AMB.get(), NeoRegistries.get(Registries.SOUND_EVENT, ResourceLocation.fromNamespaceAndPath(MOD_ID, "amb")));
        // Order matters: the tab must list master, wireless, glass, phantom and terminal in that
        // sequence, and every other tab must stay empty.
        assertEquals(List.<ItemLike>of(ITEM_GLASS_MASTER.get(), ITEM_GLASS_WIRELESS.get(), ITEM_GLASS.get(), ITEM_GLASS_PHANTOM.get(), ITEM_GLASS_TERMINAL.get()), NeoHost.TABS.get(CreativeModeTabs.REDSTONE_BLOCKS));
        for(var tab : NeoHost.TABS.entrySet())
        {
            if(tab.getKey() != CreativeModeTabs.REDSTONE_BLOCKS) assertTrue(tab.getValue().isEmpty());
        }
        // All three payloads travel from client to server.
        assertTrue(NeoNetwork.isRegisteredToServer(PacketSetChannel.TYPE) && NeoNetwork.isRegisteredToServer(PacketSetProjector.TYPE) && NeoNetwork.isRegisteredToServer(PacketWirelessOrder.TYPE));
    }

    @Test
    void glassTestCommandNeedsPermissionAndBuildsAPoweredScene() throws Exception
    {
        // Permission level 1 is refused with a syntax exception, so the command needs level 2.
        assertThrows(CommandSyntaxException.class, () -> NeoHost.runCommand("glasstest", 1));
        NeoHost.runCommand("glasstest", 2);
        // Without here, the scene is built at fixed coordinates, with the master at (6, -58, 0)
        // and its terminal at (20, -58, 0).
        TileEntityGlassMaster master = (TileEntityGlassMaster)level.getBlockEntity(new BlockPos(6, -58, 0));
        TileEntityGlassTerminal terminal = (TileEntityGlassTerminal)level.getBlockEntity(new BlockPos(20, -58, 0));
        assertEquals("public:test", terminal.channelName);
        assertEquals(Direction.WEST, terminal.facing);
        // The command also powers the master, so its set channel is already live as channel.
        assertTrue(master.active && master.powered);
        assertEquals("public:test", master.channel);
        assertTrue(glass(6, -57, 1).active);

        NeoHost.movePlayer(100, 70, 100, 0, 0);
        NeoHost.runCommand("glasstest here", 2);
        // With here, the master sits six east and two up from the player, so (100, 70, 100) gives
        // (106, 72, 100).
        assertTrue(((TileEntityGlassMaster)level.getBlockEntity(new BlockPos(106, 72, 100))).active);
    }

    @Test
    void useOpensScreensWhileInactiveAndPlacingSetsFacing()
    {
        NeoHost.movePlayer(0, 64, 0, -90F, 0F); // looking east
        NeoHost.place(new BlockPos(5, 64, 0), BLOCK_GLASS_MASTER.get());
        NeoHost.place(new BlockPos(5, 64, 3), BLOCK_GLASS_TERMINAL.get());
        NeoHost.place(new BlockPos(5, 64, 6), BLOCK_GLASS_WIRELESS.get());
        TileEntityGlassMaster master = (TileEntityGlassMaster)level.getBlockEntity(new BlockPos(5, 64, 0));
        // A block placed while looking east faces west, back toward the player, and both master
        // and terminal store WEST.
        assertEquals(Direction.WEST, master.placingFace);
        assertEquals(Direction.WEST, ((TileEntityGlassTerminal)level.getBlockEntity(new BlockPos(5, 64, 3))).facing);

        // Each of the three blocks opens its own screen when used while inactive: the projector
        // channel screen, the terminal channel screen and the wireless link screen.
        assertEquals(InteractionResult.SUCCESS, NeoHost.use(new BlockPos(5, 64, 0)));
        assertInstanceOf(GuiChannelSetterProjector.class, mc.screen);
        assertEquals(InteractionResult.SUCCESS, NeoHost.use(new BlockPos(5, 64, 3)));
        assertInstanceOf(GuiChannelSetter.class, mc.screen);
        assertEquals(InteractionResult.SUCCESS, NeoHost.use(new BlockPos(5, 64, 6)));
        assertInstanceOf(GuiProjectorSetter.class, mc.screen);

        mc.setScreen(null);
        master.setChannel = "x";
        // The redstone block above the master powers it with channel x, making it active.
        level.setBlock(new BlockPos(5, 65, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        // An active master passes the use and opens no screen.
        assertEquals(InteractionResult.PASS, NeoHost.use(new BlockPos(5, 64, 0)));
        assertNull(mc.screen);
    }

    @Test
    void activationSpreadsByDistanceAndPathsAndPowerTurnItOff()
    {
        TileEntityGlassMaster master = wallWithMaster("ch");
        // The phantom at (10, 67, 0) touches only (10, 66, 0), which the break below relies on.
        level.setBlock(new BlockPos(10, 67, 0), BLOCK_GLASS_PHANTOM.get().defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(11, 65, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(10, 64, -2), BLOCK_GLASS.get().defaultBlockState(), Block.UPDATE_ALL);
        // (10, 64, -1) is a wall corner at distance 2 (one down and one north of the master), so
        // the new neighbour at (10, 64, -2) gets 3.
        assertEquals(3, glass(10, 64, -2).distance, "glass placed next to active glass joins in");
        // As its own source on another channel, this block stays on later when the master turns
        // off.
        glass(10, 64, -2).startSource("other", Direction.WEST); // now showing another channel
        assertEquals("ch", glass(10, 64, -1).channel, "another channel's glass is left alone");

        assertTrue(master.active && master.powered);
        assertEquals(0, master.distance);
        // Distances count steps from the master: (10, 66, 0) is one up, (10, 66, 1) is one up and
        // one south, and the phantom is two up.
        assertEquals(1, glass(10, 66, 0).distance);
        assertEquals(2, glass(10, 66, 1).distance);
        assertEquals(2, glass(10, 67, 0).distance, "phantom glass carries the channel");
        // Glass reached from the master shows only the master's placing face.
        assertEquals(java.util.Set.of(Direction.WEST), glass(10, 66, 1).activeFaces);
        assertFalse(level.getBlockState(new BlockPos(10, 67, 0)).blocksMotion(), "phantom glass has no collision");
        assertTrue(level.getBlockState(new BlockPos(10, 66, 0)).blocksMotion());

        NeoHost.breakBlock(new BlockPos(10, 66, 0)); // (10, 67, 0) hangs only on it
        assertFalse(glass(10, 67, 0).active);
        // (10, 66, 1) still connects through (10, 65, 1) to the master, so only the cut-off
        // phantom loses activation.
        assertTrue(glass(10, 66, 1).active, "still reached around the gap");

        // Removing the redstone turns the master and all of its channel's glass off; the block
        // showing the other channel stays on.
        level.setBlock(new BlockPos(11, 65, 0), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(master.active || master.powered);
        assertFalse(glass(10, 66, 1).active || glass(10, 64, -1).active);
        assertTrue(glass(10, 64, -2).active);
    }

    @Test
    void clickingActiveGlassRipplesAFadeTwoBlocksOut()
    {
        wallWithMaster("ch");
        level.setBlock(new BlockPos(11, 65, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        // The client level is separate from level; the fade exists only here.
        var client = mc.level;
        NeoHost.attack(new BlockPos(10, 64, -1));
        TileEntityGlassBase clicked = (TileEntityGlassBase)client.getBlockEntity(new BlockPos(10, 64, -1));
        TileEntityGlassBase ring1 = (TileEntityGlassBase)client.getBlockEntity(new BlockPos(10, 65, -1));
        TileEntityGlassBase ring2 = (TileEntityGlassBase)client.getBlockEntity(new BlockPos(10, 66, -1));
        assertEquals(new BlockPos(10, 64, -1), EventHandlerClient.clickedPos);
        // The clicked block and its direct neighbour start at FADEOUT_TIME at once, while the
        // block two away is still at 0.
        assertEquals(TileEntityGlassBase.FADEOUT_TIME, clicked.fadeoutTime);
        assertEquals(TileEntityGlassBase.FADEOUT_TIME, ring1.fadeoutTime);
        assertEquals(0, ring2.fadeoutTime);
        // After PROPAGATE_TIME ticks the fade reaches the second ring, whose fadeDistance of 0
        // stops it there, and the clicked block has counted down by the same number of ticks.
        for(int i = 0; i < TileEntityGlassBase.PROPAGATE_TIME; i++) NeoHost.tick();
        assertTrue(ring2.fadeoutTime > 0 && ring2.fadeDistance == 0, "the second ring fades and passes it no further");
        assertEquals(TileEntityGlassBase.FADEOUT_TIME - TileEntityGlassBase.PROPAGATE_TIME, clicked.fadeoutTime);
        assertEquals(0, ((TileEntityGlassBase)level.getBlockEntity(new BlockPos(10, 64, -1))).fadeoutTime, "the server does nothing");
    }

    @Test
    void payloadsSetChannelsAndLinksAndIgnoreUnloadedOrActive()
    {
        NeoHost.movePlayer(5, 64, 3, 0F, 0F); // within reach of every block below
        // An empty channel, so the channel payload is what sets it.
        TileEntityGlassMaster master = wallWithMaster("");
        level.setBlock(new BlockPos(0, 64, 0), BLOCK_GLASS_TERMINAL.get().defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(0, 64, 5), BLOCK_GLASS_WIRELESS.get().defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(0, 64, 7), BLOCK_GLASS_WIRELESS.get().defaultBlockState(), Block.UPDATE_ALL);
        // Each payload is handled before sendToServer returns here, which lets the results be
        // asserted right away.
        GlassNetwork.sendToServer(new PacketSetChannel(new BlockPos(0, 64, 0), "cam"));
        GlassNetwork.sendToServer(new PacketSetChannel(master.getBlockPos(), "cam"));
        GlassNetwork.sendToServer(new PacketSetProjector(new BlockPos(0, 64, 5), master.getBlockPos()));
        // No master stands at (0, 1000, 0), so this link is ignored and the list keeps only (0,
        // 64, 5).
        GlassNetwork.sendToServer(new PacketSetProjector(new BlockPos(0, 64, 5), new BlockPos(0, 1000, 0)));
        assertEquals("cam", ((TileEntityGlassTerminal)level.getBlockEntity(new BlockPos(0, 64, 0))).channelName);
        assertEquals("cam", master.setChannel);
        assertEquals(List.of(new BlockPos(0, 64, 5)), master.wirelessPos);
        // (0, 64, 7) is not linked yet, so after this order the list still holds only (0, 64, 5).
        GlassNetwork.sendToServer(new PacketWirelessOrder(master.getBlockPos(), List.of(new BlockPos(0, 64, 7), new BlockPos(0, 64, 5))));
        assertEquals(List.of(new BlockPos(0, 64, 5)), master.wirelessPos, "an order takes only the linked blocks");
        GlassNetwork.sendToServer(new PacketSetProjector(new BlockPos(0, 64, 7), master.getBlockPos()));
        // Once both are linked, the order is taken as sent and reaches the client copy of the
        // master too.
        GlassNetwork.sendToServer(new PacketWirelessOrder(master.getBlockPos(), List.of(new BlockPos(0, 64, 7), new BlockPos(0, 64, 5))));
        assertEquals(List.of(new BlockPos(0, 64, 7), new BlockPos(0, 64, 5)), master.wirelessPos);
        assertEquals(List.of(new BlockPos(0, 64, 7), new BlockPos(0, 64, 5)), ((TileEntityGlassMaster)mc.level.getBlockEntity(master.getBlockPos())).wirelessPos, "synced to the client");

        level.setBlock(new BlockPos(11, 65, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(((TileEntityGlassWireless)level.getBlockEntity(new BlockPos(0, 64, 7))).active, "linked wireless turns on with the master");
        // While the master is active both payloads are ignored: setChannel stays cam and the order
        // stays as it was.
        GlassNetwork.sendToServer(new PacketSetChannel(master.getBlockPos(), "later"));
        GlassNetwork.sendToServer(new PacketWirelessOrder(master.getBlockPos(), List.of(new BlockPos(0, 64, 5), new BlockPos(0, 64, 7))));
        assertEquals("cam", master.setChannel, "not while active");
        assertEquals(List.of(new BlockPos(0, 64, 7), new BlockPos(0, 64, 5)), master.wirelessPos);
    }

    @Test
    void screensSendWhatWasTypedOrPicked()
    {
        TileEntityGlassMaster master = wallWithMaster("");
        level.setBlock(new BlockPos(0, 64, 0), BLOCK_GLASS_TERMINAL.get().defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(0, 64, 5), BLOCK_GLASS_WIRELESS.get().defaultBlockState(), Block.UPDATE_ALL);
        TileEntityGlassTerminal terminal = (TileEntityGlassTerminal)level.getBlockEntity(new BlockPos(0, 64, 0));
        NeoHost.movePlayer(5, 64, 2, 0F, 0F);

        // In the terminal screen, child 0 is the name box and child 1 the button that sends it.
        NeoHost.use(new BlockPos(0, 64, 0));
        ((EditBox)mc.screen.children().get(0)).setValue("  lobby ");
        ((Button)mc.screen.children().get(1)).onPress();
        // Surrounding spaces are trimmed before sending.
        assertEquals("lobby", terminal.channelName);
        assertNull(mc.screen);
        NeoHost.use(new BlockPos(0, 64, 0));
        ((EditBox)mc.screen.children().get(0)).setValue("");
        ((Button)mc.screen.children().get(1)).onPress();
        assertEquals("", terminal.channelName, "an empty name is sent as it is");
        NeoHost.use(new BlockPos(0, 64, 0));
        ((EditBox)mc.screen.children().get(0)).setValue("far");
        // Moving to x = 40 before pressing puts the player out of reach of the terminal at the
        // origin, so the server refuses the name.
        NeoHost.movePlayer(40, 64, 2, 0F, 0F);
        ((Button)mc.screen.children().get(1)).onPress();
        assertEquals("", terminal.channelName, "out of reach, the name is not taken");
        NeoHost.movePlayer(5, 64, 2, 0F, 0F);

        // Linking the same wireless block twice leaves a single entry.
        for(int i = 0; i < 2; i++)
        {
            NeoHost.use(new BlockPos(0, 64, 5));
            ((Button)mc.screen.children().get(0)).onPress();
        }
        assertEquals(List.of(new BlockPos(0, 64, 5)), master.wirelessPos, "linked once");
        level.setBlock(new BlockPos(0, 64, 6), BLOCK_GLASS_WIRELESS.get().defaultBlockState(), Block.UPDATE_ALL);
        NeoHost.use(new BlockPos(0, 64, 6));
        ((Button)mc.screen.children().get(0)).onPress();

        NeoHost.use(master.getBlockPos());
        ((EditBox)mc.screen.children().get(0)).setValue("lobby");
        ((Button)mc.screen.children().get(2)).onPress(); // Move up the second wireless block
        assertEquals(List.of(new BlockPos(0, 64, 6), new BlockPos(0, 64, 5)), master.wirelessPos);
        assertEquals("lobby", ((EditBox)mc.screen.children().get(0)).getValue(), "the typed name stays");
        ((Button)mc.screen.children().get(1)).onPress();
        assertEquals("lobby", master.setChannel);

        level.setBlock(new BlockPos(0, 64, 7), BLOCK_GLASS_WIRELESS.get().defaultBlockState(), Block.UPDATE_ALL);
        NeoHost.use(new BlockPos(0, 64, 7));
        // The master is powered while the link screen is open, so the press below comes too late
        // to add a link.
        level.setBlock(new BlockPos(11, 65, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        ((Button)mc.screen.children().get(0)).onPress();
        assertEquals(2, master.wirelessPos.size(), "an active master takes no new link");
    }

    @Test
    void clientRegistersGlassAndTerminalsRendersFeedsAndPlaysAmbience()
    {
        wallWithMaster("cam");
        NeoHost.movePlayer(28, 64, 0, -90F, 0F); // the terminal is placed looking east, so it faces west as the master does
        NeoHost.place(new BlockPos(30, 65, 0), BLOCK_GLASS_TERMINAL.get());
        GlassNetwork.sendToServer(new PacketSetChannel(new BlockPos(30, 65, 0), "cam"));
        level.setBlock(new BlockPos(11, 65, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        // Once powered, the client knows the terminal position for cam and all nine wall blocks as
        // active glass.
        assertEquals(new BlockPos(30, 65, 0), EventHandlerClient.terminalLocations.get("cam"));
        assertEquals(9, EventHandlerClient.activeGLASS.get("cam").size());

        NeoHost.movePlayer(5, 64, 0, -90F, 0F);
        // Both recorders are cleared so the counts below cover only the frames that follow.
        BlockEntityRenderers.DRAWN.clear();
        BufferUploader.DRAWS.clear();
        NeoHost.renderFrame(1F); // glass drawn: the channel asks for its feed
        assertEquals(2, BlockEntityRenderers.DRAWN.stream().filter(d -> d.blockEntity() instanceof TileEntityGlassTerminal).count(), "obsidian and the small glass");
        // The first frame only requests the feed, so nothing is drawn through it yet.
        assertTrue(BufferUploader.DRAWS.isEmpty(), "no feed ready yet");

        LevelRenderer lr = mc.levelRenderer;
        int frames = lr.frames.size();
        var mainTarget = mc.getMainRenderTarget();
        // The second frame renders the feed first, into its own target, so the first new record is
        // the feed's.
        NeoHost.renderFrame(1F);
        LevelRenderer.Frame feedFrame = lr.frames.get(frames);
        assertNotSame(mainTarget, feedFrame.target(), "the feed drew into its own target");
        // The player stands 5 west of the master's face at x = 10, so the feed camera stands 5
        // west of the terminal's face at x = 30, at x = 25.
        assertEquals(25.0, feedFrame.camera().x, 1e-6, "from the terminal, as far from it as the player is from the master");
        // Yaw -90 looks east, the way the player looks at the wall.
        assertEquals(-90F, feedFrame.yaw(), 1e-4);
        assertEquals(0F, feedFrame.roll(), 1e-3, "wall to wall: no roll");
        // After the feed, the main target, camera entity and renderingFeed flag are all back as
        // before.
        assertSame(mainTarget, mc.getMainRenderTarget());
        assertSame(mc.player, mc.getCameraEntity());
        assertFalse(FeedRenderManager.renderingFeed);
        // Nine draws, one per block of the 3 by 3 wall, each with the feed shader and with the
        // ready feed's colour texture bound to unit 0.
        assertEquals(9, BufferUploader.DRAWS.size(), "each active glass face through the feed shader");
        // The count rises from 2 to 4: the terminal is drawn again in the main pass only.
        assertEquals(4, BlockEntityRenderers.DRAWN.stream().filter(d -> d.blockEntity() instanceof TileEntityGlassTerminal).count(), "the terminal is drawn in the main frame, not in its own feed");
        assertSame(ClientModEvents.feedShader, BufferUploader.DRAWS.get(0).shader());
        assertEquals(FeedRenderManager.getReadyFeed("cam").target.getColorTextureId(), RenderSystem.getShaderTexture(0));

        // The ambience sound is the last one started.
        SoundGlassAmbience sound = (SoundGlassAmbience)mc.getSoundManager().playing.get(mc.getSoundManager().playing.size() - 1);
        NeoHost.tick();
        // The values are block centres (+0.5) of the nearest active glass, updated on the tick.
        assertEquals(10.5, sound.getX(), 1e-9);
        assertEquals(65.5, sound.getY(), 1e-9, "at the nearest active glass");
        level.setBlock(new BlockPos(11, 65, 0), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        // Turning the power off removes the cam entry itself, not just its members.
        assertNull(EventHandlerClient.activeGLASS.get("cam"), "unregistered when turned off");
        NeoHost.tick();
        // The sound stops on the tick after its glass goes away.
        assertFalse(mc.getSoundManager().playing.contains(sound), "stops with its placement");
        NeoHost.breakBlock(new BlockPos(30, 65, 0));
        // Breaking the terminal drops its channel from the known locations.
        assertNull(EventHandlerClient.terminalLocations.get("cam"));
    }

    @Test
    void floorMasterFeedTurnsTheViewAndItsUpOntoAWallTerminal()
    {
        // A 3 by 3 floor at y = 64 with the master in the middle; it shows its UP face and is
        // powered from below at (10, 63, 0).
        for(int x = 9; x <= 11; x++)
            for(int z = -1; z <= 1; z++)
                level.setBlock(new BlockPos(x, 64, z), (x == 10 && z == 0 ? BLOCK_GLASS_MASTER : BLOCK_GLASS).get().defaultBlockState(), Block.UPDATE_ALL);
        TileEntityGlassMaster master = (TileEntityGlassMaster)level.getBlockEntity(new BlockPos(10, 64, 0));
        master.setChannel = "cam";
        master.placingFace = Direction.UP;
        NeoHost.movePlayer(28, 64, 0, -90F, 0F);
        NeoHost.place(new BlockPos(30, 65, 0), BLOCK_GLASS_TERMINAL.get()); // facing west
        GlassNetwork.sendToServer(new PacketSetChannel(new BlockPos(30, 65, 0), "cam"));
        level.setBlock(new BlockPos(10, 63, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);

        NeoHost.movePlayer(10.5, 66, 0.5, 0F, 90F); // above the master, looking down with south at the top of the view
        NeoHost.renderFrame(1F);
        int frames = mc.levelRenderer.frames.size();
        NeoHost.renderFrame(1F);
        LevelRenderer.Frame feedFrame = mc.levelRenderer.frames.get(frames);
        // The floor's up face is mapped onto the terminal's west face, so looking down into the
        // floor becomes looking east and level out of the terminal.
        assertEquals(-90F, feedFrame.yaw(), 1e-3, "looking east, out of the terminal");
        assertEquals(0F, feedFrame.pitch(), 1e-3);
        assertEquals(90F, feedFrame.roll(), 1e-3, "south stays at the top: the feed camera rolls its up to its right");
        // z 0.5 matches the player's z over the master's centre.
        assertEquals(0.5, feedFrame.camera().z, 1e-6);
        assertTrue(feedFrame.camera().x < 30.5, "as far west of the terminal as the eye is above the master");
    }

    @Test
    void idleFeedsAreReclaimedAfter600Frames()
    {
        wallWithMaster("cam");
        level.setBlock(new BlockPos(30, 65, 0), BLOCK_GLASS_TERMINAL.get().defaultBlockState(), Block.UPDATE_ALL);
        NeoHost.movePlayer(28, 64, 0, -90F, 0F);
        GlassNetwork.sendToServer(new PacketSetChannel(new BlockPos(30, 65, 0), "cam"));
        level.setBlock(new BlockPos(11, 65, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        NeoHost.movePlayer(5, 64, 0, -90F, 0F);
        NeoHost.renderFrame(1F);
        // The first frame requests the feed and the second renders it, so the feed is ready after
        // both.
        NeoHost.renderFrame(1F);
        var feed = FeedRenderManager.getReadyFeed("cam");
        assertNotNull(feed);
        NeoHost.movePlayer(5, 64, 0, 90F, 0F); // looking west, away from the glass
        // The first DRAWN_TIME frames also tick, so the glass stops counting as drawn, and the
        // loop then runs more than 600 further frames with no glass in view.
        for(int frame = 0; frame < 601 + TileEntityGlassBase.DRAWN_TIME; frame++)
        {
            NeoHost.renderFrame(1F);
            if(frame < TileEntityGlassBase.DRAWN_TIME) NeoHost.tick();
        }
        assertNull(FeedRenderManager.getReadyFeed("cam"));
        assertNull(feed.target, "its target freed");
    }

    @Test
    void feedShaderLoadsFromTheShippedResources()
    {
        // feedShader is set while the client is set up, and the feed draws above bind it.
        assertNotNull(ClientModEvents.feedShader);
        assertEquals(ResourceLocation.fromNamespaceAndPath(MOD_ID, "glass_feed"), ClientModEvents.feedShader.getName());
        assertTrue(ClientModEvents.feedShader.fragmentSource().contains("Sampler0"));
    }
}
