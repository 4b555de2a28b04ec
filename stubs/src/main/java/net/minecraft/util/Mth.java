// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.util;

public class Mth
{
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); } // clamp
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); } // clamp
    /**
     * Exact here; the game's Mth reads sin and cos from a table.
     */
    public static float m_14031_(float radians) { return (float)Math.sin(radians); } // sin
    public static float m_14089_(float radians) { return (float)Math.cos(radians); } // cos
    public static int m_14143_(float v) { return (int)Math.floor(v); } // floor
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); } // lerp
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }
}
