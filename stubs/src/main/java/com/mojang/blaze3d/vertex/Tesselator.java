// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package com.mojang.blaze3d.vertex;

public class Tesselator
{
    private static final Tesselator INSTANCE = new Tesselator();

    public static Tesselator getInstance() { return INSTANCE; }

    public BufferBuilder begin(VertexFormat.Mode mode, VertexFormat format) { return new BufferBuilder(mode, format); }
}
