/*
 * Loads the mod against a fresh temporary config folder and checks that the rules file is absent
 * until the first chance lookup. It then checks that this lookup returns empty and that the
 * written file holds the default mode and flag.
 */
package me.pridenia.mods.mobamputation;

import me.pridenia.mods.mobamputation.common.core.AmputationRuleConfig;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ForgeModLoader;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/** A missing rules file is written with the defaults on first use, and the defaults restrict no item. */
class RulesFileTest
{
    @TempDir
    Path config;

    @Test
    void missingFileIsWrittenWithDefaultsOnFirstUse() throws Exception
    {
        ForgeModLoader.load(MobAmputation.class, config);
        Path rules = config.resolve("mobamputation/amputation_rules.json");
        // Loading alone must not create the file, because the lookup on the next line is what
        // triggers the write.
        assertFalse(Files.exists(rules), "not read before first use");
        assertTrue(AmputationRuleConfig.resolveChance(new ItemStack(Items.IRON_SWORD)).isEmpty());
        String written = Files.readString(rules);
        assertTrue(written.contains("\"mode\": \"blacklist\"") && written.contains("\"allowAnyItem\": true"), written);
    }
}
