package me.pridenia.mods.cci.common.config.condition;

import java.util.HashMap;
import java.util.LinkedHashMap;

import me.pridenia.mods.cci.common.config.condition.unconditional.NullCondition;

/**
 * A test an event must pass before its event's outcomes run. In a configuration file it is an
 * object whose "type" names its class.
 */
public abstract class Condition
{
    /**
     * The condition classes by the name their "type" gives.
     */
    public static final HashMap<String, Class<? extends Condition>> TYPES = new LinkedHashMap<>();

    /**
     * A condition class can be read from a file only once it is put here under its simple name.
     */
    static
    {
        TYPES.put(NullCondition.class.getSimpleName(), NullCondition.class);
    }

    public String displayName;

    /**
     * The base accepts every setting. Subclasses override this to reject incomplete ones.
     */
    public boolean isValid()
    {
        return true;
    }

    public abstract boolean isMet(HashMap<String, Object> args);
}
