/*
 * Keeps a static list of mods registered for update checks. Each entry records the mod name,
 * Minecraft version, mod version and whether the mod is client-only. Registering appends, so
 * registering twice adds two entries, and Example prints the list size.
 */
package me.pridenia.mods.ichunutil.common.module.update;

import java.util.ArrayList;
import java.util.List;

public class UpdateChecker
{
    /** The mods whose versions are checked for updates. */
    public static final List<ModVersionInfo> registeredMods = new ArrayList<>();

    public static void registerMod(ModVersionInfo info)
    {
        registeredMods.add(info);
    }

    public static class ModVersionInfo
    {
        public final String modName;
        public final String mcVersion;
        public final String modVersion;
        public final boolean isModClientOnly;

        public ModVersionInfo(String modName, String mcVersion, String modVersion, boolean isModClientOnly)
        {
            this.modName = modName;
            this.mcVersion = mcVersion;
            this.modVersion = modVersion;
            this.isModClientOnly = isModClientOnly;
        }
    }
}
