/*
 * A condition with no test: isMet ignores its arguments and returns true, so any event passes it.
 */
package me.pridenia.mods.cci.common.config.condition.unconditional;

import java.util.HashMap;

import me.pridenia.mods.cci.common.config.condition.Condition;

/**
 * Always met.
 */
public class NullCondition extends Condition
{
    @Override
    public boolean isMet(HashMap<String, Object> args)
    {
        return true;
    }
}
