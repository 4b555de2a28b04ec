// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.world.World;

import java.util.ArrayDeque;
import java.util.Queue;

/** The client: its world and player are set by the stand-in loader when it connects. */
public class Minecraft
{
    private static final Minecraft INSTANCE = new Minecraft();

    public World field_71441_e; // world
    public EntityPlayerSP field_71439_g; // player
    public final ParticleManager field_71452_i = new ParticleManager(); // effectRenderer
    private final SoundHandler soundHandler = new SoundHandler();
    private final BlockRendererDispatcher blockRenderer = new BlockRendererDispatcher();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static Minecraft func_71410_x() { return INSTANCE; } // getMinecraft
    public SoundHandler func_147118_V() { return soundHandler; } // getSoundHandler
    public BlockRendererDispatcher func_175602_ab() { return blockRenderer; } // getBlockRendererDispatcher
    public void func_212871_a_(Runnable task) { tasks.add(task); } // execute, on the client thread's next tick

    /** One client tick: runs the tasks queued before it. */
    public void runTick()
    {
        for(int n = tasks.size(); n > 0; n--) tasks.poll().run();
    }
}
