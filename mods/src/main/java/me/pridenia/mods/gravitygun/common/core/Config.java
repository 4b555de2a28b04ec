/*
 * Holds the mod's settings as plain int and String[] fields that gameplay code reads. Behind them
 * are two Forge config specs built once in the static block: a common spec under "capabilities"
 * and a client spec under "clientOnly". GravityGun registers these as its common and client files.
 * When Forge loads or reloads either file, onModConfig dispatches to bakeCommon or bakeClient,
 * which copy every spec value into the shared GravityGun.config instance. Boolean settings are
 * stored as 1 for true and 0 for false, so readers compare ints.
 */
package me.pridenia.mods.gravitygun.common.core;

import java.util.ArrayList;
import java.util.List;

import me.pridenia.mods.gravitygun.common.GravityGun;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod.EventBusSubscriber(modid = GravityGun.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    /**
     * Each field default equals its spec default, with false as 0 and true as 1. Code that reads
     * the instance before the first bake therefore sees the same values a fresh config file gives.
     */
    public int enableSuperchargedRecipe = 0;
    /**
     * Empty by default. After baking it is a new array sized to the configured list.
     */
    public String[] blacklistBlocks = new String[0];
    public int whitelistBlocks = 0;
    public int capabilitiesPullBosses = 2;
    public int capabilitiesPullPlayer = 1;
    public int capabilitiesPullEntity = 0;
    public int capabilitiesPullBlock = 1;
    public int capabilitiesPullTileEntity = 1;
    public int capabilitiesGrabBosses = 2;
    public int capabilitiesGrabPlayer = 1;
    public int capabilitiesGrabEntity = 0;
    public int capabilitiesGrabBlock = 0;
    public int capabilitiesGrabTileEntity = 1;
    public int capabilitiesGrabDistanceAdjust = 0;
    public int capabilitiesPushEntity = 0;
    public int pullDistance = 10;
    public int superchargedAmplifyFactorPull = 150;
    public int superchargedAmplifyFactorGrab = 200;
    public int superchargedAmplifyFactorGrabDistance = 300;
    public int entityGrabMaxWeight = 150;
    public int pushFactor = 10;
    public int superchargedAmplifyFactorPush = 130;
    public int capabilityCreeperDetonation = 1;
    public int renderLeftHand = 1;
    public int forceFancyGravityGun = 0;
    public int superchargedVibrationIntensity = 10;
    public int equipItemSound = 1;

    /**
     * Both are set by the static block, so they are non-null once the class is initialised.
     */
    private static ForgeConfigSpec COMMON_SPEC;
    private static ForgeConfigSpec CLIENT_SPEC;

    public static ForgeConfigSpec getCommonSpec()
    {
        return COMMON_SPEC;
    }
    public static ForgeConfigSpec getClientSpec()
    {
        return CLIENT_SPEC;
    }


    /**
     * Handles into the loaded files, read only by the bake methods; other code uses the baked
     * public fields.
     */
    private static ForgeConfigSpec.BooleanValue C_ENABLE_SUPERCHARGED_RECIPE;
    private static ForgeConfigSpec.ConfigValue<List<? extends String>> C_BLACKLIST_BLOCKS;
    private static ForgeConfigSpec.BooleanValue C_WHITELIST_BLOCKS;
    private static ForgeConfigSpec.IntValue C_CAPABILITIES_PULL_BOSSES;
    private static ForgeConfigSpec.IntValue C_CAPABILITIES_PULL_PLAYER;
    private static ForgeConfigSpec.IntValue C_CAPABILITIES_PULL_ENTITY;
    private static ForgeConfigSpec.IntValue C_CAPABILITIES_PULL_BLOCK;
    private static ForgeConfigSpec.IntValue C_CAPABILITIES_PULL_TILE_ENTITY;
    private static ForgeConfigSpec.IntValue C_CAPABILITIES_GRAB_BOSSES;
    private static ForgeConfigSpec.IntValue C_CAPABILITIES_GRAB_PLAYER;
    private static ForgeConfigSpec.IntValue C_CAPABILITIES_GRAB_ENTITY;
    private static ForgeConfigSpec.IntValue C_CAPABILITIES_GRAB_BLOCK;
    private static ForgeConfigSpec.IntValue C_CAPABILITIES_GRAB_TILE_ENTITY;
    private static ForgeConfigSpec.IntValue C_CAPABILITIES_GRAB_DISTANCE_ADJUST;
    private static ForgeConfigSpec.IntValue C_CAPABILITIES_PUSH_ENTITY;
    private static ForgeConfigSpec.IntValue C_PULL_DISTANCE;
    private static ForgeConfigSpec.IntValue C_SUPERCHARGED_AMPLIFY_FACTOR_PULL;
    private static ForgeConfigSpec.IntValue C_SUPERCHARGED_AMPLIFY_FACTOR_GRAB;
    private static ForgeConfigSpec.IntValue C_SUPERCHARGED_AMPLIFY_FACTOR_GRAB_DISTANCE;
    private static ForgeConfigSpec.IntValue C_ENTITY_GRAB_MAX_WEIGHT;
    private static ForgeConfigSpec.IntValue C_PUSH_FACTOR;
    private static ForgeConfigSpec.IntValue C_SUPERCHARGED_AMPLIFY_FACTOR_PUSH;
    private static ForgeConfigSpec.IntValue C_CAPABILITY_CREEPER_DETONATION;
    private static ForgeConfigSpec.BooleanValue CL_RENDER_LEFT_HAND;
    private static ForgeConfigSpec.BooleanValue CL_FORCE_FANCY_GRAVITY_GUN;
    private static ForgeConfigSpec.IntValue CL_SUPERCHARGED_VIBRATION_INTENSITY;
    private static ForgeConfigSpec.BooleanValue CL_EQUIP_ITEM_SOUND;


    static
    {
        // Each define call registers a key in the section currently pushed and returns the handle
        // that bakeCommon later reads. Push and pop must pair so the keys nest under
        // "capabilities".
        ForgeConfigSpec.Builder c = new ForgeConfigSpec.Builder();
        c.push("capabilities");
        C_ENABLE_SUPERCHARGED_RECIPE = c.comment("Enable supercharged recipe (0 = off, 1 = on).").define("enableSuperchargedRecipe", false);
        // The default supplier gives an empty list, and the validator accepts only String
        // elements, so each entry that reaches bakeCommon's toArray is a String.
        C_BLACKLIST_BLOCKS = c.comment("Block registry names blacklisted / whitelisted for grab.").defineList("blacklistBlocks", ArrayList::new, o -> o instanceof String);
        C_WHITELIST_BLOCKS = c.comment("If true, blacklist acts as whitelist.").define("whitelistBlocks", false);
        // Every capability key is bounded to 0..2, and its default matches the instance field of
        // the same name.
        C_CAPABILITIES_PULL_BOSSES = c.defineInRange("capabilitiesPullBosses", 2, 0, 2);
        C_CAPABILITIES_PULL_PLAYER = c.defineInRange("capabilitiesPullPlayer", 1, 0, 2);
        C_CAPABILITIES_PULL_ENTITY = c.defineInRange("capabilitiesPullEntity", 0, 0, 2);
        C_CAPABILITIES_PULL_BLOCK = c.defineInRange("capabilitiesPullBlock", 1, 0, 2);
        C_CAPABILITIES_PULL_TILE_ENTITY = c.defineInRange("capabilitiesPullTileEntity", 1, 0, 2);
        C_CAPABILITIES_GRAB_BOSSES = c.defineInRange("capabilitiesGrabBosses", 2, 0, 2);
        C_CAPABILITIES_GRAB_PLAYER = c.defineInRange("capabilitiesGrabPlayer", 1, 0, 2);
        C_CAPABILITIES_GRAB_ENTITY = c.defineInRange("capabilitiesGrabEntity", 0, 0, 2);
        C_CAPABILITIES_GRAB_BLOCK = c.defineInRange("capabilitiesGrabBlock", 0, 0, 2);
        C_CAPABILITIES_GRAB_TILE_ENTITY = c.defineInRange("capabilitiesGrabTileEntity", 1, 0, 2);
        C_CAPABILITIES_GRAB_DISTANCE_ADJUST = c.defineInRange("capabilitiesGrabDistanceAdjust", 0, 0, 2);
        C_CAPABILITIES_PUSH_ENTITY = c.defineInRange("capabilitiesPushEntity", 0, 0, 2);
        // Pull distance and push factor are limited to 5..100. The supercharged amplify factors
        // have a floor of 100 and a ceiling of 1000000.
        C_PULL_DISTANCE = c.defineInRange("pullDistance", 10, 5, 100);
        C_SUPERCHARGED_AMPLIFY_FACTOR_PULL = c.defineInRange("superchargedAmplifyFactorPull", 150, 100, 1000000);
        C_SUPERCHARGED_AMPLIFY_FACTOR_GRAB = c.defineInRange("superchargedAmplifyFactorGrab", 200, 100, 1000000);
        C_SUPERCHARGED_AMPLIFY_FACTOR_GRAB_DISTANCE = c.defineInRange("superchargedAmplifyFactorGrabDistance", 300, 100, 1000000);
        C_ENTITY_GRAB_MAX_WEIGHT = c.defineInRange("entityGrabMaxWeight", 150, 0, 1000000);
        C_PUSH_FACTOR = c.defineInRange("pushFactor", 10, 5, 100);
        C_SUPERCHARGED_AMPLIFY_FACTOR_PUSH = c.defineInRange("superchargedAmplifyFactorPush", 130, 100, 1000000);
        C_CAPABILITY_CREEPER_DETONATION = c.defineInRange("capabilityCreeperDetonation", 1, 0, 2);
        c.pop();
        COMMON_SPEC = c.build();


        ForgeConfigSpec.Builder cl = new ForgeConfigSpec.Builder();
        cl.push("clientOnly");
        CL_RENDER_LEFT_HAND = cl.define("renderLeftHand", true);
        CL_FORCE_FANCY_GRAVITY_GUN = cl.define("forceFancyGravityGun", false);
        CL_SUPERCHARGED_VIBRATION_INTENSITY = cl.defineInRange("superchargedVibrationIntensity", 10, 0, 1800);
        CL_EQUIP_ITEM_SOUND = cl.define("equipItemSound", true);
        cl.pop();
        CLIENT_SPEC = cl.build();
    }

    //Bake Configs
    @SubscribeEvent
    public static void onModConfig(final ModConfig.ModConfigEvent event)
    {
        // Config events reach this handler for every mod's files, so only gravitygun's own files
        // go on to be baked.
        if(!event.getConfig().getModId().equals(GravityGun.MOD_ID))
        {
            return;
        }

        //noinspection ConstantConditions
        if(event instanceof ModConfig.Loading || event instanceof ModConfig.Reloading)
        {
            // A config event belongs to one file, so at most one branch runs, and both Loading and
            // Reloading rebake that whole file. For example, a reload of gravitygun-client.toml
            // reaches only bakeClient and leaves the common fields unchanged.
            if(event.getConfig().getType() == ModConfig.Type.COMMON)
            {
                bakeCommon();
            }
            if(event.getConfig().getType() == ModConfig.Type.CLIENT)
            {
                bakeClient();
            }
        }
    }

    private static void bakeCommon()
    {
        // Writes into the existing shared instance rather than a new Config, so every holder of
        // GravityGun.config sees the updated values.
        Config t = GravityGun.config;

        // A true value yields 1, false yields 0.
        t.enableSuperchargedRecipe = C_ENABLE_SUPERCHARGED_RECIPE.get() ? 1 : 0;

        // Passing a zero-length array makes toArray allocate one of the list's size. A list of two
        // names gives a length-2 array, and an empty list gives an empty array like the default.
        t.blacklistBlocks = C_BLACKLIST_BLOCKS.get().toArray(new String[0]);
        t.whitelistBlocks = C_WHITELIST_BLOCKS.get() ? 1 : 0;
        t.capabilitiesPullBosses = C_CAPABILITIES_PULL_BOSSES.get();
        t.capabilitiesPullPlayer = C_CAPABILITIES_PULL_PLAYER.get();
        t.capabilitiesPullEntity = C_CAPABILITIES_PULL_ENTITY.get();
        t.capabilitiesPullBlock = C_CAPABILITIES_PULL_BLOCK.get();
        t.capabilitiesPullTileEntity = C_CAPABILITIES_PULL_TILE_ENTITY.get();
        t.capabilitiesGrabBosses = C_CAPABILITIES_GRAB_BOSSES.get();
        t.capabilitiesGrabPlayer = C_CAPABILITIES_GRAB_PLAYER.get();
        t.capabilitiesGrabEntity = C_CAPABILITIES_GRAB_ENTITY.get();
        t.capabilitiesGrabBlock = C_CAPABILITIES_GRAB_BLOCK.get();
        t.capabilitiesGrabTileEntity = C_CAPABILITIES_GRAB_TILE_ENTITY.get();
        t.capabilitiesGrabDistanceAdjust = C_CAPABILITIES_GRAB_DISTANCE_ADJUST.get();
        t.capabilitiesPushEntity = C_CAPABILITIES_PUSH_ENTITY.get();
        t.pullDistance = C_PULL_DISTANCE.get();
        t.superchargedAmplifyFactorPull = C_SUPERCHARGED_AMPLIFY_FACTOR_PULL.get();
        t.superchargedAmplifyFactorGrab = C_SUPERCHARGED_AMPLIFY_FACTOR_GRAB.get();
        t.superchargedAmplifyFactorGrabDistance = C_SUPERCHARGED_AMPLIFY_FACTOR_GRAB_DISTANCE.get();
        t.entityGrabMaxWeight = C_ENTITY_GRAB_MAX_WEIGHT.get();
        t.pushFactor = C_PUSH_FACTOR.get();
        t.superchargedAmplifyFactorPush = C_SUPERCHARGED_AMPLIFY_FACTOR_PUSH.get();
        t.capabilityCreeperDetonation = C_CAPABILITY_CREEPER_DETONATION.get();
    }

    private static void bakeClient()
    {
        Config t = GravityGun.config;

        t.renderLeftHand = CL_RENDER_LEFT_HAND.get() ? 1 : 0;
        t.forceFancyGravityGun = CL_FORCE_FANCY_GRAVITY_GUN.get() ? 1 : 0;
        // Copied as-is; the spec bounds it to 0..1800 with a default of 10.
        t.superchargedVibrationIntensity = CL_SUPERCHARGED_VIBRATION_INTENSITY.get();
        t.equipItemSound = CL_EQUIP_ITEM_SOUND.get() ? 1 : 0;
    }
}
