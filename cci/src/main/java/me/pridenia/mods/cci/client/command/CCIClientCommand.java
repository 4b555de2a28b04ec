package me.pridenia.mods.cci.client.command;

import com.mojang.brigadier.CommandDispatcher;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/**
 * The client's /cci command: "/cci" and "/cci edit" open the config editor on the next tick.
 */
public class CCIClientCommand
{
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        dispatcher.register(Commands.literal("cci").executes(context -> openEditor())
                .then(Commands.literal("edit").executes(context -> openEditor())));
    }

    private static int openEditor()
    {
        // Only a flag is set here. The editor itself opens on a later tick, not inside the
        // command.
        ContentCreatorIntegration.eventHandlerClient.showGuiEditConfig = true;
        // Returning 1 reports the command as successful to Brigadier.
        return 1;
    }
}
