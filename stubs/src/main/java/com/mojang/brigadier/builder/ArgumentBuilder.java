// Stand-in (Minecraft and brigadier can't be had here): only the members the parts call.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>>
{
    final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    Command<S> command;
    Predicate<S> requirement = s -> true;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> child)
    {
        // Only literal children fit here, others throw ClassCastException; brigadier also accepts
        // argument children.
        children.add((LiteralArgumentBuilder<S>)(Object)child);
        return getThis();
    }

    public T executes(Command<S> command)
    {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement)
    {
        this.requirement = requirement;
        return getThis();
    }
}
