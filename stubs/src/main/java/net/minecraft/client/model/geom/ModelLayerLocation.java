// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer)
{
}
