// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.server;

import net.minecraft.world.World;

public class MinecraftServer
{
    private final World world;

    public MinecraftServer(World world)
    {
        this.world = world;
    }

    public World func_130014_f_() { return world; } // getEntityWorld
}
