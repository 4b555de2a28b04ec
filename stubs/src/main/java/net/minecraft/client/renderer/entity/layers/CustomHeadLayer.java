// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

public class CustomHeadLayer
{
    public static void m_174483_(PoseStack poseStack, boolean villager) {} // translateToHead: the stand-in draws items at the given pose
}
