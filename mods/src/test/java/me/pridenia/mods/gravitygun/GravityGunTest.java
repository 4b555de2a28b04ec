/*
 * Drives the gravity gun mod end to end. The mod class is loaded once through ForgeModLoader with
 * a temporary config directory, and a server is started before every test. Each test then checks
 * one stage: registration, config baking, common setup, rendering, block-data packets, JEI
 * subtypes, the supercharge recipe or server stopping. State in GravityGun is static and shared by
 * all tests, so tests that change the config or its files end in finally blocks that reset it.
 * Client ticks run only when a test calls Minecraft.runTick, which lets tests count how many ticks
 * a retry or request takes.
 */
package me.pridenia.mods.gravitygun;

import com.mojang.blaze3d.matrix.MatrixStack;
import me.pridenia.mods.gravitygun.client.core.ProxyClient;
import me.pridenia.mods.gravitygun.client.jei.GravityGunJeiPlugin;
import me.pridenia.mods.gravitygun.client.render.EntityBlockRenderer;
import me.pridenia.mods.gravitygun.common.GravityGun;
import me.pridenia.mods.gravitygun.common.entity.GravityGunEntityTypes;
import me.pridenia.mods.gravitygun.common.item.ItemGravityGun;
import me.pridenia.mods.gravitygun.common.packet.PacketKeyEvent;
import me.pridenia.mods.ichunutil.common.entity.EntityBlock;
import me.pridenia.mods.ichunutil.common.item.ItemHandler;
import me.pridenia.mods.ichunutil.common.module.update.UpdateChecker;
import me.pridenia.mods.ichunutil.common.packet.mod.PacketBlockEntityData;

