package me.pridenia.mods.cci.common.module.mc.config;

/**
 * The game events turned into CCI events (gameevents.json in the profile), used where game hooks
 * are on.
 */
public class GameEventConfig
{
    public Listener[] listeners = new Listener[0];

    public static class Listener
    {
        public String name;
        public String className;
        public Boolean disabled;
    }
}
