// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;

/** The sections around the camera: a cube of them, radius sections out from section 0. */
public class ViewArea
{
    public final SectionRenderDispatcher.RenderSection[] sections;

    public ViewArea(int radius)
    {
        int side = radius * 2 + 1;
        sections = new SectionRenderDispatcher.RenderSection[side * side * side];
        int i = 0;
        for(int x = -radius; x <= radius; x++)
            for(int y = -radius; y <= radius; y++)
                for(int z = -radius; z <= radius; z++)
                    sections[i++] = new SectionRenderDispatcher.RenderSection(x * 16, y * 16, z * 16);
    }
}
