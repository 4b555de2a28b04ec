// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.renderer.chunk;

import net.minecraft.world.phys.AABB;

public class SectionRenderDispatcher
{
    /** A 16-block cube of the world, drawn as one. */
    public static class RenderSection
    {
        private final AABB bounds;

        public RenderSection(int x, int y, int z)
        {
            bounds = new AABB(x, y, z, x + 16, y + 16, z + 16);
        }

        public AABB getBoundingBox() { return bounds; }
    }
}
