package me.pridenia.mods.cci.common.module.mc.config.reflect;

/**
 * A named way to reach a value from a game event's object, by the function it calls.
 */
public class ObjectAccessor
{
    /**
     * name is how the accessor is referred to. function is what it calls.
     */
    public String name;
    public String function;
}
