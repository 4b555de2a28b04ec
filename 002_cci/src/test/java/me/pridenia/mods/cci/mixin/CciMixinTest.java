package me.pridenia.mods.cci.mixin;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.mixin.MixinHost;

/** The mod's Fabric mixins, applied to the game by the served Mixin library as the loader would, each run at its injection point. */
class CciMixinTest
{
    static MixinHost host;

    @BeforeAll
    static void start()
    {
        host = MixinHost.start("contentcreatorintegration.mixins.json");
    }

    @Test
    void chatScreenOpensTheEditorForCci() throws Throwable
    {
        host.run(MixinDriver.class.getName(), "chatOpensTheEditor");
    }

    @Test
    void packetHandlersCaptureCommandReplies() throws Throwable
    {
        host.run(MixinDriver.class.getName(), "commandRepliesAreCaptured");
    }

    @Test
    void overlayHookRunsOnceTheGameHasLoaded() throws Throwable
    {
        host.run(MixinDriver.class.getName(), "loadedGameFlushesToasts");
    }
}
