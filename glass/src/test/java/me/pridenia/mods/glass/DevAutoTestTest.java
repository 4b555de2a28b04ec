/*
 * Checks that, with glass.devtest and glass.autotest set before the mod loads, five rounds of tick
 * and render are enough for the scene to stand powered at (6, 2, 0) and for the public:test feed
 * to become ready.
 */
package me.pridenia.mods.glass;

import me.pridenia.mods.glass.client.portal.FeedRenderManager;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassMaster;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;
import standin.NeoHost;

import static org.junit.jupiter.api.Assertions.*;

/** With glass.devtest and glass.autotest, the client builds the test scene in front of it and sees its feed render. */
class DevAutoTestTest
{
    @Test
    void autoTestBuildsTheSceneAndSeesTheFeed()
    {
        // Both properties are set before the mod is loaded and the server started.
        System.setProperty("glass.devtest", "true");
        System.setProperty("glass.autotest", "true");
        NeoHost.load(GeneralLaymansAestheticSpyingScreen.class);
        NeoHost.startServer();
        // Each round ticks before rendering, so what a tick builds can be drawn in the frame that
        // follows.
        for(int tick = 0; tick < 5; tick++)
        {
            NeoHost.tick();
            NeoHost.renderFrame(1F);
        }
        assertTrue(((TileEntityGlassMaster)NeoHost.server().getBlockEntity(new BlockPos(6, 2, 0))).active, "the scene stands in front of the player");
        assertNotNull(FeedRenderManager.getReadyFeed("public:test"));
    }
}
