/*
 * Declares the mod's two Forge config specs. The common spec holds amputation chances, switches
 * and timings, and the client spec holds the blood effects. Both are built in the static
 * initialiser when the class loads, and MobAmputation registers them. The static helpers convert
 * between the seconds shown in the settings screen and the ticks that are stored, at 20 ticks per
 * second. They also parse the projectileChances entries each time they are asked.
 */
package me.pridenia.mods.mobamputation.common.core;

import java.util.List;
import java.util.OptionalInt;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

public final class Config
{
    /**
     * 1200 ticks is 60 seconds, which is the default the settings screen shows for part lifetime.
     */
    private static final int DEFAULT_GIB_TIME = 1200;
    private static final double DEFAULT_HEADLESS_DEATH_DELAY_SECONDS = 1.0D;

    public static final Common COMMON;
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Client CLIENT;
    public static final ForgeConfigSpec CLIENT_SPEC;

    /**
     * Each holder has to define its values on its builder before build() is called, because the
     * spec only contains values defined up to that point.
     */
    static
    {
        ForgeConfigSpec.Builder common = new ForgeConfigSpec.Builder();
        COMMON = new Common(common);
        COMMON_SPEC = common.build();
        ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        CLIENT = new Client(client);
        CLIENT_SPEC = client.build();
    }

    private Config()
    {
    }

    public static final class Common
    {
        public final ForgeConfigSpec.IntValue gibChance;
        public final ForgeConfigSpec.BooleanValue toolEffect;
        public final ForgeConfigSpec.BooleanValue allowProjectileGibbing;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> projectileChances;
        public final ForgeConfigSpec.BooleanValue playerGibs;
        public final ForgeConfigSpec.BooleanValue enableHeadAmputation;
        public final ForgeConfigSpec.BooleanValue enableArmAmputation;
        public final ForgeConfigSpec.BooleanValue enableLegAmputation;
        public final ForgeConfigSpec.BooleanValue enableAnimalDecapitation;
        public final ForgeConfigSpec.BooleanValue headlessDeath;
        public final ForgeConfigSpec.DoubleValue headlessDeathDelaySeconds;
        public final ForgeConfigSpec.IntValue gibTime;
        public final ForgeConfigSpec.IntValue gibGroundTime;

        private Common(ForgeConfigSpec.Builder builder)
        {
            // Every common value lives under the [amputation] section of the TOML file, and the
            // matching pop closes it.
            builder.push("amputation");
            gibChance = builder.comment("Chance in percent that a hit takes off the limb it strikes.").defineInRange("gibChance", 25, 0, 100);
            toolEffect = builder.comment("Swords and axes (50), pickaxes (33) and shovels (25) set the chance; an empty hand never amputates.").define("toolEffect", true);
            allowProjectileGibbing = builder.comment("Projectiles can amputate.").define("allowProjectileGibbing", true);
            // Entries are kept as plain strings and only checked for being strings here. Their id
            // and number are read later by getProjectileChance.
            projectileChances = builder.comment("Projectile entity ids with their own chance, as \"minecraft:arrow=40\".").defineList("projectileChances", List::of, o -> o instanceof String);
            playerGibs = builder.comment("Players can lose limbs.").define("playerGibs", false);
            enableHeadAmputation = builder.define("enableHeadAmputation", true);
            enableArmAmputation = builder.define("enableArmAmputation", true);
            enableLegAmputation = builder.define("enableLegAmputation", true);
            enableAnimalDecapitation = builder.comment("Cows, pigs, sheep and chickens can lose their heads.").define("enableAnimalDecapitation", false);
            headlessDeath = builder.comment("A mob that lost its head dies.").define("headlessDeath", true);
            headlessDeathDelaySeconds = builder.comment("Seconds a headless mob lives on; animals die at once.").defineInRange("headlessDeathDelaySeconds", DEFAULT_HEADLESS_DEATH_DELAY_SECONDS, 0.0D, 30.0D);
            // The range of 20 to 6000 ticks is 1 to 300 seconds, the limits the settings screen
            // clamps to.
            gibTime = builder.comment("Ticks an amputated part lasts.").defineInRange("gibTime", DEFAULT_GIB_TIME, 20, 6000);
            // With 0 the part begins fading as soon as it lands, and the tests rely on this.
            gibGroundTime = builder.comment("Ticks an amputated part lies on the ground before it fades out.").defineInRange("gibGroundTime", 200, 0, 6000);
            builder.pop();
        }
    }

