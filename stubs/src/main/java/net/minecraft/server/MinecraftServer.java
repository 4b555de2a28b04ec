// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.server;

import net.minecraft.world.World;

public class MinecraftServer implements java.util.concurrent.Executor
{
    private final World world;
    private net.minecraft.commands.Commands commands;

    public MinecraftServer(World world)
    {
        this.world = world;
    }

    public MinecraftServer(net.minecraft.commands.Commands commands)
    {
        this.world = null;
        this.commands = commands;
    }

    /** Whether this is a single player's own game; the host that starts the server sets it. */
    public boolean singleplayer;

    public net.minecraft.commands.Commands getCommands() { return commands; }

    public boolean isSingleplayer() { return singleplayer; }

    /** The stand-in's server runs on the caller's thread, so work handed to it runs at once. */
    @Override
    public void execute(Runnable task) { task.run(); }

    public World func_130014_f_() { return world; } // getEntityWorld
}
