// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment
{
    /** The physical side; the stand-in loader sets it before it constructs a mod. */
    public static Dist dist = Dist.CLIENT;
}
