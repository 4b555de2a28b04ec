// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name)
{
    public enum Mode { QUADS, TRIANGLES }
}
