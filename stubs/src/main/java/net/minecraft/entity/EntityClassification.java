// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.entity;

public enum EntityClassification
{
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC
}
