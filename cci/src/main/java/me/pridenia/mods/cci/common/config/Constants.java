package me.pridenia.mods.cci.common.config;

import java.util.LinkedHashMap;

import me.pridenia.mods.cci.common.config.condition.Condition;
import me.pridenia.mods.cci.common.config.outcome.Outcome;

/**
 * Named conditions and outcomes of a profile (constants.json) or of a library (libs/*.json).
 */
public class Constants
{
    /**
     * Insertion-ordered, so names keep the order they had in the file when written back.
     */
    public LinkedHashMap<String, Condition> conditions = new LinkedHashMap<>();
    public LinkedHashMap<String, Outcome> outcomes = new LinkedHashMap<>();

    /**
     * The editor's working copy of some constants.
     */
    public static class ConstantsHolder
    {
        public Constants constants;

        public ConstantsHolder(Constants constants)
        {
            this.constants = constants;
        }
    }
}
