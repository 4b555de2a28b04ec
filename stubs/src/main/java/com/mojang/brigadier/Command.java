// Stand-in (Minecraft and brigadier can't be had here): only the members the parts call.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S>
{
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
