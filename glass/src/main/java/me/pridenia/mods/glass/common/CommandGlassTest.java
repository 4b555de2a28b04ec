package me.pridenia.mods.glass.common;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import me.pridenia.mods.glass.GeneralLaymansAestheticSpyingScreen;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassMaster;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassTerminal;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * /glasstest - builds a tiny developer test scene and (re)configures the master + terminal inside it
 * via their TileEntities directly.
 *
 *   master  at scene (6, -58, 0)   -> facing WEST
 *   terminal at scene (20, -58, 0) -> facing WEST
 *
 * Scene layout along +X:
 *   floor, a 3x3 glass wall at x=6.
 *   portal area (x>=9): diamond/gold/emerald column, red-wool back wall, glowstone ambience.
 */
public class CommandGlassTest
{
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        // The command needs permission level 2. The bare form builds at (0, -60, 0), where scene
        // coordinates equal world coordinates. "here" anchors at the caller's position.
        LiteralArgumentBuilder<CommandSourceStack> cmd = Commands.literal("glasstest")
                .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(ctx -> {
                    // autotest spot (far underground)
                    setup(ctx.getSource().getLevel(), new BlockPos(0, -60, 0));
                    ctx.getSource().sendSuccess(() -> Component.literal("GLASS test scene built at the autotest spot"), false);
                    return 1;
                })
                .then(Commands.literal("here").executes(ctx -> {
                    // build relative to the command source
                    BlockPos anchor = BlockPos.containing(ctx.getSource().getPosition());
                    setup(ctx.getSource().getLevel(), anchor);
                    ctx.getSource().sendSuccess(() -> Component.literal("GLASS test scene built - face east (+X): screen wall ahead, camera scene beyond it"), false);
                    return 1;
                }));

        dispatcher.register(cmd);
    }

    // ---- scene-local coordinates -> world ----
    private static void set(ServerLevel level, BlockPos anchor, int x, int y, int z, BlockState state)
    {
        // Scene y -60 maps to the anchor's own Y, so scene (20, -58, 0) is anchor.offset(20, 2,
        // 0). UPDATE_ALL notifies neighbours and sends the change to clients.
        level.setBlock(anchor.offset(x, y + 60, z), state, Block.UPDATE_ALL);
    }

    public static void setup(ServerLevel level, BlockPos anchor)
    {
        // wipe the volume
        for(int x = -4; x <= 30; x++)
            for(int y = -60; y <= -50; y++)
                for(int z = -8; z <= 8; z++)
                    set(level, anchor, x, y, z, Blocks.AIR.defaultBlockState());

        // floor
        for(int x = -4; x <= 30; x++)
        {
            for(int z = -8; z <= 8; z++)
                set(level, anchor, x, -61, z, Blocks.SMOOTH_STONE.defaultBlockState());
        }
        // black wall at x=9
        for(int y = -61; y <= -54; y++)
            for(int z = -4; z <= 4; z++)
                set(level, anchor, 9, y, z, Blocks.BLACK_CONCRETE.defaultBlockState());

        BlockState glass = GeneralLaymansAestheticSpyingScreen.BLOCK_GLASS.get().defaultBlockState();
        // screen wall: 3x3 at x=6, y -59..-57, z -1..1
        for(int y = -59; y <= -57; y++)
            for(int z = -1; z <= 1; z++)
                set(level, anchor, 6, y, z, glass);

        // the master on the screen wall, the terminal far down the portal area
        set(level, anchor, 6, -58, 0, GeneralLaymansAestheticSpyingScreen.BLOCK_GLASS_MASTER.get().defaultBlockState());
        set(level, anchor, 20, -58, 0, GeneralLaymansAestheticSpyingScreen.BLOCK_GLASS_TERMINAL.get().defaultBlockState());

        // diamond column
        for(int y = -60; y <= -55; y++)
            set(level, anchor, 25, y, 0, Blocks.DIAMOND_BLOCK.defaultBlockState());

        // bright framing on either side of the diamond column
        for(int y = -60; y <= -57; y++)
        {
            set(level, anchor, 24, y, -3, Blocks.GOLD_BLOCK.defaultBlockState());
            set(level, anchor, 24, y, 3, Blocks.EMERALD_BLOCK.defaultBlockState());
        }
        // red wool back wall
        for(int z = -4; z <= 4; z++)
            for(int y = -61; y <= -53; y++)
                set(level, anchor, 28, y, z, Blocks.RED_WOOL.defaultBlockState());

        // glowstone ambience toward the front
        set(level, anchor, 23, -60, 1, Blocks.GLOWSTONE.defaultBlockState());
        set(level, anchor, 23, -60, -1, Blocks.GLOWSTONE.defaultBlockState());

        // configure the terminal: channel + forced facing
        BlockEntity te = level.getBlockEntity(anchor.offset(20, 2, 0));
        // If the block entity is missing or of another type, configuration is skipped without
        // notice.
        if(te instanceof TileEntityGlassTerminal terminal)
        {
            terminal.channelName = "public:test";
            terminal.facing = Direction.WEST;
            terminal.setChanged();
            BlockState st = level.getBlockState(terminal.getBlockPos());
            // Passing the same old and new state only resends the block, so clients receive the
            // changed block entity data.
            level.sendBlockUpdated(terminal.getBlockPos(), st, st, Block.UPDATE_ALL);
        }

        // configure the master: channel + placing face
        te = level.getBlockEntity(anchor.offset(6, 2, 0));
        if(te instanceof TileEntityGlassMaster master)
        {
            // The master takes its channel through setChannel, not channelName.
            master.setChannel = "public:test";
            master.placingFace = Direction.WEST;
            master.setChanged();
            BlockState st = level.getBlockState(master.getBlockPos());
            level.sendBlockUpdated(master.getBlockPos(), st, st, Block.UPDATE_ALL);
        }

        // power the master
        set(level, anchor, 7, -58, 0, Blocks.REDSTONE_BLOCK.defaultBlockState());
    }
}
