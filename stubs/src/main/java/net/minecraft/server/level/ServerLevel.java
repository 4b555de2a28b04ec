// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level
{
    public net.minecraft.server.MinecraftServer server;

    public ServerLevel()
    {
        super(false);
    }
}
