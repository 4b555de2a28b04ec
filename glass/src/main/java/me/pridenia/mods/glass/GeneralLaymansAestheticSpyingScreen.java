/*
 * Registers the mod's five blocks, a block item for each, four block entity types and one sound
 * through deferred registers, then binds those registers and its event listeners to the mod bus
 * when the mod is constructed. The static holders are filled lazily, so the item and block entity
 * suppliers can call get() on block holders only because the block registry is processed before
 * items and block entity types. A creative tab listener puts all five items in the redstone tab.
 * Test commands and a client auto-test hook are added to the game bus only when JVM system
 * properties ask for them.
 */
package me.pridenia.mods.glass;

import me.pridenia.mods.glass.client.debug.DevAutoTest;
import me.pridenia.mods.glass.common.CommandGlassTest;
import me.pridenia.mods.glass.common.block.BlockGlass;
import me.pridenia.mods.glass.common.block.BlockGlassTerminal;
import me.pridenia.mods.glass.common.packet.GlassNetwork;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassBase;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassMaster;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassTerminal;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassWireless;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(GeneralLaymansAestheticSpyingScreen.MOD_ID)
public class GeneralLaymansAestheticSpyingScreen
{
    public static final String MOD_NAME = "GeneralLaymansAestheticSpyingScreen";
    public static final String MOD_ID = "generallaymansaestheticspyingscreen";

    /**
     * Each deferred register only collects suppliers, and its holders stay unbound unless the
     * matching register(modBus) call in the constructor runs.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, MOD_ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MOD_ID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, MOD_ID);

    /**
     * Four of the five blocks are one class told apart by a type constant, and the terminal has
     * its own class.
     */
    public static final DeferredHolder<Block, Block> BLOCK_GLASS = BLOCKS.register("block_glass", () -> new BlockGlass(BlockGlass.Type.BASE));
    public static final DeferredHolder<Block, Block> BLOCK_GLASS_MASTER = BLOCKS.register("block_glass_projector", () -> new BlockGlass(BlockGlass.Type.MASTER));
    public static final DeferredHolder<Block, Block> BLOCK_GLASS_WIRELESS = BLOCKS.register("block_glass_wireless", () -> new BlockGlass(BlockGlass.Type.WIRELESS));
    /**
     * Phantom blocks get no block entity type of their own and share TE_GLASS_BASE below.
     */
    public static final DeferredHolder<Block, Block> BLOCK_GLASS_PHANTOM = BLOCKS.register("block_glass_phantom", () -> new BlockGlass(BlockGlass.Type.PHANTOM));
    public static final DeferredHolder<Block, Block> BLOCK_GLASS_TERMINAL = BLOCKS.register("block_glass_terminal", BlockGlassTerminal::new);

    /**
     * Items reuse their block's path, which is allowed because block and item registries are
     * separate namespaces.
     */
    public static final DeferredHolder<Item, Item> ITEM_GLASS = ITEMS.register("block_glass", () -> new BlockItem(BLOCK_GLASS.get(), new Item.Properties()));
    public static final DeferredHolder<Item, Item> ITEM_GLASS_MASTER = ITEMS.register("block_glass_projector", () -> new BlockItem(BLOCK_GLASS_MASTER.get(), new Item.Properties()));
    public static final DeferredHolder<Item, Item> ITEM_GLASS_WIRELESS = ITEMS.register("block_glass_wireless", () -> new BlockItem(BLOCK_GLASS_WIRELESS.get(), new Item.Properties()));
    public static final DeferredHolder<Item, Item> ITEM_GLASS_PHANTOM = ITEMS.register("block_glass_phantom", () -> new BlockItem(BLOCK_GLASS_PHANTOM.get(), new Item.Properties()));
    public static final DeferredHolder<Item, Item> ITEM_GLASS_TERMINAL = ITEMS.register("block_glass_terminal", () -> new BlockItem(BLOCK_GLASS_TERMINAL.get(), new Item.Properties()));

    /**
     * The base type is valid on both the base and phantom blocks, and build(null) passes no
     * data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TileEntityGlassBase>> TE_GLASS_BASE =
            BLOCK_ENTITIES.register("glass_base", () -> BlockEntityType.Builder.of(TileEntityGlassBase::new,
                            BLOCK_GLASS.get(), BLOCK_GLASS_PHANTOM.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TileEntityGlassMaster>> TE_GLASS_MASTER =
            BLOCK_ENTITIES.register("glass_master", () -> BlockEntityType.Builder.of(TileEntityGlassMaster::new,
                            BLOCK_GLASS_MASTER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TileEntityGlassWireless>> TE_GLASS_WIRELESS =
            BLOCK_ENTITIES.register("glass_wireless", () -> BlockEntityType.Builder.of(TileEntityGlassWireless::new,
                            BLOCK_GLASS_WIRELESS.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TileEntityGlassTerminal>> TE_GLASS_TERMINAL =
            BLOCK_ENTITIES.register("glass_terminal", () -> BlockEntityType.Builder.of(TileEntityGlassTerminal::new,
                            BLOCK_GLASS_TERMINAL.get()).build(null));

    /**
     * A variable-range sound's hearing distance scales with the volume it is played at, and its id
     * repeats the register path "amb" under the mod namespace.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> SOUND_AMB =
            SOUNDS.register("amb", () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath(MOD_ID, "amb")));

    /**
     * The mod event bus is passed in at construction, which comes before the registry events, so
     * the registers are attached in time.
     */
    public GeneralLaymansAestheticSpyingScreen(IEventBus modBus)
    {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        SOUNDS.register(modBus);

        modBus.addListener(this::onBuildCreativeTabs);
        // Network payload registration is left to GlassNetwork on the same mod bus.
        modBus.addListener(GlassNetwork::onRegisterPayloads);

        // Development test hooks, enabled through JVM system properties
        if(Boolean.getBoolean("glass.devtest"))
        {
            // Boolean.getBoolean is true only when the property is set to "true", ignoring case,
            // so an unset property keeps these hooks off. Commands are a game event, so this
            // listener goes on NeoForge.EVENT_BUS, not the mod bus.
            NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent e) -> CommandGlassTest.register(e.getDispatcher()));
            // Auto-test also needs glass.devtest, and it runs only on the physical client, not on
            // a dedicated server.
            if(Boolean.getBoolean("glass.autotest") && FMLEnvironment.dist == Dist.CLIENT)
            {
                NeoForge.EVENT_BUS.register(new DevAutoTest());
            }
        }
    }

    /**
     * Called once per creative tab, and every tab except redstone blocks is ignored.
     */
    private void onBuildCreativeTabs(BuildCreativeModeTabContentsEvent event)
    {
        if(event.getTabKey() == CreativeModeTabs.REDSTONE_BLOCKS)
        {
            // The call order sets the display order: projector, wireless, base, phantom, then
            // terminal.
            event.accept(ITEM_GLASS_MASTER.get());
            event.accept(ITEM_GLASS_WIRELESS.get());
            event.accept(ITEM_GLASS.get());
            event.accept(ITEM_GLASS_PHANTOM.get());
            event.accept(ITEM_GLASS_TERMINAL.get());
        }
    }
}
