// Stand-in (Minecraft and brigadier can't be had here): only the members the parts call.
package com.mojang.brigadier.context;

public class CommandContext<S>
{
    private final S source;

    public CommandContext(S source)
    {
        this.source = source;
    }

    public S getSource() { return source; }
}
