// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

import java.util.UUID;

public class DefaultPlayerSkin
{
    public static ResourceLocation m_118627_(UUID uuid) // getDefaultSkin
    {
        return new ResourceLocation("minecraft", (uuid.hashCode() & 1) == 1 ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
    }
}
