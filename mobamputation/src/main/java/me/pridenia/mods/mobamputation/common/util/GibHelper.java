/*
 * Works out where a detached body part spawns and how it moves: world positions for a limb or
 * wound, its launch velocity and random spin, the gib appearance matching a mob's class, the
 * equipment slot tied to an arm, and which mobs bleed. Every method is static and reads the
 * entity's bounding box, position, f_20883_ angle or random source. The velocity and spin methods
 * draw from that shared random source, so each call advances it.
 */
package me.pridenia.mods.mobamputation.common.util;

import me.pridenia.mods.mobamputation.common.Limb;
import me.pridenia.mods.mobamputation.common.entity.GibEntity;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class GibHelper
{
    private GibHelper()
    {
    }

    /**
     * A head sits on the entity's x/z centre, raised by m_20192_ above bounds.f_82289_. Other
     * limbs sit at 36% (legs) or 72% (arms) of the box's m_82376_ above bounds.f_82289_, pushed
     * sideways along the f_20883_ direction.
     */
    public static Vec3 limbOrigin(LivingEntity living, Limb limb)
    {
        AABB bounds = living.m_20191_();
        double x = living.m_20185_();
        double z = living.m_20189_();

        if (limb == Limb.HEAD)
        {
            return new Vec3(x, bounds.f_82289_ + living.m_20192_(), z);
        }

        // f_20883_ is treated as degrees, and its cos/sin give the sideways direction that offset
        // scales.
        double yaw = Math.toRadians(living.f_20883_);
        double y = limb.isLeg() ? bounds.f_82289_ + bounds.m_82376_() * 0.36 : bounds.f_82289_ + bounds.m_82376_() * 0.72;
        // Example: with m_20205_ = 0.6 an arm offset is max(0.28, 0.312) = 0.312, so at f_20883_ =
        // 0 a left arm lands 0.312 along +X and a right arm 0.312 along -X.
        double offset = limb.isLeg() ? Math.max(0.14, living.m_20205_() * 0.22) : Math.max(0.28, living.m_20205_() * 0.52);
        double offsetX = Math.cos(yaw) * offset;
        double offsetZ = Math.sin(yaw) * offset;

        // Right limbs mirror the left offset through the centre, so both sides sit symmetrically
        // about the entity's x/z position.
        if (limb == Limb.RIGHT_ARM || limb == Limb.RIGHT_LEG)
        {
            offsetX *= -1;
            offsetZ *= -1;
        }

        return new Vec3(x + offsetX, y, z + offsetZ);
    }

    /**
     * Only a cow, pig, sheep or chicken head gets its own point; every other case falls back to
     * limbOrigin. For those animals the point moves forward along f_20883_ (the -sin, +cos pair)
     * by 0.1 for chickens or max(0.18, m_20205_ * 0.32) otherwise, and rises to 56% (chicken) or
     * 68% of the box height. Example: a cow at f_20883_ = 0 with m_20205_ = 0.9 moves 0.288 along
     * +Z.
     */
    public static Vec3 woundOrigin(LivingEntity living, Limb limb)
    {
        if (limb != Limb.HEAD || !isSupportedAnimal(living))
        {
            return limbOrigin(living, limb);
        }

        AABB bounds = living.m_20191_();
        float yawRadians = living.f_20883_ * ((float) Math.PI / 180F);
        double forwardOffset = living instanceof Chicken ? 0.1 : Math.max(0.18, living.m_20205_() * 0.32);
        double x = living.m_20185_() - Math.sin(yawRadians) * forwardOffset;
        double z = living.m_20189_() + Math.cos(yawRadians) * forwardOffset;
        double y = bounds.f_82289_ + (living instanceof Chicken ? bounds.m_82376_() * 0.56 : bounds.m_82376_() * 0.68);
        return new Vec3(x, y, z);
    }

    /**
     * Starts from the entity's current motion scaled by 1.05, with a random upward term of
     * m_188500_() * 0.2 added to Y. Heads then keep 55% horizontally and 45% vertically, including
     * the random term. Other limbs get a separate horizontal nudge of (m_188500_() - 0.5) * 0.06
     * on X and on Z. Example: X motion 0.2 becomes 0.21, then 0.1155 for a head.
     */
    public static Vec3 launchVelocity(LivingEntity living, Limb limb)
    {
        double motionX = living.m_20184_().f_82479_ * 1.05;
        double motionY = living.m_20184_().f_82480_ * 1.05 + living.m_217043_().m_188500_() * 0.2;
        double motionZ = living.m_20184_().f_82481_ * 1.05;

        if (limb == Limb.HEAD)
        {
            motionX *= 0.55;
            motionY *= 0.45;
            motionZ *= 0.55;
        }
        else
        {
            motionX += (living.m_217043_().m_188500_() - 0.5) * 0.06;
            motionZ += (living.m_217043_().m_188500_() - 0.5) * 0.06;
        }

        return new Vec3(motionX, motionY, motionZ);
    }

    /**
     * Heads spin at m_188501_() * 8 + 4 and other limbs at m_188501_() * 18 + 10, with the sign
     * picked by signed, so limbs always spin at least as fast as the slowest head.
     */
    public static float pitchSpin(LivingEntity living, Limb limb)
    {
        if (limb == Limb.HEAD)
        {
            return (living.m_217043_().m_188501_() * 8 + 4) * signed(living);
        }
        return (living.m_217043_().m_188501_() * 18 + 10) * signed(living);
    }

    /**
     * Same formula as pitchSpin, but with its own draws, so the magnitude and sign for each axis
     * are chosen independently.
     */
    public static float yawSpin(LivingEntity living, Limb limb)
    {
        if (limb == Limb.HEAD)
        {
            return (living.m_217043_().m_188501_() * 8 + 4) * signed(living);
        }
        return (living.m_217043_().m_188501_() * 18 + 10) * signed(living);
    }

    /**
     * Subclasses are tested before their parents: WitherSkeleton and Stray before
     * AbstractSkeleton, and Husk, Drowned and ZombieVillager before Zombie. Otherwise they would
     * all get the generic look. Any unlisted entity falls back to ZOMBIE.
     */
    public static GibEntity.Appearance appearanceFor(LivingEntity living)
    {
        if (living instanceof WitherSkeleton)
        {
            return GibEntity.Appearance.WITHER_SKELETON;
        }
        if (living instanceof Stray)
        {
            return GibEntity.Appearance.STRAY;
        }
        if (living instanceof AbstractSkeleton)
        {
            return GibEntity.Appearance.SKELETON;
        }
        if (living instanceof Player)
        {
            return GibEntity.Appearance.PLAYER;
        }
        if (living instanceof Husk)
        {
            return GibEntity.Appearance.HUSK;
        }
        if (living instanceof Drowned)
        {
            return GibEntity.Appearance.DROWNED;
        }
        if (living instanceof ZombieVillager)
        {
            return GibEntity.Appearance.ZOMBIE_VILLAGER;
        }
        if (living instanceof Zombie)
        {
            return GibEntity.Appearance.ZOMBIE;
        }
        if (living instanceof Cow)
        {
            return GibEntity.Appearance.COW;
        }
        if (living instanceof Pig)
        {
            return GibEntity.Appearance.PIG;
        }
        if (living instanceof Sheep)
        {
            return GibEntity.Appearance.SHEEP;
        }
        if (living instanceof Chicken)
        {
            return GibEntity.Appearance.CHICKEN;
        }

        return GibEntity.Appearance.ZOMBIE;
    }

    /**
     * An arm maps to the main hand when its side matches the side m_5737_ reports, and to the off
     * hand otherwise. Any limb other than LEFT_ARM, including legs and the head, counts as a right
     * arm.
     */
    public static EquipmentSlot armEquipmentSlot(LivingEntity living, Limb limb)
    {
        boolean mainHandOnLeft = living.m_5737_() == HumanoidArm.LEFT;
        boolean leftArm = limb == Limb.LEFT_ARM;
        return leftArm == mainHandOnLeft ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    /**
     * Zombie subclasses such as Husk, Drowned and ZombieVillager pass the Zombie check, while
     * skeletons never do.
     */
    public static boolean canBleed(LivingEntity living)
    {
        return living instanceof Zombie ||
            living instanceof Player ||
            living instanceof Cow ||
            living instanceof Pig ||
            living instanceof Sheep ||
            living instanceof Chicken;
    }

    public static boolean isSupportedAnimal(LivingEntity living)
    {
        return living instanceof Cow ||
            living instanceof Pig ||
            living instanceof Sheep ||
            living instanceof Chicken;
    }

    /**
     * Returns +1 or -1 from one m_188499_ draw on the entity's random source.
     */
    private static float signed(LivingEntity living)
    {
        return living.m_217043_().m_188499_() ? 1F : -1F;
    }
}
