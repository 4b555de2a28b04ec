// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package com.mojang.blaze3d.pipeline;

/** A framebuffer: its size, whether it is bound for writing and what was drawn into it. */
public class RenderTarget
{
    private static int nextTextureId = 1;
    private static RenderTarget boundForWrite;

    public int width, height;
    private int colorTextureId;
    private final float[] clearColor = { 1F, 1F, 1F, 0F };

    public RenderTarget(int width, int height)
    {
        this.width = width;
        this.height = height;
        this.colorTextureId = nextTextureId++;
    }

    /**
     * setViewport is ignored here; Minecraft's sets the viewport then.
     */
    public void bindWrite(boolean setViewport) { boundForWrite = this; }
    public static RenderTarget boundForWrite() { return boundForWrite; }
    public void setClearColor(float r, float g, float b, float a) { clearColor[0] = r; clearColor[1] = g; clearColor[2] = b; clearColor[3] = a; }
    public int getColorTextureId() { return colorTextureId; }
    public void destroyBuffers() { colorTextureId = -1; }
}
