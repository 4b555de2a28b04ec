// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.util;

public enum EnumParticleTypes
{
    BLOCK_CRACK(37);

    private final int particleID;

    EnumParticleTypes(int particleID)
    {
        this.particleID = particleID;
    }

    public int func_179348_c() { return particleID; } // getParticleID
}
