// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package com.mojang.blaze3d.systems;

import net.minecraft.client.renderer.ShaderInstance;

import java.util.function.Supplier;

/** The render state the parts set and read: shader, shader textures and fog colour. */
public class RenderSystem
{
    private static final float[] shaderFogColor = { 0F, 0F, 0F, 0F };
    private static ShaderInstance shader;
    private static final int[] shaderTextures = new int[12];

    public static float[] getShaderFogColor() { return shaderFogColor; }
    public static void setShaderFogColor(float r, float g, float b, float a) { shaderFogColor[0] = r; shaderFogColor[1] = g; shaderFogColor[2] = b; shaderFogColor[3] = a; }
    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }
    public static ShaderInstance getShader() { return shader; }
    public static void setShaderTexture(int unit, int textureId) { shaderTextures[unit] = textureId; }
    public static int getShaderTexture(int unit) { return shaderTextures[unit]; }
}
