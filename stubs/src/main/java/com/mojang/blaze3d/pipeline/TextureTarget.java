// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget
{
    /**
     * useDepth, clearError ignored.
     */
    public TextureTarget(int width, int height, boolean useDepth, boolean clearError)
    {
        super(width, height);
    }
}
