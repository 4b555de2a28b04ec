/*
 * Common proxy whose pre-initialisation step does nothing, and which the client proxy overrides.
 */
package me.pridenia.mods.gravitygun.common.core;

public class ProxyCommon
{
    public void preInitMod()
    {
    }
}
