// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class MutableComponent implements Component, net.minecraft.class_5250
{
    private final String key;
    private final Object[] args;
    /**
     * Formats are only collected in a set, whereas the game merges each one into a Style, where a
     * later format can override or reset earlier ones.
     */
    public final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);
    private final java.util.List<net.minecraft.class_2561> siblings = new java.util.ArrayList<>();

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
    public MutableComponent method_10852(net.minecraft.class_2561 text) // append
    {
        siblings.add(text);
        return this;
    }

    @Override
    public String getString() { return toString(); }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(args == null ? key : key + (args.length == 0 ? "" : Arrays.toString(args)));
        siblings.forEach(sb::append);
        return sb.toString();
    }
}
