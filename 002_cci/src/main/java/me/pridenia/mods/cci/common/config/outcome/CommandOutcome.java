package me.pridenia.mods.cci.common.config.outcome;

import java.util.HashMap;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Runs a command on the server as the player, with its variables filled in. Commands whose name
 * is in the server's disallowed list are refused.
 */
public class CommandOutcome extends Outcome
{
    public String command;

    @Override
    public boolean isValid()
    {
        return command != null && !command.isBlank();
    }

    @Override
    public void run(Player player, HashMap<String, Object> args)
    {
        String line = EventHandler.fillVariables(command, args);
        if(line.startsWith("/"))
        {
            line = line.substring(1);
        }
        String name = line.split(" ", 2)[0];
        if(ContentCreatorIntegration.configServer.disallowedCommands.contains(name))
        {
            ContentCreatorIntegration.logger.warn(LogType.CCI, "Refused disallowed command from " + player.getScoreboardName() + ": " + line);
            return;
        }
        ServerPlayer serverPlayer = (ServerPlayer)player;
        serverPlayer.getServer().getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), line);
    }
}
