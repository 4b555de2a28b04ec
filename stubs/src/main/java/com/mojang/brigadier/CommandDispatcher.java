// Stand-in (Minecraft and brigadier can't be had here): only the members the parts call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Root literals by name; a command line is split on spaces and its literals followed. */
public class CommandDispatcher<S>
{
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.put(command.getLiteral(), command); }

    public boolean hasCommand(String name) { return roots.containsKey(name); }

    public int execute(String input, S source) throws CommandSyntaxException
    {
        // Only literal words are followed here; brigadier also parses typed argument nodes.
        List<String> words = Arrays.asList(input.trim().split(" +"));
        LiteralArgumentBuilder<S> root = roots.get(words.get(0));
        if(root == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return LiteralArgumentBuilder.execute(root, words, source);
    }
}
