/*
 * Tracks, per entity id, which limbs a detach packet has removed, and uses that to change client
 * rendering, spawn blood and animate a collapse. handleDetachPacket records the limb bit in a
 * DetachedState and sprays blood. The Pre render handler hides the matching model parts, empties
 * equipment in the affected slots and lowers the pose, saving everything it touched in a snapshot
 * map. The Post handlers take that snapshot back out by entity id and restore it, so Pre and Post
 * must run as a pair for the same entity within one render. The client tick advances the collapse,
 * emits dragging dust and repeat blood, and drops states whose id no longer resolves to a
 * LivingEntity; all three maps are cleared when the level is null or on logout.
 */
package me.pridenia.mods.mobamputation.client.core;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.pridenia.mods.mobamputation.common.Limb;
import me.pridenia.mods.mobamputation.common.core.Config;
import me.pridenia.mods.mobamputation.common.entity.GibEntity;
import me.pridenia.mods.mobamputation.common.init.ModParticles;
import me.pridenia.mods.mobamputation.common.util.GibHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

@Mod.EventBusSubscriber(modid = "mobamputation", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EventHandlerClient {
    /**
     * Total distance the pose is lowered once both legs are gone. Starting from rest and adding
     * DOUBLE_LEG_AMPUTATION_DROP_GRAVITY to the velocity each tick, the drop runs 0.04, 0.12,
     * 0.24, 0.40, 0.60, 0.84 and is clamped to this value on the seventh tick.
     */
    private static final float DOUBLE_LEG_AMPUTATION_BODY_DROP = 0.84375F;
    /**
     * Added to the collapse velocity on every tick, so the body falls faster each tick rather than
     * at a constant rate.
     */
    private static final float DOUBLE_LEG_AMPUTATION_DROP_GRAVITY = 0.04F;

    /**
     * Limb mask and collapse state per entity id; entries persist across frames and are removed
     * only by the client tick or a full clear.
     */
    private static final Map<Integer, DetachedState> DETACHED_STATES = new HashMap<>();
    /**
     * Holds a humanoid snapshot only between the Pre and Post render events of the same entity;
     * Post removes it.
     */
    private static final Map<Integer, VisibilitySnapshot> VISIBILITY_SNAPSHOTS = new HashMap<>();
    /**
     * Holds hidden animal head parts between Pre and onRenderLivingPostAnimal, keyed by entity id
     * in the same way.
     */
    private static final Map<Integer, AnimalHeadVisibilitySnapshot> ANIMAL_HEAD_SNAPSHOTS = new HashMap<>();

    /**
     * Resolved once when the class loads. A field that cannot be found stays null, getModelPart
     * then yields null, and that model type is not handled as an animal head.
     */
    private static final Field QUADRUPED_HEAD_FIELD = resolveField(QuadrupedModel.class, "f_103492_");
    private static final Field CHICKEN_HEAD_FIELD = resolveField(ChickenModel.class, "f_102381_");
    private static final Field CHICKEN_BEAK_FIELD = resolveField(ChickenModel.class, "f_102387_");
    private static final Field CHICKEN_RED_THING_FIELD = resolveField(ChickenModel.class, "f_102388_");

    private EventHandlerClient() {
    }

    /**
     * Called with the ids carried by a detach packet. Requests for the local player, for an
     * unknown limb index, for a non-living entity or, with showPlayerGibs off, for other players
     * are dropped before any state is created. A limb already in the mask returns early, so a
     * repeated packet neither sprays blood again nor restarts the collapse.
     */
    public static void handleDetachPacket(int entityId, int limbId) {
        Minecraft minecraft = Minecraft.m_91087_();
        if(minecraft.f_91073_ == null)
        {
            return;
        }

        Limb limb = Limb.fromIndex(limbId);
        Entity entity = minecraft.f_91073_.m_6815_(entityId);
        if(limb == null || !(entity instanceof LivingEntity living) || living instanceof LocalPlayer)
        {
            return;
        }

        if(living instanceof Player && !Config.CLIENT.showPlayerGibs.get())
        {
            return;
        }

        // Created lazily; an entity that never loses a limb has no entry, which the render
        // handlers treat as nothing to hide.
        DetachedState state = DETACHED_STATES.computeIfAbsent(entityId, id -> new DetachedState());
        if((state.mask & limb.bit()) != 0)
        {
            return;
        }

        state.mask |= limb.bit();
        // The collapse starts only on the packet that completes the pair of legs; collapseStarted
        // keeps a later packet for another limb from resetting the drop to zero.
        if(state.hasBothLegsDetached() && !state.collapseStarted)
        {
            state.startCollapse();
        }

        // The first burst uses the full bloodCount; repeat splurts from the tick use half of it.
        spawnBlood(living, GibHelper.woundOrigin(living, limb), Config.CLIENT.bloodCount.get());
    }

    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        DetachedState state = DETACHED_STATES.get(event.getEntity().m_19879_());
        if(state == null || state.mask == 0)
        {
            return;
        }

        LivingEntity living = event.getEntity();
        // When hideAnimalHeadParts returns false, as it does for a humanoid model or an unresolved
        // field, control falls through to the humanoid branch below.
        if((state.mask & Limb.HEAD.bit()) != 0 && hideAnimalHeadParts(event.getEntity().m_19879_(), event.getRenderer().m_7200_()))
        {
            return;
        }

        if(event.getRenderer().m_7200_() instanceof HumanoidModel<?> model)
        {
            // The values are read before anything is hidden so Post can put them back exactly,
            // because the changes are made on the renderer's model rather than on the entity.
            boolean headVisible = model.f_102808_.f_104207_;
            boolean hatVisible = model.f_102809_.f_104207_;
            boolean leftArmVisible = model.f_102812_.f_104207_;
            boolean rightArmVisible = model.f_102811_.f_104207_;
            boolean leftLegVisible = model.f_102814_.f_104207_;
            boolean rightLegVisible = model.f_102813_.f_104207_;
            // These default to ItemStack.f_41583_ with their hidden flags false, so Post writes a
            // slot back only when this pass actually emptied it.
            ItemStack headItem = ItemStack.f_41583_;
            ItemStack mainHandItem = ItemStack.f_41583_;
            ItemStack offhandItem = ItemStack.f_41583_;
            boolean headItemHidden = false;
            boolean mainHandItemHidden = false;
            boolean offhandItemHidden = false;
            float bodyXRot = model.f_102810_.f_104203_;
            float leftArmXRot = model.f_102812_.f_104203_;
            float rightArmXRot = model.f_102811_.f_104203_;
            float headY = model.f_102808_.f_104201_;
            float bodyY = model.f_102810_.f_104201_;
            float leftArmY = model.f_102812_.f_104201_;
            float rightArmY = model.f_102811_.f_104201_;
            float headXRot = model.f_102808_.f_104203_;
            float headZ = model.f_102808_.f_104202_;
            float bodyZ = model.f_102810_.f_104202_;
            float leftArmZ = model.f_102812_.f_104202_;
            float rightArmZ = model.f_102811_.f_104202_;

            if((state.mask & Limb.HEAD.bit()) != 0)
            {
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;

                // The item is removed from the entity itself, not just hidden on the model, so it
                // must be written back in Post; the stack from m_41777_ is what the snapshot
                // keeps.
                ItemStack worn = living.m_6844_(EquipmentSlot.HEAD);
                if(!worn.m_41619_())
                {
                    headItem = worn.m_41777_();
                    living.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
                    headItemHidden = true;
                }
            }

            if((state.mask & Limb.LEFT_ARM.bit()) != 0)
            {
                model.f_102812_.f_104207_ = false;

                // Which slot a missing arm empties depends on the entity's main arm; see
                // armEquipmentSlot.
                EquipmentSlot slot = armEquipmentSlot(living, Limb.LEFT_ARM);
                if(slot == EquipmentSlot.MAINHAND)
                {
                    ItemStack worn = living.m_6844_(EquipmentSlot.MAINHAND);
                    if(!worn.m_41619_())
                    {
                        mainHandItem = worn.m_41777_();
                        living.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                        mainHandItemHidden = true;
                    }
                }
                else
                {
                    ItemStack worn = living.m_6844_(EquipmentSlot.OFFHAND);
                    if(!worn.m_41619_())
                    {
                        offhandItem = worn.m_41777_();
                        living.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
                        offhandItemHidden = true;
                    }
                }
            }

            if((state.mask & Limb.RIGHT_ARM.bit()) != 0)
            {
                model.f_102811_.f_104207_ = false;

                EquipmentSlot slot = armEquipmentSlot(living, Limb.RIGHT_ARM);
                if(slot == EquipmentSlot.MAINHAND)
                {
                    ItemStack worn = living.m_6844_(EquipmentSlot.MAINHAND);
                    if(!worn.m_41619_())
                    {
                        mainHandItem = worn.m_41777_();
                        living.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                        mainHandItemHidden = true;
                    }
                }
                else
                {
                    ItemStack worn = living.m_6844_(EquipmentSlot.OFFHAND);
                    if(!worn.m_41619_())
                    {
                        offhandItem = worn.m_41777_();
                        living.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
                        offhandItemHidden = true;
                    }
                }
            }

            if((state.mask & Limb.LEFT_LEG.bit()) != 0)
            {
                model.f_102814_.f_104207_ = false;
            }

            if((state.mask & Limb.RIGHT_LEG.bit()) != 0)
            {
                model.f_102813_.f_104207_ = false;
            }

            // Only with both legs gone is the pose shifted, by the negative of the drop for this
            // frame's partial tick.
            if((state.mask & Limb.LEFT_LEG.bit()) != 0 && (state.mask & Limb.RIGHT_LEG.bit()) != 0)
            {
                event.getPoseStack().m_85837_(0D, -state.collapseDrop(event.getPartialTick()), 0D);
            }

            // Saved even when nothing was hidden, since the mask is non-zero here; Post decides
            // whether to restore by whether an entry exists, not by its contents.
            VisibilitySnapshot snapshot = new VisibilitySnapshot(
                    headVisible,
                    hatVisible,
                    leftArmVisible,
                    rightArmVisible,
                    leftLegVisible,
                    rightLegVisible,
                    headItem,
                    headItemHidden,
                    mainHandItem,
                    mainHandItemHidden,
                    offhandItem,
                    offhandItemHidden,
                    bodyXRot,
                    leftArmXRot,
                    rightArmXRot,
                    headY,
                    bodyY,
                    leftArmY,
                    rightArmY,
                    headXRot,
                    headZ,
                    bodyZ,
                    leftArmZ,
                    rightArmZ);

            VISIBILITY_SNAPSHOTS.put(living.m_19879_(), snapshot);
        }
    }

    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
        if(event.getRenderer().m_7200_() instanceof HumanoidModel<?> model)
        {
            VisibilitySnapshot snapshot = VISIBILITY_SNAPSHOTS.remove(event.getEntity().m_19879_());
            if(snapshot == null)
            {
                return;
            }

            model.f_102808_.f_104207_ = snapshot.headVisible();
            model.f_102809_.f_104207_ = snapshot.hatVisible();
            model.f_102812_.f_104207_ = snapshot.leftArmVisible();
            model.f_102811_.f_104207_ = snapshot.rightArmVisible();
            model.f_102814_.f_104207_ = snapshot.leftLegVisible();
            model.f_102813_.f_104207_ = snapshot.rightLegVisible();

            model.f_102810_.f_104203_ = snapshot.bodyXRot();
            model.f_102812_.f_104203_ = snapshot.leftArmXRot();
            model.f_102811_.f_104203_ = snapshot.rightArmXRot();

            model.f_102808_.f_104203_ = snapshot.headXRot();
            model.f_102808_.f_104201_ = snapshot.headY();
            model.f_102810_.f_104201_ = snapshot.bodyY();
            model.f_102812_.f_104201_ = snapshot.leftArmY();
            model.f_102811_.f_104201_ = snapshot.rightArmY();
            model.f_102808_.f_104202_ = snapshot.headZ();
            model.f_102810_.f_104202_ = snapshot.bodyZ();
            model.f_102812_.f_104202_ = snapshot.leftArmZ();
            model.f_102811_.f_104202_ = snapshot.rightArmZ();

            // Only slots emptied in Pre are written back, so slots that were not cleared keep
            // whatever they hold now.
            if(snapshot.headItemHidden())
            {
                event.getEntity().m_8061_(EquipmentSlot.HEAD, snapshot.headItem());
            }
            if(snapshot.mainHandItemHidden())
            {
                event.getEntity().m_8061_(EquipmentSlot.MAINHAND, snapshot.mainHandItem());
            }
            if(snapshot.offhandItemHidden())
            {
                event.getEntity().m_8061_(EquipmentSlot.OFFHAND, snapshot.offhandItem());
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if(event.phase != TickEvent.Phase.END)
        {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if(minecraft.f_91073_ == null)
        {
            DETACHED_STATES.clear();
            VISIBILITY_SNAPSHOTS.clear();
            ANIMAL_HEAD_SNAPSHOTS.clear();
            return;
        }

        if(minecraft.m_91104_())
        {
            return;
        }

        Iterator<Map.Entry<Integer, DetachedState>> iterator = DETACHED_STATES.entrySet().iterator();
        while(iterator.hasNext())
        {
            Map.Entry<Integer, DetachedState> entry = iterator.next();
            Entity entity = minecraft.f_91073_.m_6815_(entry.getKey());
            LivingEntity living = entity instanceof LivingEntity livingEntity ? livingEntity : null;
            DetachedState state = entry.getValue();

            // This still runs when living is null; spawnDraggingParticles then only resets the
            // budget.
            if(state.hasBothLegsDetached())
            {
                state.tickCollapse();
                spawnDraggingParticles(living, state);
            }

            if(living != null && Config.CLIENT.blood.get() && Config.CLIENT.bloodSplurt.get() && canBleed(living) && living.m_6084_())
            {
                spawnBloodSplurts(living, state);
            }

            // Removed after this last pass, through the iterator so the map is not changed behind
            // the loop.
            if(living == null)
            {
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        DETACHED_STATES.clear();
        VISIBILITY_SNAPSHOTS.clear();
        ANIMAL_HEAD_SNAPSHOTS.clear();
    }

    /**
     * Maps an arm to the slot its item sits in. With the main arm on the left, LEFT_ARM gives
     * MAINHAND and RIGHT_ARM gives OFFHAND; with it on the right the result is reversed.
     */
    private static EquipmentSlot armEquipmentSlot(LivingEntity living, Limb limb) {
        boolean mainHandOnLeft = living.m_5737_() == HumanoidArm.LEFT;
        boolean leftArm = limb == Limb.LEFT_ARM;
        return leftArm == mainHandOnLeft ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    private static boolean canBleed(LivingEntity living) {
        return GibHelper.canBleed(living);
    }

    /**
     * Emits amount particles at origin only when blood is enabled and GibHelper lets the entity
     * bleed; an amount of zero or less emits nothing.
     */
    private static void spawnBlood(LivingEntity living, Vec3 origin, int amount) {
        if(!Config.CLIENT.blood.get() || !canBleed(living))
        {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if(minecraft.f_91073_ == null)
        {
            return;
        }

        // Green blood applies only to non-player entities; players always get red.
        ParticleOptions particleType =
                Config.CLIENT.greenBlood.get() && !(living instanceof Player) ? ModParticles.GREEN_BLOOD.get() : ModParticles.RED_BLOOD.get();

        for(int i = 0; i < amount; i++)
        {
            Vec3 bloodMotion = createBloodMotion(living);
            // Each particle starts at origin raised by up to 0.2 times a random value, with its
            // own motion from createBloodMotion.
            minecraft.f_91073_.m_7106_(particleType,
                    origin.f_82479_,
                    origin.f_82480_ + living.m_217043_().m_188500_() * 0.2D,
                    origin.f_82481_,
                    bloodMotion.f_82479_,
                    bloodMotion.f_82480_,
                    bloodMotion.f_82481_);
        }
    }

    private static Vec3 createBloodMotion(LivingEntity living)
    {
        float burstStrength = 0.3F;
        float yawRadians = living.m_146908_() * 0.017453292F;
        float pitchRadians = living.m_146909_() * 0.017453292F;
        double motionX = -Mth.m_14031_(yawRadians) * Mth.m_14089_(pitchRadians) * burstStrength;
        double motionZ = Mth.m_14089_(yawRadians) * Mth.m_14089_(pitchRadians) * burstStrength;
        double motionY = -Mth.m_14031_(pitchRadians) * burstStrength + 0.1F;

        float spread = 0.02F * living.m_217043_().m_188501_();
        float angle = living.m_217043_().m_188501_() * ((float)Math.PI * 2F);
        motionX += Math.cos(angle) * spread;
        motionY += (living.m_217043_().m_188501_() - living.m_217043_().m_188501_()) * 0.1F;
        motionZ += Math.sin(angle) * spread;

        return living.m_20184_().m_82520_(motionX, motionY, motionZ);
    }

    private static void spawnBloodSplurts(LivingEntity living, DetachedState state)
    {
        if(Config.CLIENT.infiniteBloodParticles.get())
        {
            for(Limb limb : Limb.values())
            {
                float chance = limb == Limb.HEAD ? 0.2F : 0.1F;
                if((state.mask & limb.bit()) != 0 && living.m_217043_().m_188501_() < chance)
                {
                    spawnBlood(living, GibHelper.woundOrigin(living, limb), Math.max(1, Config.CLIENT.bloodCount.get() / 2));
                }
            }

            return;
        }

        for(GibEntity gib : living.m_9236_().m_6443_(GibEntity.class, living.m_20191_().m_82400_(6D), entity -> entity.ownerUuid().filter(living.m_20148_()::equals).isPresent()))
        {
            float chance = gib.limb() == Limb.HEAD ? 0.2F : 0.1F;
            if(!gib.bleeds() || living.m_217043_().m_188501_() >= chance)
            {
                continue;
            }

            spawnBlood(living, GibHelper.woundOrigin(living, gib.limb()), Math.max(1, Config.CLIENT.bloodCount.get() / 2));
        }
    }

    private static void spawnDraggingParticles(LivingEntity living, DetachedState state)
    {
        if(living == null || !living.m_6084_())
        {
            if(state != null)
            {
                state.dragParticleBudget = 0F;
            }
            return;
        }

        // Start spawning dust later in the collapse sequence instead of from the first drop.
        float collapseProgress = state.collapseDrop(1F) / DOUBLE_LEG_AMPUTATION_BODY_DROP;
        if(collapseProgress < 0.65F)
        {
            return;
        }

        Vec3 motion = living.m_20184_();
        double moveX = living.m_20185_() - living.f_19854_;
        double moveZ = living.m_20189_() - living.f_19856_;
        // Takes the larger of the velocity length and the distance moved since the last tick, so
        // dust appears whether the movement shows in the velocity or only as a change of position.
        double horizontalSpeed = Math.max(Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_), Math.sqrt(moveX * moveX + moveZ * moveZ));
        if(horizontalSpeed < 0.005D)
        {
            state.dragParticleBudget = 0F;
            return;
        }

        // Sampled 0.02 below the box value f_82289_. If that block is m_60795_ or renders
        // INVISIBLE, the block from m_7495_ is tried once.
        double contactY = living.m_20191_().f_82289_ - 0.02D;
        BlockPos supportPos = BlockPos.m_274561_(living.m_20185_(), contactY, living.m_20189_());
        BlockState supportState = living.m_9236_().m_8055_(supportPos);
        if(supportState.m_60795_() || supportState.m_60799_() == RenderShape.INVISIBLE)
        {
            supportPos = supportPos.m_7495_();
            supportState = living.m_9236_().m_8055_(supportPos);
        }

        if(supportState.m_60795_() || supportState.m_60799_() == RenderShape.INVISIBLE)
        {
            state.dragParticleBudget = 0F;
            return;
        }

        // Each tick adds horizontalSpeed times 28, capped at 6, so a speed of 0.05 adds 1.4 per
        // tick. The emitted count is subtracted afterwards, so the fractional rest carries to the
        // next tick and slow movement still emits now and then.
        state.dragParticleBudget = Math.min(6.0F, state.dragParticleBudget + (float)(horizontalSpeed * 28.0D));
        int particleCount = Mth.m_14143_(state.dragParticleBudget);
        if(particleCount <= 0)
        {
            return;
        }
        state.dragParticleBudget -= particleCount;

        Minecraft minecraft = Minecraft.m_91087_();
        if(minecraft.f_91073_ == null)
        {
            return;
        }

        // Emit low dust near both stub ends so the collapsed body appears trailing along the ground.
        BlockParticleOption particle = new BlockParticleOption(ParticleTypes.f_123794_, supportState);
        // Particles start just above the support block's y. Each is offset 0.22 to a random side
        // with some jitter and moves against the movement at 0.8 times its size, with a small
        // rise.
        double bodyY = supportPos.m_123342_() + 0.08D;
        for(int i = 0; i < particleCount; i++)
        {
            double side = living.m_217043_().m_188499_() ? 0.22D : -0.22D;

            double x = living.m_20185_() + side + (living.m_217043_().m_188500_() - 0.5D) * 0.12D;
            double y = bodyY + living.m_217043_().m_188500_() * 0.04D;
            double z = living.m_20189_() + (living.m_217043_().m_188500_() - 0.5D) * 0.35D;

            double vx = -moveX * 0.8D + (living.m_217043_().m_188500_() - 0.5D) * 0.03D;
            double vy = 0.03D + living.m_217043_().m_188500_() * 0.03D;
            double vz = -moveZ * 0.8D + (living.m_217043_().m_188500_() - 0.5D) * 0.03D;

            minecraft.f_91073_.m_7106_(particle, x, y, z, vx, vy, vz);
        }
    }

    private static boolean hideAnimalHeadParts(int entityId, Object model)
    {
        if(model instanceof QuadrupedModel<?> quadruped)
        {
            ModelPart head = getModelPart(QUADRUPED_HEAD_FIELD, quadruped);
            if(head == null)
            {
                return false;
            }

            ANIMAL_HEAD_SNAPSHOTS.put(entityId, new AnimalHeadVisibilitySnapshot(head, head.f_104207_, null, false, null, false));
            head.f_104207_ = false;
            return true;
        }

        if(model instanceof ChickenModel<?> chicken)
        {
            ModelPart head = getModelPart(CHICKEN_HEAD_FIELD, chicken);
            ModelPart beak = getModelPart(CHICKEN_BEAK_FIELD, chicken);
            ModelPart redThing = getModelPart(CHICKEN_RED_THING_FIELD, chicken);
            if(head == null || beak == null || redThing == null)
            {
                return false;
            }

            ANIMAL_HEAD_SNAPSHOTS.put(entityId, new AnimalHeadVisibilitySnapshot(head, head.f_104207_, beak, beak.f_104207_, redThing, redThing.f_104207_));
            head.f_104207_ = false;
            beak.f_104207_ = false;
            redThing.f_104207_ = false;
            return true;
        }

        return false;
    }

    private static Field resolveField(Class<?> owner, String name)
    {
        try
        {
            return ObfuscationReflectionHelper.findField(owner, name);
        }
        catch(ObfuscationReflectionHelper.UnableToFindFieldException ignored)
        {
            return null;
        }
    }

    private static ModelPart getModelPart(Field field, Object instance)
    {
        if(field == null)
        {
            return null;
        }

        try
        {
            return (ModelPart)field.get(instance);
        }
        catch(IllegalAccessException ignored)
        {
            return null;
        }
    }

    @SubscribeEvent
    public static void onRenderLivingPostAnimal(RenderLivingEvent.Post<?, ?> event)
    {
        AnimalHeadVisibilitySnapshot animalSnapshot = ANIMAL_HEAD_SNAPSHOTS.remove(event.getEntity().m_19879_());
        if(animalSnapshot != null)
        {
            animalSnapshot.restore();
        }
    }

    /**
     * Holds the ModelPart objects themselves, so restore writes back to the same parts that were
     * hidden. beak and redThing are null for quadrupeds, and restore skips them.
     */
    private record AnimalHeadVisibilitySnapshot(
            ModelPart head,
            boolean headVisible,
            ModelPart beak,
            boolean beakVisible,
            ModelPart redThing,
            boolean redThingVisible
    ) {
        private void restore()
        {
            head.f_104207_ = headVisible;
            if(beak != null)
            {
                beak.f_104207_ = beakVisible;
            }
            if(redThing != null)
            {
                redThing.f_104207_ = redThingVisible;
            }
        }
    }

    /**
     * Everything the humanoid Pre pass read or cleared; each Hidden flag says whether the matching
     * item must be written back.
     */
    private record VisibilitySnapshot(
            boolean headVisible,
            boolean hatVisible,
            boolean leftArmVisible,
            boolean rightArmVisible,
            boolean leftLegVisible,
            boolean rightLegVisible,
            ItemStack headItem,
            boolean headItemHidden,
            ItemStack mainHandItem,
            boolean mainHandItemHidden,
            ItemStack offhandItem,
            boolean offhandItemHidden,
            float bodyXRot,
            float leftArmXRot,
            float rightArmXRot,
            float headY,
            float bodyY,
            float leftArmY,
            float rightArmY,
            float headXRot,
            float headZ,
            float bodyZ,
            float leftArmZ,
            float rightArmZ
    ) {
    }

    /**
     * Per-entity record. mask holds the Limb.bit() values of detached limbs. The collapse fields
     * advance once per tick and are read per frame, and dragParticleBudget carries fractional
     * particle counts between ticks.
     */
    private static final class DetachedState
    {
        private int mask;
        private boolean collapseStarted;
        private float collapseDrop;
        private float previousCollapseDrop;
        private float collapseVelocity;
        private float dragParticleBudget;

        private boolean hasBothLegsDetached()
        {
            return (mask & Limb.LEFT_LEG.bit()) != 0 && (mask & Limb.RIGHT_LEG.bit()) != 0;
        }

        private void startCollapse()
        {
            this.collapseStarted = true;
            this.collapseDrop = 0F;
            this.previousCollapseDrop = 0F;
            this.collapseVelocity = 0F;
        }

        /**
         * previousCollapseDrop is saved first so collapseDrop(partialTick) can blend the last two
         * ticks. Once the cap is reached the drop stays fixed and the velocity is zeroed.
         */
        private void tickCollapse()
        {
            this.previousCollapseDrop = this.collapseDrop;
            if(this.collapseDrop >= DOUBLE_LEG_AMPUTATION_BODY_DROP)
            {
                this.collapseDrop = DOUBLE_LEG_AMPUTATION_BODY_DROP;
                this.collapseVelocity = 0F;
                return;
            }

            this.collapseVelocity += DOUBLE_LEG_AMPUTATION_DROP_GRAVITY;
            this.collapseDrop = Math.min(DOUBLE_LEG_AMPUTATION_BODY_DROP, this.collapseDrop + this.collapseVelocity);
        }

        /**
         * Returns 0 unless both legs are detached, and the full drop if the collapse was never
         * started. Otherwise it returns Mth.m_14179_ of partialTick between previousCollapseDrop
         * and collapseDrop; spawnDraggingParticles passes 1F here.
         */
        private float collapseDrop(float partialTick)
        {
            if(!this.hasBothLegsDetached())
            {
                return 0F;
            }
            if(!this.collapseStarted)
            {
                return DOUBLE_LEG_AMPUTATION_BODY_DROP;
            }
            return Mth.m_14179_(partialTick, this.previousCollapseDrop, this.collapseDrop);
        }
    }
}
