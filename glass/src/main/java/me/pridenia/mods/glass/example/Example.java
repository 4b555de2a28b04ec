/*
 * Runs the mod as a command-line demo. It loads the mod into NeoHost, starts a server, puts the
 * player at the origin and runs each argument as a job in order, printing one line per job. The
 * click and ticks:N jobs cast the block entities that scene places, so scene must come earlier in
 * the list. An unrecognised job prints the list of jobs, and the loop goes on.
 */
package me.pridenia.mods.glass.example;

import me.pridenia.mods.glass.GeneralLaymansAestheticSpyingScreen;
import me.pridenia.mods.glass.client.core.EventHandlerClient;
import me.pridenia.mods.glass.client.portal.FeedRenderManager;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassBase;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import standin.NeoHost;

/**
 * Starts the mod on the stand-in host (run with -Dglass.devtest=true for the command), the player at the origin
 * facing east, and runs the jobs named: scene (/glasstest here), frames:N (rendered frames), click (on the wall),
 * ticks:N, unpower (the master's redstone taken away).
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        NeoHost.load(GeneralLaymansAestheticSpyingScreen.class);
        var server = NeoHost.startServer();
        // Yaw -90 faces east and pitch 0 is level.
        NeoHost.movePlayer(0, 0, 0, -90F, 0F);
        Minecraft mc = Minecraft.getInstance();
        for(String job : args)
        {
            if(job.equals("scene"))
            {
                // Permission level 2 is the level the command accepts. With the player at the
                // origin, the here form puts the master at (6, 2, 0), six east and two up, which
                // is where the other jobs look.
                NeoHost.runCommand("glasstest here", 2);
                // getOrDefault with an empty set prints 0 instead of throwing when no glass is
                // registered for the channel.
                System.out.println(job + ": active glass on public:test on the client: " + EventHandlerClient.activeGLASS.getOrDefault("public:test", new java.util.HashSet<>()).size() + ", terminal at " + EventHandlerClient.terminalLocations.get("public:test"));
            }
            else if(job.startsWith("frames:"))
            {
                LevelRenderer lr = mc.levelRenderer;
                // substring(7) strips the frames: prefix, so frames:3 renders three frames; a
                // count that is not a number throws NumberFormatException.
                for(int i = Integer.parseInt(job.substring(7)); i > 0; i--) NeoHost.renderFrame(1F);
                boolean ready = FeedRenderManager.getReadyFeed("public:test") != null;
                // Within one render the feed frame is recorded before the main frame, so the
                // second-last record is the last feed's; it is skipped when fewer than two frames
                // exist.
                System.out.println(job + ": feed ready " + ready + (lr.frames.size() > 1 ? ", last feed camera at " + lr.frames.get(lr.frames.size() - 2).camera() : ""));
            }
            else if(job.equals("click"))
            {
                // Attacking active glass starts its fade on the client, which is why the fade is
                // read from mc.level.
                NeoHost.attack(new BlockPos(6, 1, 1));
                TileEntityGlassBase glass = (TileEntityGlassBase)mc.level.getBlockEntity(new BlockPos(6, 1, 1));
                System.out.println(job + ": clicked glass fades for " + glass.fadeoutTime + " ticks");
            }
            else if(job.startsWith("ticks:"))
            {
                // substring(6) strips the ticks: prefix.
                for(int i = Integer.parseInt(job.substring(6)); i > 0; i--) NeoHost.tick();
                TileEntityGlassBase far = (TileEntityGlassBase)mc.level.getBlockEntity(new BlockPos(6, 3, 1));
                // (6, 3, 1) is two blocks above the clicked glass, the outer ring, which starts
                // fading only after PROPAGATE_TIME ticks.
                System.out.println(job + ": the glass two blocks up fades for " + far.fadeoutTime + " more ticks");
            }
            else if(job.equals("unpower"))
            {
                // Removing the block at (7, 2, 0), beside the master, takes its power away; the
                // printed count then shows what the client still holds for the channel.
                server.setBlock(new BlockPos(7, 2, 0), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                System.out.println(job + ": active glass on public:test on the client: " + EventHandlerClient.activeGLASS.getOrDefault("public:test", new java.util.HashSet<>()).size());
            }
            else
            {
                System.out.println(job + ": unknown job (scene, frames:N, click, ticks:N, unpower)");
            }
        }
    }
}
