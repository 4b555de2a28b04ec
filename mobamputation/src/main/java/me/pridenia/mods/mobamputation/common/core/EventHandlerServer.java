/*
 * Detects limb hits on supported mobs when they are hurt and keeps per-entity amputation state.
 * onLivingHurt traces the attack as a line segment and picks the nearest attached, enabled limb
 * box that the segment crosses. If a chance roll passes, detachLimb records the limb in a bit
 * mask, spawns a GibEntity, empties arm slots, may start a headless countdown, applies a leg speed
 * penalty and tells clients. The two identity maps are shared by every handler: the tick handler
 * re-applies penalties and runs countdowns, start-tracking replays masks to new watchers, and the
 * leave and stopping events clear entries.
 */
package me.pridenia.mods.mobamputation.common.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.UUID;

import me.pridenia.mods.mobamputation.common.Limb;
import me.pridenia.mods.mobamputation.common.entity.GibEntity;
import me.pridenia.mods.mobamputation.common.network.MobAmputationNetwork;
import me.pridenia.mods.mobamputation.common.packet.PacketDetachLimb;
import me.pridenia.mods.mobamputation.common.util.GibHelper;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "mobamputation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EventHandlerServer
{
    /**
     * The fixed id lets updateLegPenalty and clearLegPenalty find and remove the one modifier this
     * class adds, so repeated updates replace it rather than stack it.
     */
    private static final UUID LEG_SPEED_MODIFIER_ID = UUID.fromString("37950609-8f5e-4d73-9dca-8ea690aa0ee4");
    // Bit mask of detached limbs per entity, see Limb#bit()
    private static final Map<LivingEntity, Integer> DETACHED_LIMBS = new IdentityHashMap<>();
    // Remaining ticks until a headless entity dies
    private static final Map<LivingEntity, Integer> HEADLESS_TIME = new IdentityHashMap<>();

    private EventHandlerServer()
    {
    }

    /**
     * At most one limb is detached per hit, and only when the trace finds a limb and the chance
     * roll passes.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event)
    {
        LivingEntity target = event.getEntity();
        // isSupported reads config, so toggling the player or animal options changes which targets
        // reach the trace.
        if(target.m_9236_().m_5776_() || !target.m_6084_() || target.m_6162_() || !isSupported(target))
        {
            return;
        }
        // Zero or negative damage never amputates.
        if(event.getAmount() <= 0.0F)
        {
            return;
        }

        DamageSource source = event.getSource();
        Entity directEntity = source.m_7640_();
        Entity attacker = source.m_7639_();
        // Self-inflicted hits are ignored, whether the target is the attacker or the direct
        // entity.
        if(target == attacker || target == directEntity)
        {
            return;
        }

        // Detached limbs are passed in so findHit skips them and a stump cannot be hit again.
        int detachedMask = DETACHED_LIMBS.getOrDefault(target, 0);
        Optional<LimbHit> hit = findHit(target, source, detachedMask);
        // The hit is found before the chance roll, so the random draw is only used when a limb was
        // actually crossed.
        if(hit.isEmpty() || !shouldDetach(attacker, directEntity, target, target.m_217043_()))
        {
            return;
        }

        detachLimb(target, hit.get().limb());
    }

    /**
     * Brings a player who starts watching an entity up to date by sending one PacketDetachLimb per
     * set bit in its mask, addressed to that player only.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event)
    {
        if(!(event.getEntity() instanceof ServerPlayer player) || !(event.getTarget() instanceof LivingEntity living))
        {
            return;
        }
        int mask = DETACHED_LIMBS.getOrDefault(living, 0);
        // Entities that have lost no limbs send nothing.
        if(mask == 0)
        {
            return;
        }
        for(Limb limb : Limb.values())
        {
            if((mask & limb.bit()) != 0)
            {
                MobAmputationNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new PacketDetachLimb(living.m_19879_(), limb.ordinal()));
            }
        }
    }

    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event)
    {
        if(event.getLevel().m_5776_() || !(event.getEntity() instanceof LivingEntity living))
        {
            return;
        }
        // The penalty modifier lives on the entity's attribute rather than in the maps, so it is
        // removed separately before the map entries.
        clearLegPenalty(living);
        DETACHED_LIMBS.remove(living);
        HEADLESS_TIME.remove(living);
    }

    /**
     * At the end of each server tick, entities that fail the m_6084_ check are dropped from both
     * maps and the rest get their leg penalty re-applied from the stored mask; then the headless
     * countdowns advance.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event)
    {
        if(event.phase != TickEvent.Phase.END)
        {
            return;
        }

        Iterator<Map.Entry<LivingEntity, Integer>> detachedIterator = DETACHED_LIMBS.entrySet().iterator();
        while(detachedIterator.hasNext())
        {
            Map.Entry<LivingEntity, Integer> entry = detachedIterator.next();
            LivingEntity living = entry.getKey();
            if(!living.m_6084_())
            {
                clearLegPenalty(living);
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // map is being walked.
                detachedIterator.remove();
                // The headless entry goes too, so the second loop never sees it.
                HEADLESS_TIME.remove(living);
                continue;
            }
            updateLegPenalty(living, entry.getValue());
        }

        Iterator<Map.Entry<LivingEntity, Integer>> iterator = HEADLESS_TIME.entrySet().iterator();
        while(iterator.hasNext())
        {
            Map.Entry<LivingEntity, Integer> entry = iterator.next();
            LivingEntity living = entry.getKey();
            if(!living.m_6084_())
            {
                iterator.remove();
                continue;
            }

            // Example: a stored delay of 3 becomes 2, then 1, and on the third tick reaches 0 and
            // fires the damage.
            int remaining = entry.getValue() - 1;
            if(remaining <= 0)
            {
                // 200 damage from a source built by the level is applied once, and the entry is
                // removed whether or not the entity dies.
                living.m_6469_(living.m_9236_().m_269111_().m_287172_(), 200.0F);
                iterator.remove();
            }
            else
            {
                entry.setValue(remaining);
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event)
    {
        // The static maps outlive a server instance, so they are emptied on shutdown.
        DETACHED_LIMBS.clear();
        HEADLESS_TIME.clear();
    }

    /**
     * Zombies and skeletons always qualify; players and the four animal types qualify only when
     * their config switch is on.
     */
    private static boolean isSupported(LivingEntity living)
    {
        return living instanceof Zombie || living instanceof AbstractSkeleton
            || (Config.COMMON.playerGibs.get() && living instanceof Player)
            || (Config.COMMON.enableAnimalDecapitation.get() && isSupportedAnimal(living));
    }

    /**
     * Starts from gibChance as a percentage and may replace it. A projectile uses its configured
     * chance; without one it is refused when projectile gibbing is off, and otherwise falls back
     * to 33 with toolEffect on or to gibChance with it off. A living attacker uses the
     * AmputationRuleConfig chance for its held item if one resolves, else the tool table when
     * toolEffect is on.
     */
    private static boolean shouldDetach(Entity attacker, Entity directEntity, LivingEntity target, RandomSource random)
    {
        int chance = Config.COMMON.gibChance.get();
        if(directEntity instanceof Projectile projectile)
        {
            OptionalInt configuredChance = Config.getProjectileChance(projectile);
            if(!Config.COMMON.allowProjectileGibbing.get() && configuredChance.isEmpty())
            {
                return false;
            }
            chance = configuredChance.orElse(Config.COMMON.toolEffect.get() ? 33 : chance);
        }
        else if(attacker instanceof LivingEntity living && Config.COMMON.toolEffect.get())
        {
            OptionalInt configuredChance = AmputationRuleConfig.resolveChance(living.m_21205_());
            chance = configuredChance.isPresent() ? configuredChance.getAsInt() : getToolChance(living.m_21205_(), chance);
        }
        else if(attacker instanceof LivingEntity living)
        {
            OptionalInt configuredChance = AmputationRuleConfig.resolveChance(living.m_21205_());
            if(configuredChance.isPresent())
            {
                chance = configuredChance.getAsInt();
            }
        }

        if(isSupportedAnimal(target))
        {
            // Example: chance 30 on a pig becomes 60; chance 70 becomes 140 and is clamped to 100.
            chance = Math.min(100, chance * 2);
        }

        // A zero or negative chance never detaches and draws no random number.
        return chance > 0 && random.m_188503_(100) < chance;
    }

    /**
     * Returns 0 when the stack passes the m_41619_ check, before any tool test. Swords and axes
     * give 50, pickaxes 33 and shovels 25; any other item keeps the caller's fallback.
     */
    private static int getToolChance(ItemStack stack, int fallbackChance)
    {
        if(stack.m_41619_())
        {
            return 0;
        }
        if(stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem)
        {
            return 50;
        }
        else if(stack.m_41720_() instanceof PickaxeItem)
        {
            return 33;
        }
        else if(stack.m_41720_() instanceof ShovelItem)
        {
            return 25;
        }
        return fallbackChance;
    }

    /**
     * Tests the attack segment against each remaining enabled limb box, inflated by 0.08 on every
     * side, and returns the limb whose hit point is closest to the segment start. The result is
     * empty when there is no trace or no box is touched.
     */
    private static Optional<LimbHit> findHit(LivingEntity target, DamageSource source, int detachedMask)
    {
        TraceSegment trace = buildTrace(target, source);
        if(trace == null)
        {
            return Optional.empty();
        }

        LimbHit bestHit = null;
        double bestDistance = Double.MAX_VALUE;
        for(Limb limb : Limb.values())
        {
            if((detachedMask & limb.bit()) != 0 || !isLimbEnabled(target, limb))
            {
                continue;
            }

            AABB limbBox = getLimbBox(target, limb).m_82400_(0.08D);
            Optional<Vec3> clipped = limbBox.m_82371_(trace.start(), trace.end());
            // A box also counts when the segment end lies inside it; in that case the end point
            // serves as the hit position.
            if(clipped.isEmpty() && !limbBox.m_82390_(trace.end()))
            {
                continue;
            }

            // Nearest limb along the trace wins
            Vec3 hitPos = clipped.orElse(trace.end());
            // Squared distance is enough for comparing. On a tie the strict comparison keeps the
            // limb that comes earlier in Limb.values().
            double distance = trace.start().m_82557_(hitPos);
            if(distance < bestDistance)
            {
                bestDistance = distance;
                bestHit = new LimbHit(limb);
            }
        }

        return Optional.ofNullable(bestHit);
    }

    /**
     * Animals only ever lose heads; other targets follow the per-group switches. The switch covers
     * every Limb constant without a default, so adding a constant breaks compilation here until it
     * is handled.
     */
    private static boolean isLimbEnabled(LivingEntity target, Limb limb)
    {
        if(isSupportedAnimal(target))
        {
            return limb == Limb.HEAD && Config.COMMON.enableAnimalDecapitation.get();
        }
        return switch(limb)
        {
            case HEAD -> Config.COMMON.enableHeadAmputation.get();
            case LEFT_ARM, RIGHT_ARM -> Config.COMMON.enableArmAmputation.get();
            case LEFT_LEG, RIGHT_LEG -> Config.COMMON.enableLegAmputation.get();
        };
    }

    /**
     * For projectiles the segment runs from one motion step behind the projectile to its position.
     * For other hits it runs from the attacker's m_146892_ point along its m_20154_ vector.
     * Returns null when there is neither a projectile nor a living attacker, so findHit gives no
     * hit.
     */
    private static TraceSegment buildTrace(LivingEntity target, DamageSource source)
    {
        Entity directEntity = source.m_7640_();
        if(directEntity instanceof Projectile projectile)
        {
            Vec3 end = projectile.m_20182_();
            Vec3 start = end.m_82546_(projectile.m_20184_());
            // A projectile that barely moved gives no usable direction, trace from the shooter's eyes instead
            if(start.m_82557_(end) < 0.0001D && source.m_7639_() instanceof LivingEntity attacker)
            {
                start = attacker.m_146892_();
            }
            return new TraceSegment(start, end);
        }
        else if(source.m_7639_() instanceof LivingEntity attacker)
        {
            Vec3 start = attacker.m_146892_();
            // Reach is the measured distance to the target plus 1, floored at 3. Example: 1.4
            // gives max(3, 2.4) = 3, and 5 gives 6.
            double reach = Math.max(3.0D, start.m_82554_(target.m_20191_().m_82399_()) + 1.0D);
            Vec3 end = start.m_82549_(attacker.m_20154_().m_82490_(reach));
            return new TraceSegment(start, end);
        }
        return null;
    }

    /**
     * Boxes come from the entity's position, bounds, width and yaw, not from its model. Each
     * animal gets one head cube whatever limb is asked for. Biped heads are cubes, and arms and
     * legs are 0.36-wide columns pushed sideways along the yaw.
     */
    private static AABB getLimbBox(LivingEntity living, Limb limb)
    {
        AABB bounds = living.m_20191_();
        double centerX = living.m_20185_();
        double centerZ = living.m_20189_();
        if(isSupportedAnimal(living))
        {
            double headRadius = headRadiusForAnimal(living);
            // Example: bounds 1.4 tall with the cow factor put the head centre 1.064 above the
            // bottom, with half-size 0.34.
            double headY = bounds.f_82289_ + bounds.m_82376_() * headHeightFactorForAnimal(living);
            return new AABB(centerX - headRadius, headY - headRadius, centerZ - headRadius, centerX + headRadius, headY + headRadius, centerZ + headRadius);
        }
        if(limb == Limb.HEAD)
        {
            // Example: width 0.6 gives a half-size of max(0.24, 0.27) = 0.27.
            double headRadius = Math.max(0.24D, living.m_20205_() * 0.45D);
            double headY = bounds.f_82289_ + living.m_20192_() - 0.1D;
            return new AABB(centerX - headRadius, headY - headRadius, centerZ - headRadius, centerX + headRadius, headY + headRadius, centerZ + headRadius);
        }

        // Example: width 0.6 gives max(0.28, 0.33) = 0.33. The left arm uses +cos/+sin of the yaw
        // and the right arm the negation.
        double lateralOffset = Math.max(0.28D, living.m_20205_() * 0.55D);
        double yaw = Math.toRadians(living.f_20883_);
        double offsetX = Math.cos(yaw) * lateralOffset;
        double offsetZ = Math.sin(yaw) * lateralOffset;
        if(limb == Limb.RIGHT_ARM)
        {
            offsetX *= -1.0D;
            offsetZ *= -1.0D;
        }

        // Legs ignore the arm offset and sit closer in: width 0.6 gives max(0.14, 0.132) = 0.14.
        // They span from 2% to 52% of the box height.
        if(limb.isLeg())
        {
            double legOffset = Math.max(0.14D, living.m_20205_() * 0.22D);
            double legOffsetX = Math.cos(yaw) * legOffset;
            double legOffsetZ = Math.sin(yaw) * legOffset;
            if(limb == Limb.RIGHT_LEG)
            {
                legOffsetX *= -1.0D;
                legOffsetZ *= -1.0D;
            }
            double legMinY = bounds.f_82289_ + bounds.m_82376_() * 0.02D;
            double legMaxY = bounds.f_82289_ + bounds.m_82376_() * 0.52D;
            return new AABB(centerX + legOffsetX - 0.18D, legMinY, centerZ + legOffsetZ - 0.18D, centerX + legOffsetX + 0.18D, legMaxY, centerZ + legOffsetZ + 0.18D);
        }

        // Arms are centred at 68% of the height and extend 0.34 up and down. Example: height 1.95
        // puts the centre 1.326 above the bottom, spanning 0.986 to 1.666.
        double armY = bounds.f_82289_ + bounds.m_82376_() * 0.68D;
        return new AABB(centerX + offsetX - 0.18D, armY - 0.34D, centerZ + offsetZ - 0.18D, centerX + offsetX + 0.18D, armY + 0.34D, centerZ + offsetZ + 0.18D);
    }

    /**
     * Only these four types count as animals: their chance is doubled, only their head can be lost
     * and it uses a head-only box.
     */
    private static boolean isSupportedAnimal(LivingEntity living)
    {
        return living instanceof Cow || living instanceof Pig || living instanceof Sheep || living instanceof Chicken;
    }

    private static double headRadiusForAnimal(LivingEntity living)
    {
        // Half-size of the animal head cube; types other than chicken and cow get 0.28.
        if(living instanceof Chicken)
        {
            return 0.18D;
        }
        else if(living instanceof Cow)
        {
            return 0.34D;
        }
        return 0.28D;
    }

    private static double headHeightFactorForAnimal(LivingEntity living)
    {
        // Fraction of the bounds height where the head centre sits.
        if(living instanceof Chicken)
        {
            return 0.72D;
        }
        else if(living instanceof Cow)
        {
            return 0.76D;
        }
        return 0.74D;
    }

    private static void detachLimb(LivingEntity living, Limb limb)
    {
        // Returns early when the bit is already set, so a limb is never gibbed twice.
        int currentMask = DETACHED_LIMBS.getOrDefault(living, 0);
        if((currentMask & limb.bit()) != 0)
        {
            return;
        }

        DETACHED_LIMBS.put(living, currentMask | limb.bit());
        // The gib is built first, so it copies the arm's held item before the slot is emptied.
        living.m_9236_().m_7967_(new GibEntity(living.m_9236_(), living, limb));

        if(limb.isArm())
        {
            // GibHelper chooses the slot for this arm, and the slot is emptied. For a skeleton
            // losing its main-hand slot, m_32164_ is called afterwards.
            EquipmentSlot slot = GibHelper.armEquipmentSlot(living, limb);
            living.m_8061_(slot, ItemStack.f_41583_);
            if(slot == EquipmentSlot.MAINHAND && living instanceof AbstractSkeleton skeleton)
            {
                skeleton.m_32164_();
            }
        }
        else if(limb == Limb.HEAD && !(living instanceof Player))
        {
            int delayTicks = Config.getHeadlessDeathDelayTicks(isSupportedAnimal(living));
            if(Config.COMMON.headlessDeath.get() && delayTicks > 0)
            {
                HEADLESS_TIME.putIfAbsent(living, delayTicks);
            }
        }

        // Losing an arm or the head leaves the penalty as it was; only the leg bits change it.
        updateLegPenalty(living, currentMask | limb.bit());

        // Goes to everyone tracking the entity and to the entity itself, carrying its id and the
        // limb ordinal, so both sides depend on Limb's order.
        MobAmputationNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> living), new PacketDetachLimb(living.m_19879_(), limb.ordinal()));
    }

    /**
     * Players are exempt. Any old modifier is removed before a new one is added, so it never
     * appears twice. With MULTIPLY_TOTAL, one missing leg scales speed by 0.75 and two by 0.65.
     */
    private static void updateLegPenalty(LivingEntity living, int mask)
    {
        if(living instanceof Player)
        {
            return;
        }

        AttributeInstance movementSpeed = living.m_21051_(Attributes.f_22279_);
        if(movementSpeed == null)
        {
            return;
        }

        int missingLegs = countMissingLegs(mask);
        double penalty = missingLegs >= 2 ? -0.35D : missingLegs == 1 ? -0.25D : 0.0D;
        AttributeModifier existing = movementSpeed.m_22111_(LEG_SPEED_MODIFIER_ID);
        if(existing != null)
        {
            movementSpeed.m_22130_(existing);
        }
        if(penalty != 0.0D)
        {
            movementSpeed.m_22118_(new AttributeModifier(LEG_SPEED_MODIFIER_ID, "mobamputation_leg_penalty", penalty, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    /**
     * Unlike updateLegPenalty this has no player check; players never get the modifier, so for
     * them it finds nothing.
     */
    private static void clearLegPenalty(LivingEntity living)
    {
        AttributeInstance movementSpeed = living.m_21051_(Attributes.f_22279_);
        if(movementSpeed == null)
        {
            return;
        }
        AttributeModifier existing = movementSpeed.m_22111_(LEG_SPEED_MODIFIER_ID);
        if(existing != null)
        {
            movementSpeed.m_22130_(existing);
        }
    }

    /**
     * Counts only the two leg bits, giving 0 to 2.
     */
    private static int countMissingLegs(int mask)
    {
        int count = 0;
        if((mask & Limb.LEFT_LEG.bit()) != 0)
        {
            count++;
        }
        if((mask & Limb.RIGHT_LEG.bit()) != 0)
        {
            count++;
        }
        return count;
    }

    /**
     * findHit's result, holding the chosen limb.
     */
    private record LimbHit(Limb limb)
    {
    }

    /**
     * Start and end of the attack line used for box clipping and distance.
     */
    private record TraceSegment(Vec3 start, Vec3 end)
    {
    }
}
