/*
 * Reads a JSON rule file from the Forge config directory once, on first use, and tells callers
 * what percent chance an item stack gets, or empty when the item is unrestricted. resolveChance
 * calls ensureLoaded, which reaches the synchronized load only until loading finishes. load writes
 * and uses defaults when the file is missing; otherwise it parses the file with Gson and sanitized
 * compiles each entry into an id or tag rule. The parsed rules and the loaded flag are static
 * volatile state shared by every caller. In whitelist mode the first matching rule sets the chance
 * and unmatched items get 0; in blacklist mode a match gives 0 and anything else is unrestricted.
 */
package me.pridenia.mods.mobamputation.common.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public final class AmputationRuleConfig
{
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("mobamputation").resolve("amputation_rules.json");

    /**
     * Replaced as a whole object, never edited in place, so readers on other threads see either
     * the old rule set or the new one.
     */
    private static volatile RulesFile rules = RulesFile.defaults();
    private static volatile boolean loaded;

    private AmputationRuleConfig()
    {
    }

    public static void ensureLoaded()
    {
        // Unlocked fast check; load checks the flag again under the lock, so concurrent first
        // calls parse the file only once.
        if(!loaded)
        {
            load();
        }
    }

    // An empty result means the item is not restricted by any rule.
    public static OptionalInt resolveChance(ItemStack stack)
    {
        ensureLoaded();
        // allowAnyItem is checked before mode, so the default file (blacklist, allowAnyItem true,
        // no items) never restricts anything.
        if(stack.m_41619_() || rules.allowAnyItem)
        {
            return OptionalInt.empty();
        }

        return switch(rules.mode())
        {
            case WHITELIST -> resolveWhitelistChance(stack);
            case BLACKLIST -> matchesAny(stack) ? OptionalInt.of(0) : OptionalInt.empty();
        };
    }

    /**
     * Rules are tried in file order and the first match wins; an id rule at 0.25 listed before a
     * matching tag rule at 1.0 yields 25.
     */
    private static OptionalInt resolveWhitelistChance(ItemStack stack)
    {
        for(CompiledRule rule : rules.compiledRules)
        {
            if(rule.matches(stack))
            {
                return OptionalInt.of(rule.chancePercent());
            }
        }
        return OptionalInt.of(0);
    }

    private static boolean matchesAny(ItemStack stack)
    {
        for(CompiledRule rule : rules.compiledRules)
        {
            if(rule.matches(stack))
            {
                return true;
            }
        }
        return false;
    }

    private static synchronized void load()
    {
        if(loaded)
        {
            return;
        }

        try
        {
            Files.createDirectories(CONFIG_PATH.getParent());
            // If writing the defaults throws, the catch below still falls back to defaults, so a
            // read-only config directory does not stop loading.
            if(Files.notExists(CONFIG_PATH))
            {
                writeDefaults();
                rules = RulesFile.defaults();
                loaded = true;
                return;
            }

            try(Reader reader = Files.newBufferedReader(CONFIG_PATH))
            {
                RulesFile parsed = GSON.fromJson(reader, RulesFile.class);
                // A null parse result falls back to defaults, so an empty file behaves like a
                // missing one.
                rules = parsed == null ? RulesFile.defaults() : parsed.sanitized();
            }
        }
        catch(IOException | JsonParseException exception)
        {
            LOGGER.warn("Failed to load amputation rules from {}. Falling back to defaults.", CONFIG_PATH, exception);
            rules = RulesFile.defaults();
        }

        // Set even after a failure, and nothing in this class clears it, so a broken file is not
        // read again while the game runs.
        loaded = true;
    }

    private static void writeDefaults() throws IOException
    {
        try(Writer writer = Files.newBufferedWriter(CONFIG_PATH))
        {
            GSON.toJson(RulesFile.defaults(), writer);
        }
    }

    private enum Mode
    {
        WHITELIST,
        BLACKLIST;

        /**
         * Only "whitelist" in any letter case selects whitelist; null, typos and any other text
         * fall back to blacklist.
         */
        private static Mode parse(String value)
        {
            if(value == null)
            {
                return BLACKLIST;
            }
            return "whitelist".equalsIgnoreCase(value) ? WHITELIST : BLACKLIST;
        }
    }

    private record CompiledRule(ResourceLocation itemId, TagKey<Item> itemTag, int chancePercent)
    {
        /**
         * A compiled rule carries either an id or a tag, never both, so the id check decides the
         * result whenever it is present.
         */
        private boolean matches(ItemStack stack)
        {
            if(itemId != null)
            {
                return itemId.equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
            }
            return itemTag != null && stack.m_204117_(itemTag);
        }
    }

    private static final class RulesFile
    {
        private String mode = "blacklist";
        private boolean allowAnyItem = true;
        private List<RuleEntry> items = new ArrayList<>();

        /**
         * Kept out of JSON by transient; they are filled only by defaults() or sanitized().
         */
        private transient Mode parsedMode = Mode.BLACKLIST;
        private transient List<CompiledRule> compiledRules = List.of();

        private static RulesFile defaults()
        {
            RulesFile defaults = new RulesFile();
            defaults.parsedMode = Mode.BLACKLIST;
            defaults.compiledRules = List.of();
            return defaults;
        }

        private RulesFile sanitized()
        {
            this.parsedMode = Mode.parse(this.mode);
            this.compiledRules = compileRules(this.items);
            return this;
        }

        private static List<CompiledRule> compileRules(List<RuleEntry> entries)
        {
            if(entries == null || entries.isEmpty())
            {
                return List.of();
            }

            List<CompiledRule> compiled = new ArrayList<>();
            for(RuleEntry entry : entries)
            {
                if(entry == null)
                {
                    continue;
                }

                // The chance is a fraction that is scaled by 100 and rounded, so 0.375 gives 38,
                // with 0 and 100 passed as the bounds.
                int chancePercent = Mth.m_14045_((int)Math.round(entry.chance * 100.0D), 0, 100);
                // An entry with both id and tag uses only the id, because the continue below skips
                // the tag branch.
                if(entry.id != null && !entry.id.isBlank())
                {
                    ResourceLocation itemId = ResourceLocation.m_135820_(entry.id.trim());
                    if(itemId != null)
                    {
                        compiled.add(new CompiledRule(itemId, null, chancePercent));
                    }
                    else
                    {
                        LOGGER.warn("Ignoring invalid amputation rule item id '{}'", entry.id);
                    }
                    continue;
                }

                if(entry.tag != null && !entry.tag.isBlank())
                {
                    // A leading "#" is optional, so "#ns:path" and "ns:path" compile to the same
                    // tag.
                    String normalizedTag = entry.tag.startsWith("#") ? entry.tag.substring(1) : entry.tag;
                    ResourceLocation tagId = ResourceLocation.m_135820_(normalizedTag);
                    if(tagId != null)
                    {
                        compiled.add(new CompiledRule(null, TagKey.m_203882_(Registries.f_256913_, tagId), chancePercent));
                    }
                    else
                    {
                        LOGGER.warn("Ignoring invalid amputation rule item tag '{}'", entry.tag);
                    }
                }
            }

            // Entries with neither an id nor a tag are dropped without a warning.
            return List.copyOf(compiled);
        }

        private Mode mode()
        {
            return this.parsedMode == null ? Mode.parse(this.mode) : this.parsedMode;
        }
    }

    /**
     * One element of the items array: an item id or a tag, plus a chance as a fraction of one.
     */
    private static final class RuleEntry
    {
        private String id;
        private String tag;
        @SerializedName("chance")
        private double chance = 1.0D;
    }
}
