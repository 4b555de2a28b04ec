// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player
{
    public ServerPlayer(Level level)
    {
        super(level);
    }

    public net.minecraft.server.MinecraftServer getServer() { return ((ServerLevel)level()).server; }

    /** The player runs commands as an operator, as the host's player is. */
    public net.minecraft.commands.CommandSourceStack createCommandSourceStack() { return new net.minecraft.commands.CommandSourceStack((ServerLevel)level(), m_20182_(), 4); }
}
