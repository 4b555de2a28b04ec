// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder
{
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private final List<Vector3f> positions = new ArrayList<>();
    private final List<float[]> colors = new ArrayList<>();

    BufferBuilder(VertexFormat.Mode mode, VertexFormat format)
    {
        this.mode = mode;
        this.format = format;
    }

    public BufferBuilder addVertex(Matrix4f pose, float x, float y, float z)
    {
        positions.add(pose.transformPosition(new Vector3f(x, y, z)));
        // A vertex given no colour is white here; Minecraft's builder throws on a vertex with
        // missing elements.
        colors.add(new float[] { 1F, 1F, 1F, 1F });
        return this;
    }

    public BufferBuilder setColor(float r, float g, float b, float a)
    {
        colors.set(colors.size() - 1, new float[] { r, g, b, a });
        return this;
    }

    public MeshData buildOrThrow()
    {
        if(positions.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        return new MeshData(mode, format, List.copyOf(positions), List.copyOf(colors));
    }
}
