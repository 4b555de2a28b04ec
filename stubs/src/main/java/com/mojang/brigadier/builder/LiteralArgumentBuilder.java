// Stand-in (Minecraft and brigadier can't be had here): only the members the parts call.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

/** A literal word, what it runs, who may use it, and the literals that may follow it. */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>>
{
    private final String literal;

    protected LiteralArgumentBuilder(String literal)
    {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    public String getLiteral() { return literal; }

    @Override
    protected LiteralArgumentBuilder<S> getThis() { return this; }

    /** Runs the words from index on, when this literal is words[index - 1]. */
    int run(List<String> words, int index, S source) throws CommandSyntaxException
    {
        if(!requirement.test(source)) throw new CommandSyntaxException("Unknown or incomplete command");
        if(index == words.size())
        {
            if(command == null) throw new CommandSyntaxException("Unknown or incomplete command");
            return command.run(new CommandContext<>(source));
        }
        for(LiteralArgumentBuilder<S> child : children)
        {
            if(child.literal.equals(words.get(index))) return child.run(words, index + 1, source);
        }
        throw new CommandSyntaxException("Incorrect argument for command");
    }

    public static <S> int execute(LiteralArgumentBuilder<S> root, List<String> words, S source) throws CommandSyntaxException
    {
        return root.run(words, 1, source);
    }
}
