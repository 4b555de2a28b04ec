// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.level.block;

public enum RenderShape
{
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