import mezz.jei.api.ingredients.subtypes.UidContext;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.inventory.CraftingInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ForgeModLoader;
import standin.JeiRuntime;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class GravityGunTest
{
    @TempDir
    static Path configDir;

    @BeforeAll
    static void load()
    {
        // Runs once for the whole class, so the registries, config, channel and handlers set up
        // here are reused by every test.
        ForgeModLoader.load(GravityGun.class, configDir);
    }

    @BeforeEach
    void startServer()
    {
        // A fresh server before each test, so no test depends on the server of an earlier one; the
        // last test stops it.
        ForgeModLoader.startServer();
    }

    /**
     * Gives a server-side EntityBlock three entries at offsets (0,0,0), (1,0,0) and (0,2,0). The
     * render test expects only the first and third to be drawn, and the client tests expect all
     * three to arrive, the third with relY 2.0.
     */
    private static EntityBlock serverBlockWithStoneAndAir()
    {
        EntityBlock block = ForgeModLoader.spawn(EntityBlock.ENTITY_TYPE);
        block.getBlocksForRender().add(new EntityBlock.BlockRenderEntry(Blocks.field_150348_b.func_176223_P(), 0, 0, 0));
        block.getBlocksForRender().add(new EntityBlock.BlockRenderEntry(Blocks.field_150350_a.func_176223_P(), 1, 0, 0));
        block.getBlocksForRender().add(new EntityBlock.BlockRenderEntry(Blocks.field_150346_d.func_176223_P(), 0, 2, 0));
        return block;
    }

    @Test
    void constructionRegistersProxyHandlersAndContent()
    {
        assertInstanceOf(ProxyClient.class, GravityGun.proxy);
        // Looked up by registry name, so this proves the item was registered under the gravitygun
        // namespace; assertSame checks it is the very instance stored on GravityGun.
        assertSame(GravityGun.itemGravityGun, ForgeRegistries.ITEMS.getValue(new ResourceLocation("gravitygun", "gravity_gun")));
        assertInstanceOf(ItemGravityGun.class, GravityGun.itemGravityGun);
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("gravitygun", "equip")));
        assertSame(GravityGunEntityTypes.ENTITY_BLOCK.get(), ForgeRegistries.ENTITIES.getValue(new ResourceLocation("gravitygun", "entity_block")));
        assertNotNull(ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("gravitygun", "supercharge")));
        assertTrue(ItemHandler.DUAL_HANDED_ITEMS.contains(ItemGravityGun.class));
    }

    @Test
    void configBakesEachFileOnlyIntoItsOwnFieldsAndIgnoresOtherMods() throws IOException
    {
        // Defaults after load: 10, and renderLeftHand baked from the boolean true into the int 1.
        assertEquals(10, GravityGun.config.pullDistance);
        assertEquals(1, GravityGun.config.renderLeftHand);
        Path common = configDir.resolve("gravitygun-common.toml");
        Path client = configDir.resolve("gravitygun-client.toml");
        try
        {
            // Edits the file text directly; each replace only takes effect if the default line is
            // written exactly so, otherwise the asserts for 42 and the bedrock entry fail.
            Files.writeString(common, Files.readString(common).replace("pullDistance = 10", "pullDistance = 42").replace("blacklistBlocks = []", "blacklistBlocks = [\"minecraft:bedrock\"]"));
            Files.writeString(client, Files.readString(client).replace("renderLeftHand = true", "renderLeftHand = false"));
            ForgeModLoader.reloadConfig("gravitygun", ModConfig.Type.COMMON);
            assertEquals(42, GravityGun.config.pullDistance);
            assertArrayEquals(new String[] { "minecraft:bedrock" }, GravityGun.config.blacklistBlocks);
            // A COMMON reload bakes common fields only: renderLeftHand stays 1 although the client
            // file already says false.
            assertEquals(1, GravityGun.config.renderLeftHand);

            ModConfig clientConfig = ModLoadingContext.get().configs.stream().filter(c -> c.getType() == ModConfig.Type.CLIENT).findFirst().orElseThrow();
            // Same spec, but another mod id and file name: a Reloading event for this config must
            // not be baked into this mod's fields.
            ModConfig otherMod = new ModConfig(ModConfig.Type.CLIENT, clientConfig.getSpec(), "othermod", "othermod-client.toml");
            net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfig.Reloading(otherMod));
            assertEquals(1, GravityGun.config.renderLeftHand);

            // Only the CLIENT reload carries the edit into renderLeftHand, and it leaves the
            // common pullDistance at 42.
            ForgeModLoader.reloadConfig("gravitygun", ModConfig.Type.CLIENT);
            assertEquals(0, GravityGun.config.renderLeftHand);
            assertEquals(42, GravityGun.config.pullDistance);
        }
        finally
        {
            // Runs even after a failed assert; the config is static and shared with the other
            // tests, so the edited files are removed and both types reloaded.
            Files.delete(common);
            Files.delete(client);
            ForgeModLoader.reloadConfig("gravitygun", ModConfig.Type.COMMON);
            ForgeModLoader.reloadConfig("gravitygun", ModConfig.Type.CLIENT);
        }
    }

    @Test
    void commonSetupSetsEntityTypeChannelAndUpdateChecker()
    {
        // Common setup copies the registered type into EntityBlock.ENTITY_TYPE, which every spawn
        // in these tests goes through.
        assertSame(GravityGunEntityTypes.ENTITY_BLOCK.get(), EntityBlock.ENTITY_TYPE);
        assertNotNull(GravityGun.channel);
        // Matches name and version together, so the same mod registered under another version
        // string fails.
        assertTrue(UpdateChecker.registeredMods.stream().anyMatch(m -> m.modName.equals("GravityGun") && m.modVersion.equals("7.1.0")));
    }

    @Test
    void rendererDrawsEachSolidBlockAtItsOffsetRotatedAboutTheCentre()
    {
        // Resolves the renderer registered for the type, as the game would when drawing it.
        EntityRenderer<? super EntityBlock> renderer = net.minecraftforge.fml.client.registry.RenderingRegistry.createRenderer(EntityBlock.ENTITY_TYPE);
        assertInstanceOf(EntityBlockRenderer.class, renderer);
        BlockRendererDispatcher dispatcher = Minecraft.func_71410_x().func_175602_ab();
        MatrixStack stack = new MatrixStack();

        // An entity with no entries must draw nothing.
        EntityBlock empty = ForgeModLoader.spawnOnClient(EntityBlock.ENTITY_TYPE, 9999);
        // The dispatcher's record of drawn blocks is cleared first, so both counts below see only
        // this test's draws.
        dispatcher.rendered.clear();
        renderer.func_225623_a_(empty, 0F, 0F, stack, null, 15);
        assertTrue(dispatcher.rendered.isEmpty());

        EntityBlock block = serverBlockWithStoneAndAir();
        block.canRotate = true;
        // Both yaws are 90, so the yaw is 90 whether the renderer takes the current or the
        // previous value or blends them by the partial tick 1F passed below.
        block.rotYaw = 90F;
        block.prevRotYaw = 90F;
        renderer.func_225623_a_(block, 0F, 1F, stack, null, 15);
        // Three entries but two draws: the entry at (1,0,0) is skipped, so the second draw belongs
        // to the entry at (0,2,0).
        assertEquals(2, dispatcher.rendered.size());
        assertSame(Blocks.field_150348_b.func_176223_P(), dispatcher.rendered.get(0).state());
        // yaw 90 about the vertical axis through (0, 0.5, 0): the block corner (1, 0, 0) goes to (0, 0, -1)
        Vector3f corner = dispatcher.rendered.get(0).pose().transformPosition(new Vector3f(1, 0, 0));
        assertEquals(0F, corner.x, 1e-5);
        assertEquals(-1F, corner.z, 1e-5);
        // That entry's origin lands at y 2, since a yaw about the vertical axis leaves the height
        // offset unchanged.
        Vector3f dirt = dispatcher.rendered.get(1).pose().transformPosition(new Vector3f(0, 0, 0));
        assertEquals(2F, dirt.y, 1e-5);
        // Every push the renderer makes must be matched by a pop, leaving only the root pose.
        assertTrue(stack.func_227867_d_(), "pose stack balanced");
    }

    @Test
    void clientEntityBlockAsksOnceForItsBlocksAndOnlyAnEntityBlockIsAnswered()
    {
        EntityBlock server = serverBlockWithStoneAndAir();
        Minecraft mc = Minecraft.func_71410_x();
        // The client copies take their ids from server entities: one from the server block, one
        // from the server player, and one from an entity made but not yet added to the server
        // world.
        EntityBlock client = ForgeModLoader.spawnOnClient(EntityBlock.ENTITY_TYPE, server.func_145782_y());
        EntityBlock player = ForgeModLoader.spawnOnClient(EntityBlock.ENTITY_TYPE, ForgeModLoader.serverPlayer().func_145782_y());
        EntityBlock notYetOnServer = EntityBlock.ENTITY_TYPE.func_200721_a(ForgeModLoader.serverWorld());
        notYetOnServer.getBlocksForRender().addAll(server.getBlocksForRender());
        EntityBlock early = ForgeModLoader.spawnOnClient(EntityBlock.ENTITY_TYPE, notYetOnServer.func_145782_y());
        // Nothing arrives until a client tick runs.
        assertFalse(client.setup);

        // One tick is enough for the request and its answer; the client copy gets all three
        // entries in their order.
        mc.runTick();
        assertTrue(client.setup);
        assertEquals(3, client.getBlocksForRender().size());
        assertSame(Blocks.field_150346_d.func_176223_P(), client.getBlocksForRender().get(2).state);
        assertEquals(2.0, client.getBlocksForRender().get(2).relY);
        assertFalse(player.setup, "the id names the player, no EntityBlock");
        assertFalse(early.setup);

        // Adding the entity to the server world now would let a fresh request succeed, so early
        // staying false over three more ticks shows the request was not sent again.
        ForgeModLoader.serverWorld().func_217376_c(notYetOnServer);
        for(int i = 0; i < 3; i++) mc.runTick();
        assertFalse(early.setup, "asked once, not every tick");
    }

    @Test
    void blockDataIsRetriedTwentyTimesThenDroppedAndNeverAppliedOnTheServerOrWhenNull()
    {
        EntityBlock server = serverBlockWithStoneAndAir();
        Minecraft mc = Minecraft.func_71410_x();
        // The data is sent before any client entity has this id.
        GravityGun.channel.sendTo(new PacketBlockEntityData(server.func_145782_y(), server.getEntitySaveForNetwork()), ForgeModLoader.serverPlayer());
        // The packet is retried once per tick: ticks 1 to 19 miss, the entity is spawned, and tick
        // 20 applies the data.
        for(int i = 0; i < 19; i++) mc.runTick();
        EntityBlock late = ForgeModLoader.spawnOnClient(EntityBlock.ENTITY_TYPE, server.func_145782_y());
        mc.runTick();
        assertTrue(late.setup, "the 20th retry finds the entity");

        EntityBlock server2 = EntityBlock.ENTITY_TYPE.func_200721_a(ForgeModLoader.serverWorld()); // gone from the server: its client copy's request goes unanswered
        GravityGun.channel.sendTo(new PacketBlockEntityData(server2.func_145782_y(), server2.getEntitySaveForNetwork()), ForgeModLoader.serverPlayer());
        // All 20 tries pass with no client entity, so the packet is dropped and five more ticks
        // after the spawn change nothing.
        for(int i = 0; i < 20; i++) mc.runTick();
        EntityBlock tooLate = ForgeModLoader.spawnOnClient(EntityBlock.ENTITY_TYPE, server2.func_145782_y());
        for(int i = 0; i < 5; i++) mc.runTick();
        assertFalse(tooLate.setup, "dropped after 20 misses");

        EntityBlock client = ForgeModLoader.spawnOnClient(EntityBlock.ENTITY_TYPE, server2.func_145782_y());
        // Null data for an existing client entity must not set it up.
        GravityGun.channel.sendTo(new PacketBlockEntityData(server2.func_145782_y(), null), ForgeModLoader.serverPlayer());
        // Block data sent the other way, to the server, must neither replace the server block's
        // three entries nor mark it set up.
        GravityGun.channel.sendToServer(new PacketBlockEntityData(server.func_145782_y(), new EntityBlock(EntityBlock.ENTITY_TYPE, null).getEntitySaveForNetwork()));
        mc.runTick();
        assertFalse(client.setup);
        assertEquals(3, server.getBlocksForRender().size());
        assertFalse(server.setup);
    }

    @Test
    void jeiTellsNormalFromSuperchargedGuns()
    {
        ItemStack gun = new ItemStack(GravityGun.itemGravityGun);
        // A new gun reads as normal, one after func_196085_b(1) as supercharged, and a stack of
        // count 0 gives the empty string.
        assertEquals("normal", JeiRuntime.INSTANCE.getSubtypeInfo(GravityGun.itemGravityGun, gun, UidContext.Ingredient));
        gun.func_196085_b(1);
        assertEquals("supercharged", JeiRuntime.INSTANCE.getSubtypeInfo(GravityGun.itemGravityGun, gun, UidContext.Ingredient));
        assertEquals("", JeiRuntime.INSTANCE.getSubtypeInfo(GravityGun.itemGravityGun, new ItemStack(GravityGun.itemGravityGun, 0), UidContext.Ingredient));
        assertNotNull(new GravityGunJeiPlugin().getPluginUid());
    }

    @Test
    void superchargeRecipeWorksOnlyWhileEnabled()
    {
        CraftingInventory grid = new CraftingInventory(3, 3);
        // The gun goes in slot 0 and the other ingredient in slot 4, the centre of the 3x3 grid.
        grid.func_70299_a(0, new ItemStack(GravityGun.itemGravityGun));
        grid.func_70299_a(4, new ItemStack(Items.field_151156_bN));
        // The serializer builds the recipe with null as its second argument; the cast below treats
        // it as a crafting recipe over the grid.
        var recipe = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("gravitygun", "supercharge")).func_199425_a_(new ResourceLocation("gravitygun", "supercharge"), null);
        @SuppressWarnings("unchecked")
        net.minecraft.item.crafting.IRecipe<CraftingInventory> crafting = (net.minecraft.item.crafting.IRecipe<CraftingInventory>)recipe;
        // The recipe exists while disabled; the config flag, read when matching, decides, since
        // changing it afterwards changes the result.
        assertFalse(crafting.func_77569_a(grid, null), "off by default");
        GravityGun.config.enableSuperchargedRecipe = 1;
        try
        {
            assertTrue(crafting.func_77569_a(grid, null));
            assertEquals(1, crafting.func_77572_b(grid).func_77952_i());
            grid.func_70299_a(5, new ItemStack(Items.field_151156_bN));
            // A second copy of the ingredient in slot 5 breaks the match.
            assertFalse(crafting.func_77569_a(grid, null), "two stars");
        }
        finally
        {
            // The config is static, so the flag goes back to 0 for the other tests.
            GravityGun.config.enableSuperchargedRecipe = 0;
        }
    }

    @Test
    void serverStoppingClearsThrownEntitiesAndKeyState()
    {
        GravityGun.channel.sendToServer(new PacketKeyEvent(1, true));
        // The key event reaches the server handler without a tick. List.copyOf turns the stored
        // collection, whatever its type, into a List that can equal List.of(1).
        assertEquals(List.of(1), List.copyOf(GravityGun.eventHandlerServer.playerKeyInfo.get(ForgeModLoader.serverPlayer().func_110124_au())));
        GravityGun.eventHandlerServer.thrownEntities.add(ForgeModLoader.serverPlayer());
        // Stopping must empty both the key state and the thrown entities.
        ForgeModLoader.stopServer();
        assertTrue(GravityGun.eventHandlerServer.playerKeyInfo.isEmpty());
        assertTrue(GravityGun.eventHandlerServer.thrownEntities.isEmpty());
    }
}
