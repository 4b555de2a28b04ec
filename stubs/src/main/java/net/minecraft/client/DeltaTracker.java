// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client;

public record DeltaTracker(float partialTick)
{
    public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
}
