// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

import java.util.List;

/** Built vertices: positions and colours. */
public record MeshData(VertexFormat.Mode mode, VertexFormat format, List<Vector3f> positions, List<float[]> colors) {}
