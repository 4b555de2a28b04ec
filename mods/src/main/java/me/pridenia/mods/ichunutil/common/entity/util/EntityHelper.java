package me.pridenia.mods.ichunutil.common.entity.util;

public class EntityHelper
{
    /** The angle partialTicks of the way from prev to current, turning the short way round. */
    public static float interpolateRotation(float prev, float current, float partialTicks)
    {
        // Wraps diff into [-180, 180): prev 350, current 10 gives diff 20, not -340.
        float diff = current - prev;
        while(diff < -180.0F)
        {
            diff += 360.0F;
        }
        while(diff >= 180.0F)
        {
            diff -= 360.0F;
        }
        return prev + partialTicks * diff;
    }
}
