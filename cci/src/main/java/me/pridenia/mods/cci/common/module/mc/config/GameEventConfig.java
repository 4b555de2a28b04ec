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
        /**
         * Listeners are checked one by one with isValid.
         */
        public String name;
        public String className;
        public Boolean disabled;
        /**
         * The event happens on the server, which is told of this listener when it is not this
         * game's own.
         */
        public Boolean isServerEvent;

        /**
         * An enabled listener with a name, whose class is one the game has.
         */
        public boolean isValid()
        {
            // A null disabled counts as enabled. A listener without a name or class is never
            // valid.
            if(name == null || name.isEmpty() || className == null || Boolean.TRUE.equals(disabled))
            {
                return false;
            }
            try
            {
                // Class.forName also initializes the class, so validating a listener can run its
                // static setup.
                Class.forName(className);
                return true;
            }
            catch(ClassNotFoundException e)
            {
                return false;
            }
        }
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
