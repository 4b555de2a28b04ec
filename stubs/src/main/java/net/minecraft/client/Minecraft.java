// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.world.World;

import java.util.Queue;

/** The client: its world and player are set by the stand-in loader when it connects. */
public class Minecraft extends net.minecraft.class_310
{
    private static final Minecraft INSTANCE = new Minecraft();

    public World field_71441_e; // world
    public EntityPlayerSP field_71439_g; // player
    public final ParticleManager field_71452_i = new ParticleManager(); // effectRenderer
    private final SoundHandler soundHandler = new SoundHandler();
    private final BlockRendererDispatcher blockRenderer = new BlockRendererDispatcher();
    private final Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>(); // other threads hand work to the client
    public net.minecraft.client.multiplayer.ClientLevel f_91073_; // level (1.20)
    public net.minecraft.client.player.LocalPlayer f_91074_; // player (1.20)
    public final net.minecraft.client.particle.ParticleEngine f_91061_ = new net.minecraft.client.particle.ParticleEngine(); // particleEngine
    public net.minecraft.client.gui.screens.Screen f_91080_; // screen
    public boolean paused;
    /**
     * Fixed false on any platform here; the real client sets it true only on macOS.
     */
    public static final boolean ON_OSX = false;
    public net.minecraft.client.multiplayer.ClientLevel level; // (1.21)
    public net.minecraft.client.player.LocalPlayer player; // (1.21)
    public net.minecraft.client.renderer.LevelRenderer levelRenderer;
    public net.minecraft.client.renderer.GameRenderer gameRenderer;
    public com.mojang.blaze3d.pipeline.RenderTarget mainRenderTarget;
    public net.minecraft.client.Options options = new net.minecraft.client.Options();
    {
        field_1690 = options;
    }
    public net.minecraft.client.gui.screens.Screen screen;
    public final net.minecraft.client.gui.Font font = new net.minecraft.client.gui.Font();
    private net.minecraft.world.entity.Entity cameraEntity;
    /**
     * Partial tick stays 1 until setTimer replaces it; the real timer's value moves from 0 toward
     * 1 within each tick.
     */
    private DeltaTracker timer = new DeltaTracker(1.0F);
    private final net.minecraft.client.sounds.SoundManager soundManager = new net.minecraft.client.sounds.SoundManager();
    private final net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderDispatcher = new net.minecraft.client.renderer.block.BlockRenderDispatcher();

    private final com.mojang.blaze3d.platform.Window window = new com.mojang.blaze3d.platform.Window();
    private final net.minecraft.client.gui.components.toasts.ToastComponent toasts = new net.minecraft.client.gui.components.toasts.ToastComponent();
    /**
     * A fixed name here; the real client takes its user from the launch settings.
     */
    public User user = new User("Player");
    /** The chat lines shown. */
    public final java.util.List<net.minecraft.network.chat.Component> chat = new java.util.ArrayList<>();

    public static Minecraft getInstance() { return INSTANCE; }
    public com.mojang.blaze3d.platform.Window getWindow() { return window; }
    public net.minecraft.client.gui.components.toasts.ToastComponent getToasts() { return toasts; }
    public User getUser() { return user; }
    /**
     * A fixed string here; the real client returns the version it was launched with.
     */
    public String getLaunchedVersion() { return "1.21.1"; }
    public com.mojang.blaze3d.pipeline.RenderTarget getMainRenderTarget() { return mainRenderTarget; }
    public net.minecraft.client.gui.screens.Overlay getOverlay() { return (net.minecraft.client.gui.screens.Overlay)field_18175; }
    public void setOverlay(net.minecraft.client.gui.screens.Overlay overlay) { super.setOverlay(overlay); }
    public net.minecraft.world.entity.Entity getCameraEntity() { return cameraEntity; }
    public void setCameraEntity(net.minecraft.world.entity.Entity entity) { cameraEntity = entity; }
    public DeltaTracker getTimer() { return timer; }
    public void setTimer(DeltaTracker timer) { this.timer = timer; }
    @Override
    public void execute(Runnable task) { func_212871_a_(task); }
    public net.minecraft.client.sounds.SoundManager getSoundManager() { return soundManager; }
    public net.minecraft.client.renderer.block.BlockRenderDispatcher getBlockRenderer() { return blockRenderDispatcher; }
    public void setScreen(net.minecraft.client.gui.screens.Screen screen) { m_91152_(screen); }

    public static Minecraft func_71410_x() { return INSTANCE; } // getMinecraft
    public static Minecraft m_91087_() { return INSTANCE; } // getInstance
    public boolean m_91104_() { return paused; } // isPaused

    /** Shows a screen (or none), initialising it as the game does. */
    public void m_91152_(net.minecraft.client.gui.screens.Screen screen) // setScreen
    {
        // Null just clears the screen here; the real setScreen shows the title screen instead when
        // no level is loaded.
        method_1507(screen);
    }

    @Override
    public void method_1507(net.minecraft.class_437 screen)
    {
        f_91080_ = screen instanceof net.minecraft.client.gui.screens.Screen s ? s : null;
        this.screen = f_91080_;
        super.method_1507(screen);
    }
    public SoundHandler func_147118_V() { return soundHandler; } // getSoundHandler
    public BlockRendererDispatcher func_175602_ab() { return blockRenderer; } // getBlockRendererDispatcher
    public void func_212871_a_(Runnable task) { tasks.add(task); } // execute, on the client thread's next tick

    /** One client tick: runs the tasks queued before it, ticks the screen shown and the client world's entities, then draws the screen. */
    public void runTick()
    {
        for(int n = tasks.size(); n > 0; n--) tasks.poll().run();
        if(field_1755 != null) field_1755.method_25393();
        if(field_71441_e != null) field_71441_e.tickEntities();
        renderScreen();
    }
}
