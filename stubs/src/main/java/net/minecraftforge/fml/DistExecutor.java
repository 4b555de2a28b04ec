// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import java.util.function.Supplier;

public class DistExecutor
{
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun)
    {
        if(FMLEnvironment.dist == dist) toRun.get().run();
    }
}
