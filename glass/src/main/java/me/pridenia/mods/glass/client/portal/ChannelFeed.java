package me.pridenia.mods.glass.client.portal;

import com.mojang.blaze3d.pipeline.TextureTarget;

import net.minecraft.client.Minecraft;

/**
 * One channel's output: an offscreen {@link TextureTarget} the feed world renders into, plus
 * the fog colour sampled from that render.
 */
public class ChannelFeed
{
    public TextureTarget target;
    public float[] fogColor = { 0F, 0F, 0F, 1F };
    public boolean ready;
    /** FeedRenderManager.frameCounter at last use; idle feeds get reclaimed. */
    public long lastUseFrame;

    public void ensureSize(int w, int h)
    {
        // A missing target or any size change frees the old buffers and makes a new one, so the
        // feed always matches the requested size; ready drops until the next full render fills it.
        if(target == null || target.width != w || target.height != h)
        {
            close();
            target = new TextureTarget(w, h, true, Minecraft.ON_OSX);
            target.setClearColor(0F, 0F, 0F, 1F);
            ready = false;
        }
    }

    public void close()
    {
        if(target != null)
        {
            target.destroyBuffers();
            // Nulling the target lets ensureSize rebuild it and makes getReadyFeed return null for
            // this feed.
            target = null;
        }
        ready = false;
    }
}
