// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Takes what is drawn: the stand-in records a drawn thing (a model cube, an item) with its pose and colour instead of vertices. */
public interface VertexConsumer
{
    void draw(Object what, Matrix4f pose, int packedLight, float[] rgba);
}
