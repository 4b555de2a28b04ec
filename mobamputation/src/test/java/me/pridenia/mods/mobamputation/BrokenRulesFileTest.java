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

/** A rules file that does not parse is reported and the defaults are kept; the file is left as it was. */
class BrokenRulesFileTest
{
    @TempDir
    Path config;

    @Test
    void brokenFileKeepsDefaults() throws Exception
    {
        Path rules = config.resolve("mobamputation/amputation_rules.json");
        Files.createDirectories(rules.getParent());
        // The JSON is cut off inside the first item, so parsing fails after mode has been read as
        // whitelist.
        Files.writeString(rules, "{ \"mode\": \"whitelist\", \"allowAnyItem\": false, \"items\": [ {\"id\": ");
        ForgeModLoader.load(MobAmputation.class, config);
        // An empty result is what the defaults give for any item, so the partial whitelist was not
        // applied.
        assertTrue(AmputationRuleConfig.resolveChance(new ItemStack(Items.IRON_SWORD)).isEmpty(), "defaults restrict nothing");
        // The broken file is not overwritten with defaults.
        assertTrue(Files.readString(rules).startsWith("{ \"mode\": \"whitelist\""));
    }
}
