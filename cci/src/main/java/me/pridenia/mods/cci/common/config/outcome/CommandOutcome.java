package me.pridenia.mods.cci.common.config.outcome;

import java.util.HashMap;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Runs a command on the server as the player, with its variables filled in. Commands whose name
 * is in the server's disallowed list are refused. With a feedback variable, the command's reply
 * (the first system message with one of the feedback keys, or any without keys) is kept in that
 * global variable.
 */
public class CommandOutcome extends Outcome
{
    public String command;
    public String feedbackVariable;
    public String[] feedbackKeys;

    @Override
    public boolean isValid()
    {
        // A command made only of whitespace counts as blank and is invalid.
        return command != null && !command.isBlank();
    }

    @Override
    public void trigger(HashMap<String, Object> args)
    {
        // The listener is added before super.trigger runs or sends the command, so the reply can't
        // come before anyone waits for it.
        if(feedbackVariable != null && !feedbackVariable.isEmpty())
        {
            EventHandler.commandFeedbackListeners.add(new EventHandler.CommandFeedbackListener(feedbackVariable, feedbackKeys));
        }
        super.trigger(args);
    }

    @Override
    public void run(Player player, HashMap<String, Object> args)
    {
        String line = EventHandler.fillVariables(command, args);
        if(line.startsWith("/"))
        {
            line = line.substring(1);
        }
        // The name is the first word without its slash: "/give @p stone" gives "give". A line
        // without spaces is all name.
        String name = line.split(" ", 2)[0];
        if(ContentCreatorIntegration.configServer.disallowedCommands.contains(name))
        {
            ContentCreatorIntegration.logger.warn(LogType.CCI, "Refused disallowed command from " + player.getScoreboardName() + ": " + line);
            return;
        }
        // Runs only on the server, where the player is a ServerPlayer.
        ServerPlayer serverPlayer = (ServerPlayer)player;
        serverPlayer.getServer().getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), line);
    }
}
