/*
 * Implements a thrown body-part entity built from a living owner and a Limb. The constructor
 * stores the limb, appearance, owner UUID, bleed flag, equipment copies and the owner's name key
 * in synced data, then places and launches it using GibHelper. Each m_8119_ call moves it under
 * gravity and drag, spins it while airborne and settles its pitch toward -90 on the ground. It
 * counts ground time to drive the fade in alpha() and removal, pushes entities around it, and
 * writes and reads the same values through a CompoundTag.
 */
package me.pridenia.mods.mobamputation.common.entity;

import java.util.Optional;
import java.util.UUID;

import me.pridenia.mods.mobamputation.common.Limb;
import me.pridenia.mods.mobamputation.common.core.Config;
import me.pridenia.mods.mobamputation.common.init.ModEntities;
import me.pridenia.mods.mobamputation.common.util.GibHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class GibEntity extends Entity
{
    /**
     * Seven synced values registered against GibEntity; each one gets a default in m_8097_, which
     * must keep defining all of them before any getter reads one.
     */
    private static final EntityDataAccessor<Integer> DATA_LIMB = SynchedEntityData.m_135353_(GibEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_APPEARANCE = SynchedEntityData.m_135353_(GibEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER = SynchedEntityData.m_135353_(GibEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Boolean> DATA_BLEEDS = SynchedEntityData.m_135353_(GibEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<ItemStack> DATA_HEAD_ITEM = SynchedEntityData.m_135353_(GibEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> DATA_ARM_ITEM = SynchedEntityData.m_135353_(GibEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<String> DATA_SOURCE_NAME_KEY = SynchedEntityData.m_135353_(GibEntity.class, EntityDataSerializers.f_135030_);

    /**
     * Degrees added to pitch and yaw on each airborne step, scaled by 0.98 every such step, so a
     * spin of 20 drops to about 9.9 after 35 steps in the air.
     */
    private float pitchSpin;
    private float yawSpin;
    /**
     * Rises by one per step spent on the ground and falls by one per step in the air, never below
     * 0; alpha() and the removal check both read it.
     */
    private int groundTime;

    public GibEntity(EntityType<? extends GibEntity> type, Level level)
    {
        super(type, level);
        this.f_19811_ = true;
        this.f_19850_ = true;
        this.m_20242_(false);
    }

    /**
     * The held item for the head or arm slot is captured only when the limb matches, and every
     * other case stores ItemStack.f_41583_, so at most one of the two item values is filled.
     */
    public GibEntity(Level level, LivingEntity owner, Limb limb)
    {
        this(ModEntities.GIB.get(), level);
        this.f_19804_.m_135381_(DATA_LIMB, limb.ordinal());
        this.f_19804_.m_135381_(DATA_APPEARANCE, GibHelper.appearanceFor(owner).ordinal());
        this.f_19804_.m_135381_(DATA_OWNER, Optional.of(owner.m_20148_()));
        this.f_19804_.m_135381_(DATA_BLEEDS, GibHelper.canBleed(owner));
        this.f_19804_.m_135381_(DATA_HEAD_ITEM, limb == Limb.HEAD ? owner.m_6844_(EquipmentSlot.HEAD).m_41777_() : ItemStack.f_41583_);
        this.f_19804_.m_135381_(DATA_ARM_ITEM, limb.isArm() ? owner.m_6844_(GibHelper.armEquipmentSlot(owner, limb)).m_41777_() : ItemStack.f_41583_);
        this.f_19804_.m_135381_(DATA_SOURCE_NAME_KEY, owner.m_6095_().m_20675_());

        Vec3 origin = GibHelper.limbOrigin(owner, limb);
        this.m_146884_(origin);
        this.m_146922_(owner.m_6080_());
        // A head keeps the owner's pitch while every other limb starts at -90, the same angle the
        // ground settling moves toward.
        this.m_146926_(limb == Limb.HEAD ? owner.m_146909_() : -90.0F);
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
        this.m_20256_(GibHelper.launchVelocity(owner, limb));
        this.pitchSpin = GibHelper.pitchSpin(owner, limb);
        this.yawSpin = GibHelper.yawSpin(owner, limb);
        this.m_6210_();
    }

    @Override
    protected void m_8097_()
    {
        // The ZOMBIE appearance and the zombie name key form a matching pair, so an entity whose
        // data is never set still names itself consistently.
        this.f_19804_.m_135372_(DATA_LIMB, Limb.HEAD.ordinal());
        this.f_19804_.m_135372_(DATA_APPEARANCE, Appearance.ZOMBIE.ordinal());
        this.f_19804_.m_135372_(DATA_OWNER, Optional.empty());
        this.f_19804_.m_135372_(DATA_BLEEDS, false);
        this.f_19804_.m_135372_(DATA_HEAD_ITEM, ItemStack.f_41583_);
        this.f_19804_.m_135372_(DATA_ARM_ITEM, ItemStack.f_41583_);
        this.f_19804_.m_135372_(DATA_SOURCE_NAME_KEY, "entity.minecraft.zombie");
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        // The position and rotation from before this step are recorded first, so the step's
        // movement happens after them.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();

        if(this.m_20096_() && !this.m_287201_(this.m_20183_().m_7495_()))
        {
            this.m_6853_(false);
        }

        Vec3 motion = this.m_20184_();
        this.m_6478_(MoverType.SELF, motion);
        Vec3 updatedMotion = this.m_20184_();
        // Gravity comes before drag, so from rest the vertical speed becomes (0 - 0.08) * 0.98 =
        // -0.0784, while horizontal speed keeps 91% per step.
        updatedMotion = updatedMotion.m_82520_(0.0D, -0.08D, 0.0D);
        updatedMotion = new Vec3(updatedMotion.f_82479_ * 0.91D, updatedMotion.f_82480_ * 0.98D, updatedMotion.f_82481_ * 0.91D);

        if(this.m_20096_())
        {
            this.groundTime++;
            // The gap to -90 is halved on each ground step, measured from pitch % 360: a pitch of
            // 30 goes to -30, then -60, then -75.
            this.m_146926_(this.m_146909_() + (-90.0F - this.m_146909_() % 360.0F) * 0.5F);
            // On the ground all three axes lose a further 20%, so horizontal speed keeps 0.91 *
            // 0.8 = 0.728 of its value per step.
            updatedMotion = new Vec3(updatedMotion.f_82479_ * 0.8D, updatedMotion.f_82480_ * 0.8D, updatedMotion.f_82481_ * 0.8D);
        }
        else
        {
            this.groundTime = Math.max(0, this.groundTime - 1);
            this.m_146926_(this.m_146909_() + this.pitchSpin);
            this.m_146922_(this.m_146908_() + this.yawSpin);
            this.pitchSpin *= 0.98F;
            this.yawSpin *= 0.98F;
        }

        this.m_20256_(updatedMotion);

        // Pushing and the removal check run only when m_5776_ returns false; removal follows after
        // more than gibTime steps in total, or once groundTime passes gibGroundTime + 20.
        if(!this.m_9236_().m_5776_())
        {
            this.pushNearbyEntities();
            // the extra 20 ticks leave room for the fade-out in alpha()
            if(this.f_19797_ > Config.COMMON.gibTime.get() || this.groundTime > Config.COMMON.gibGroundTime.get() + 20)
            {
                this.m_146870_();
            }
        }
    }

    private void pushNearbyEntities()
    {
        // The box grows by 0.15 on each horizontal side and not at all vertically, and because
        // m_6094_ returns true here, other gibs inside it are pushed as well.
        for(Entity entity : this.m_9236_().m_6249_(this, this.m_20191_().m_82377_(0.15D, 0.0D, 0.15D), Entity::m_6094_))
        {
            entity.m_7334_(this);
        }
    }

    @Override
    public boolean m_6094_()
    {
        return true;
    }

    @Override
    public boolean m_5829_()
    {
        return this.m_6084_();
    }

    @Override
    public boolean m_6087_()
    {
        return this.m_6084_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose)
    {
        // Heads are sized by appearance, legs are 0.25 by 0.38, and every other limb is 0.20 by
        // 0.25.
        Limb limb = this.limb();
        if(limb == Limb.HEAD)
        {
            return switch(this.appearance())
            {
                case COW -> EntityDimensions.m_20398_(0.62F, 0.55F);
                case PIG, SHEEP -> EntityDimensions.m_20398_(0.50F, 0.50F);
                case CHICKEN -> EntityDimensions.m_20398_(0.28F, 0.34F);
                // Any appearance without its own case, such as ZOMBIE or PLAYER, gets 0.50 by
                // 0.50, and the three skeleton kinds get 0.55 by 0.44.
                default -> isSkeletonAppearance(this.appearance()) ? EntityDimensions.m_20398_(0.55F, 0.44F) : EntityDimensions.m_20398_(0.50F, 0.50F);
            };
        }
        if(limb.isLeg())
        {
            return EntityDimensions.m_20398_(0.25F, 0.38F);
        }
        return EntityDimensions.m_20398_(0.20F, 0.25F);
    }

    @Override
    protected void m_7378_(CompoundTag tag)
    {
        // Limb and appearance come back as raw ordinals; appearance() clamps a value that is out
        // of range when it is read.
        this.f_19804_.m_135381_(DATA_LIMB, tag.m_128451_("Limb"));
        this.f_19804_.m_135381_(DATA_APPEARANCE, tag.m_128451_("Appearance"));
        this.f_19804_.m_135381_(DATA_BLEEDS, tag.m_128471_("Bleeds"));
        this.f_19804_.m_135381_(DATA_HEAD_ITEM, tag.m_128441_("HeadItem") ? ItemStack.m_41712_(tag.m_128469_("HeadItem")) : ItemStack.f_41583_);
        this.f_19804_.m_135381_(DATA_ARM_ITEM, tag.m_128441_("ArmItem") ? ItemStack.m_41712_(tag.m_128469_("ArmItem")) : ItemStack.f_41583_);
        // When SourceNameKey is missing, the fallback comes from the appearance set two lines
        // above, so that line must run first.
        this.f_19804_.m_135381_(DATA_SOURCE_NAME_KEY, tag.m_128441_("SourceNameKey") ? tag.m_128461_("SourceNameKey") : this.appearance().defaultEntityTranslationKey());

        // Without an Owner entry, DATA_OWNER keeps whatever it already held, which is
        // Optional.empty() from m_8097_ on a new entity.
        if(tag.m_128403_("Owner"))
        {
            this.f_19804_.m_135381_(DATA_OWNER, Optional.of(tag.m_128342_("Owner")));
        }

        this.pitchSpin = tag.m_128457_("PitchSpin");
        this.yawSpin = tag.m_128457_("YawSpin");
        this.groundTime = tag.m_128451_("GroundTime");

        // Runs after every synced value is loaded, since m_6972_ reads the limb and appearance.
        this.m_6210_();
    }

    @Override
    protected void m_7380_(CompoundTag tag)
    {
        tag.m_128405_("Limb", this.f_19804_.m_135370_(DATA_LIMB));
        tag.m_128405_("Appearance", this.f_19804_.m_135370_(DATA_APPEARANCE));
        tag.m_128379_("Bleeds", this.f_19804_.m_135370_(DATA_BLEEDS));
        // The item entries are written only for non-empty stacks, and loading turns a missing key
        // back into ItemStack.f_41583_.
        if(!this.headItem().m_41619_())
        {
            tag.m_128365_("HeadItem", this.headItem().m_41739_(new CompoundTag()));
        }
        if(!this.armItem().m_41619_())
        {
            tag.m_128365_("ArmItem", this.armItem().m_41739_(new CompoundTag()));
        }
        tag.m_128359_("SourceNameKey", this.sourceNameKey());
        this.ownerUuid().ifPresent(uuid -> tag.m_128362_("Owner", uuid));
        tag.m_128350_("PitchSpin", this.pitchSpin);
        tag.m_128350_("YawSpin", this.yawSpin);
        tag.m_128405_("GroundTime", this.groundTime);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public Limb limb()
    {
        return Limb.fromIndex(this.f_19804_.m_135370_(DATA_LIMB));
    }

    public Appearance appearance()
    {
        // An out-of-range stored ordinal is clamped instead of failing: 15 becomes 11 (CHICKEN)
        // and -1 becomes 0 (ZOMBIE).
        int ordinal = Mth.m_14045_(this.f_19804_.m_135370_(DATA_APPEARANCE), 0, Appearance.values().length - 1);
        return Appearance.values()[ordinal];
    }

    public Optional<UUID> ownerUuid()
    {
        return this.f_19804_.m_135370_(DATA_OWNER);
    }

    public boolean bleeds()
    {
        return this.f_19804_.m_135370_(DATA_BLEEDS);
    }

    public ItemStack headItem()
    {
        return this.f_19804_.m_135370_(DATA_HEAD_ITEM);
    }

    public ItemStack armItem()
    {
        return this.f_19804_.m_135370_(DATA_ARM_ITEM);
    }

    public float alpha(float partialTick)
    {
        int groundFadeStart = Config.COMMON.gibGroundTime.get();
        if(this.groundTime <= groundFadeStart)
        {
            return 1.0F;
        }
        // The fade lasts 20 steps after gibGroundTime, with partialTick smoothing it between
        // steps; with gibGroundTime 100, groundTime 110 and partialTick 0.5 this gives 1 - 10.5 /
        // 20 = 0.475, and it reaches 0 at groundTime 120.
        return Mth.m_14036_(1.0F - (this.groundTime - groundFadeStart + partialTick) / 20.0F, 0.0F, 1.0F);
    }

    public String sourceNameKey()
    {
        String key = this.f_19804_.m_135370_(DATA_SOURCE_NAME_KEY);
        // A null or blank synced key falls back to the appearance's default key, so the name built
        // in m_7755_ always has a key to look up.
        return key != null && !key.isBlank() ? key : this.appearance().defaultEntityTranslationKey();
    }

    @Override
    public Component m_7755_()
    {
        // Fills the entity.mobamputation.gib.named translation with the source entity's translated
        // name and the limb's display name.
        return Component.m_237110_("entity.mobamputation.gib.named", Component.m_237115_(this.sourceNameKey()), this.limb().displayName());
    }

    public enum Appearance
    {
        ZOMBIE,
        HUSK,
        DROWNED,
        ZOMBIE_VILLAGER,
        SKELETON,
        STRAY,
        WITHER_SKELETON,
        PLAYER,
        COW,
        PIG,
        SHEEP,
        CHICKEN;

        /**
         * Every constant maps to its own entity.minecraft key; the switch has no default, so a new
         * constant must be given a case here.
         */
        public String defaultEntityTranslationKey()
        {
            return switch(this)
            {
                case COW -> "entity.minecraft.cow";
                case PIG -> "entity.minecraft.pig";
                case SHEEP -> "entity.minecraft.sheep";
                case CHICKEN -> "entity.minecraft.chicken";
                case ZOMBIE -> "entity.minecraft.zombie";
                case HUSK -> "entity.minecraft.husk";
                case DROWNED -> "entity.minecraft.drowned";
                case ZOMBIE_VILLAGER -> "entity.minecraft.zombie_villager";
                case SKELETON -> "entity.minecraft.skeleton";
                case STRAY -> "entity.minecraft.stray";
                case WITHER_SKELETON -> "entity.minecraft.wither_skeleton";
                case PLAYER -> "entity.minecraft.player";
            };
        }
    }

    /**
     * Used by m_6972_ to give the three skeleton kinds their own head size.
     */
    public static boolean isSkeletonAppearance(Appearance appearance)
    {
        return appearance == Appearance.SKELETON || appearance == Appearance.STRAY || appearance == Appearance.WITHER_SKELETON;
    }
}