    public static final class Client
    {
        public final ForgeConfigSpec.BooleanValue blood;
        public final ForgeConfigSpec.IntValue bloodCount;
        public final ForgeConfigSpec.BooleanValue bloodSplurt;
        public final ForgeConfigSpec.BooleanValue greenBlood;
        public final ForgeConfigSpec.BooleanValue infiniteBloodParticles;
        public final ForgeConfigSpec.BooleanValue showPlayerGibs;

        private Client(ForgeConfigSpec.Builder builder)
        {
            // Client values are stored under the [client] section of the client config.
            builder.push("client");
            blood = builder.define("blood", true);
            bloodCount = builder.comment("Blood particles in a burst.").defineInRange("bloodCount", 20, 0, 200);
            bloodSplurt = builder.comment("Wounds keep bleeding while their part lies nearby.").define("bloodSplurt", true);
            greenBlood = builder.comment("Mobs bleed green; players stay red.").define("greenBlood", false);
            infiniteBloodParticles = builder.comment("Wounds bleed for as long as the mob lives.").define("infiniteBloodParticles", false);
            showPlayerGibs = builder.define("showPlayerGibs", true);
            builder.pop();
        }
    }

    public static int getAmputatedPartLifetimeSeconds()
    {
        // The integer division truncates, so 1210 ticks reads as 60 seconds.
        return COMMON.gibTime.get() / 20;
    }

    public static int getDefaultAmputatedPartLifetimeSeconds()
    {
        return DEFAULT_GIB_TIME / 20;
    }

    public static void setAmputatedPartLifetimeSeconds(int seconds)
    {
        // No clamping happens here. For example, 300 seconds stores 6000 ticks, the top of the
        // range.
        COMMON.gibTime.set(seconds * 20);
    }

    public static double getHeadlessDeathDelaySeconds()
    {
        return COMMON.headlessDeathDelaySeconds.get();
    }

    public static double getDefaultHeadlessDeathDelaySeconds()
    {
        return DEFAULT_HEADLESS_DEATH_DELAY_SECONDS;
    }

    public static void setHeadlessDeathDelaySeconds(double seconds)
    {
        COMMON.headlessDeathDelaySeconds.set(seconds);
    }

    public static int getHeadlessDeathDelayTicks(boolean animal)
    {
        // Animals always get 1 tick, whatever the setting. Other mobs get the delay rounded to
        // ticks: 1.0 s gives 20, 2.5 s gives 50 and 0 gives 0.
        return animal ? 1 : (int)Math.round(getHeadlessDeathDelaySeconds() * 20.0D);
    }

    /** The chance projectileChances gives this projectile's entity type, if it names it. */
    public static OptionalInt getProjectileChance(Projectile projectile)
    {
        // If the type has no registry key, id is null and no entry can match.
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(projectile.m_6095_());
        for(String entry : COMMON.projectileChances.get())
        {
            // The last '=' splits the id from the chance. split > 0 skips entries that have no '='
            // or that start with it.
            int split = entry.lastIndexOf('=');
            // The first entry whose id matches decides the result, and any later entries for the
            // same id are never read.
            if(split > 0 && id != null && id.equals(ResourceLocation.m_135820_(entry.substring(0, split).trim())))
            {
                try
                {
                    // The number is bounded to 0..100, so "minecraft:arrow=140" gives 100 and
                    // "minecraft:arrow=-5" gives 0.
                    return OptionalInt.of(Mth.m_14045_(Integer.parseInt(entry.substring(split + 1).trim()), 0, 100));
                }
                catch(NumberFormatException ignored)
                {
                    // A matching entry with a number that will not parse ends the search with no
                    // chance, even if a valid entry for the same id comes after it.
                    return OptionalInt.empty();
                }
            }
        }
        return OptionalInt.empty();
    }
}
