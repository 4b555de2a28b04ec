package me.pridenia.mods.cci.common.module.mc.config.reflect;

/**
 * Puts one argument of a game event into the CCI event's arguments.
 */
public class ParamInjector
{
    /**
     * The name of the game event argument that is copied.
     */
    public String argToPull;
}
