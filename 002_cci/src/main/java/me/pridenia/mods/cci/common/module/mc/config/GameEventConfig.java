package me.pridenia.mods.cci.common.module.mc.config;

/**
 * The game events turned into CCI events (gamehooks.json in the profile), used where game hooks
 * are on.
 */
public class GameEventConfig
{
    /**
     * The listeners the game hooks use now.
     */
    public static GameEventConfig instance;

    public Listener[] listeners = new Listener[0];

    public static class Listener
    {
        public String name;
        public String className;
        public Boolean disabled;
    }

    /**
     * The editor's working copy.
     */
    public static class ConfigHolder
    {
        public GameEventConfig config;

        public ConfigHolder(GameEventConfig config)
        {
            this.config = config;
        }
    }
}
