// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat
{
    public static final VertexFormat POSITION_COLOR = new VertexFormat("position_color");
}
