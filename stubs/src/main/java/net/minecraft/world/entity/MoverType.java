// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity;

public enum MoverType
{
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
