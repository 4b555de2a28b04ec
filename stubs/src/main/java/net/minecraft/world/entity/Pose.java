// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity;

public enum Pose
{
    STANDING, FALL_FLYING, SLEEPING, SWIMMING, SPIN_ATTACK, CROUCHING, DYING
}
