/*
 * Lists the five body parts a mob can lose. Each has its own power-of-two bit, so several parts
 * can be combined into one int mask. Helpers group the parts into arms and legs and look a part up
 * by its position.
 */
package me.pridenia.mods.mobamputation.common;

import net.minecraft.network.chat.Component;

public enum Limb
{
    HEAD(1),
    LEFT_ARM(2),
    RIGHT_ARM(4),
    LEFT_LEG(8),
    RIGHT_LEG(16);

    private final int bit;

    Limb(int bit)
    {
        this.bit = bit;
    }

    public int bit()
    {
        return this.bit;
    }

    public boolean isArm()
    {
        return this == LEFT_ARM || this == RIGHT_ARM;
    }

    public boolean isLeg()
    {
        return this == LEFT_LEG || this == RIGHT_LEG;
    }

    /**
     * Left and right share one key per kind, so both arms show the same name, and so do both legs.
     */
    public Component displayName()
    {
        if(this == HEAD)
        {
            return Component.m_237115_("mobamputation.limb.head");
        }
        if(this.isArm())
        {
            return Component.m_237115_("mobamputation.limb.arm");
        }
        return Component.m_237115_("mobamputation.limb.leg");
    }

    public static Limb fromIndex(int index)
    {
        // Indexes follow declaration order, so 0 is HEAD and 4 is RIGHT_LEG; anything outside 0..4
        // gives null rather than throwing.
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
