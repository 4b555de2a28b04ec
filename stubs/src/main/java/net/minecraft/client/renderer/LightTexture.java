// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.renderer;

public class LightTexture
{
    public int updates;

    /**
     * Only counts calls; Minecraft recomputes the lightmap.
     */
    public void updateLightTexture(float partialTick) { updates++; }
}
