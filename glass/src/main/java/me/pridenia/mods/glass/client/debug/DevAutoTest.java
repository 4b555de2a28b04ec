package me.pridenia.mods.glass.client.debug;

import com.mojang.logging.LogUtils;

import me.pridenia.mods.glass.client.portal.FeedRenderManager;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.slf4j.Logger;

/**
 * Development auto test (glass.devtest and glass.autotest on a client): once in a world it turns the player east and
 * runs /glasstest here, which builds the scene in front of it, then waits up to 200 client ticks for the scene's
 * "public:test" feed to render, and reports whether it did.
 */
public class DevAutoTest
{
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String CHANNEL = "public:test";
    /**
     * 200 client ticks is 10 seconds at the normal 20 ticks per second.
     */
    private static final int TIMEOUT_TICKS = 200;

    private boolean started;
    private int ticks;
    /** "passed" or "failed" once reported. */
    private String result;

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event)
    {
        Minecraft mc = Minecraft.getInstance();
        // Once a result is set, every later tick returns at once, so the outcome is logged a
        // single time. Ticks with no player or level are not counted.
        if(result != null || mc.player == null || mc.level == null)
        {
            return;
        }
        if(!started)
        {
            // Set before sending, so the command goes out only once.
            started = true;
            LOGGER.info("GLASS autotest: building the test scene");
            mc.player.setYRot(-90F);
            mc.player.setXRot(0F);
            mc.player.connection.sendCommand("glasstest here");
            // Counting starts on the next tick, so ticks is the number of checks after the
            // command.
            return;
        }
        ticks++;
        if(FeedRenderManager.getReadyFeed(CHANNEL) != null)
        {
            result = "passed";
            LOGGER.info("GLASS autotest passed: the {} feed rendered after {} ticks", CHANNEL, ticks);
        }
        else if(ticks >= TIMEOUT_TICKS)
        {
            result = "failed";
            LOGGER.warn("GLASS autotest failed: no {} feed after {} ticks", CHANNEL, ticks);
        }
    }
}
