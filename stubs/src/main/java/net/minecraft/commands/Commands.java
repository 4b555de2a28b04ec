// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class Commands
{
    public static final int LEVEL_GAMEMASTERS = 2;

    private final com.mojang.brigadier.CommandDispatcher<CommandSourceStack> dispatcher;

    public Commands(com.mojang.brigadier.CommandDispatcher<CommandSourceStack> dispatcher)
    {
        this.dispatcher = dispatcher;
    }

    /** Runs a command line (a leading slash allowed); a line that doesn't parse is reported to the source. */
    public void performPrefixedCommand(CommandSourceStack source, String command)
    {
        try
        {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        }
        catch(com.mojang.brigadier.exceptions.CommandSyntaxException e)
        {
            // Only syntax errors are caught here; the game reports other failures too.
            source.feedback.add(net.minecraft.network.chat.Component.literal(e.getMessage()));
        }
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
}
