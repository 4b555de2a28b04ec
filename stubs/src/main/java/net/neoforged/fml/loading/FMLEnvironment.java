// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment
{
    /** The physical side; the stand-in loader sets it before it constructs a mod. */
    public static Dist dist = Dist.CLIENT;
}
