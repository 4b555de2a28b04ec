// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource
{
    static RandomSource m_216327_() // create
    {
        Random random = new Random();
        return new RandomSource()
        {
            public boolean m_188499_() { return random.nextBoolean(); }
            public double m_188500_() { return random.nextDouble(); }
            public float m_188501_() { return random.nextFloat(); }
            public int m_188503_(int bound) { return random.nextInt(bound); }
        };
    }

    boolean m_188499_(); // nextBoolean
    double m_188500_(); // nextDouble
    float m_188501_(); // nextFloat
    int m_188503_(int bound); // nextInt
}
