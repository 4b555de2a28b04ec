// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.renderer.ShaderInstance;

import java.util.ArrayList;
import java.util.List;

/** Draws nothing: records each mesh with the shader and texture bound for it. */
public class BufferUploader
{
    public record Draw(MeshData mesh, ShaderInstance shader, int texture) {}

    public static final List<Draw> DRAWS = new ArrayList<>();

    public static void drawWithShader(MeshData mesh) { DRAWS.add(new Draw(mesh, RenderSystem.getShader(), RenderSystem.getShaderTexture(0))); }
}
