// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class MutableComponent implements Component
{
    private final String key;
    private final Object[] args;
    public final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);

    protected MutableComponent(String key, Object[] args)
    {
        this.key = key;
        this.args = args;
    }

    @Override
    public String key() { return key; }

    @Override
    public Object[] args() { return args; }

    public MutableComponent m_130940_(ChatFormatting format) // withStyle
    {
        style.add(format);
        return this;
    }

    @Override
    public String toString() { return args == null ? key : key + (args.length == 0 ? "" : Arrays.toString(args)); }
}
