// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** An entity: id, uuid, position, rotation, motion, size and box, synced data; moves with gravity-free vertical collision against the level's blocks. */
public abstract class Entity
{
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private Level level;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData(); // entityData
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    public boolean f_19811_; // noCulling
    public boolean f_19850_; // blocksBuilding
    public int f_19797_; // tickCount
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    public float f_19859_, f_19860_; // yRotO, xRotO
    public double xo, yo, zo; // the 1.21 names of the previous tick's position and rotation
    public float yRotO, xRotO;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean onGround, noGravity, removed;
    private EntityDimensions dimensions;
    private AABB bb;

    public Entity(EntityType<?> type, Level level)
    {
        this.type = type;
        this.level = level;
        // A null type falls back to 0.6 by 1.8 here; the game's constructor reads the type's
        // dimensions with no such fallback.
        this.dimensions = type == null ? EntityDimensions.m_20398_(0.6F, 1.8F) : type.m_20680_();
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected void m_8097_() {} // defineSynchedData
    protected void m_7378_(CompoundTag tag) {} // readAdditionalSaveData
    protected void m_7380_(CompoundTag tag) {} // addAdditionalSaveData
    public Packet<ClientGamePacketListener> m_5654_() { return null; } // getAddEntityPacket: the stand-in host copies entities itself

    /**
     * Empty here, unlike the game's tick, so the previous-tick position and rotation fields change
     * only when set directly.
     */
    public void m_8119_() {} // tick

    public int m_19879_() { return id; } // getId
    public int getId() { return id; }
    public Level level() { return level; }
    public double getX() { return m_20185_(); }
    public double getY() { return m_20186_(); }
    public double getZ() { return m_20189_(); }
    public float getEyeHeight() { return m_20192_(); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public float getXRot() { return xRot; }
    public float getViewYRot(float partialTick) { return partialTick == 1.0F ? yRot : yRotO + (yRot - yRotO) * partialTick; }
    public float getViewXRot(float partialTick) { return partialTick == 1.0F ? xRot : xRotO + (xRot - xRotO) * partialTick; }
    public net.minecraft.core.Direction getDirection() { return net.minecraft.core.Direction.fromYRot(yRot); }
    public boolean isRemoved() { return removed; }

    public void moveTo(double x, double y, double z, float yRot, float xRot)
    {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
    public void m_20234_(int id) { this.id = id; } // setId
    public UUID m_20148_() { return uuid; } // getUUID
    public void m_20084_(UUID uuid) { this.uuid = uuid; } // setUUID
    public EntityType<?> m_6095_() { return type; } // getType
    public Level m_9236_() { return level; } // level
    public RandomSource m_217043_() { return f_19796_; } // getRandom
    public SynchedEntityData m_20088_() { return f_19804_; } // getEntityData

    public void m_6034_(double x, double y, double z) // setPos
    {
        position = new Vec3(x, y, z);
        bb = new AABB(x - dimensions.f_20377_ / 2, y, z - dimensions.f_20377_ / 2, x + dimensions.f_20377_ / 2, y + dimensions.f_20378_, z + dimensions.f_20377_ / 2);
    }
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); } // setPos
    public Vec3 m_20182_() { return position; } // position
    public double m_20185_() { return position.f_82479_; } // getX
    public double m_20186_() { return position.f_82480_; } // getY
    public double m_20189_() { return position.f_82481_; } // getZ
    public BlockPos m_20183_() { return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_()); } // blockPosition
    public AABB m_20191_() { return bb; } // getBoundingBox
    public float m_20205_() { return dimensions.f_20377_; } // getBbWidth
    public float m_20206_() { return dimensions.f_20378_; } // getBbHeight
    public float m_20192_() { return dimensions.f_20378_ * 0.85F; } // getEyeHeight
    public Vec3 m_146892_() { return position.m_82520_(0, m_20192_(), 0); } // getEyePosition

    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146922_(float yRot) { this.yRot = yRot; } // setYRot
    public void m_146926_(float xRot) { this.xRot = xRot; } // setXRot
    public float m_6080_() { return yRot; } // getYHeadRot
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); } // getLookAngle

    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void m_20256_(Vec3 motion) { deltaMovement = motion; } // setDeltaMovement
    public boolean m_20096_() { return onGround; } // onGround
    public void m_6853_(boolean onGround) { this.onGround = onGround; } // setOnGround
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity
    public boolean m_20068_() { return noGravity; } // isNoGravity

    /** Stands on the block below when that block is not air. */
    public boolean m_287201_(BlockPos pos) { return !level.m_8055_(pos).m_60795_(); } // isSupportedBy

    /** Moves by the motion; falling into a solid block stops on its top, sets onGround and zeroes the vertical motion. */
    public void m_6478_(MoverType type, Vec3 motion) // move
    {
        double y = m_20186_() + motion.f_82480_;
        BlockPos below = BlockPos.m_274561_(m_20185_() + motion.f_82479_, y, m_20189_() + motion.f_82481_);
        boolean landed = motion.f_82480_ < 0 && !level.m_8055_(below).m_60795_();
        if(landed)
        {
            y = below.m_123342_() + 1;
            deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        }
        // The game clears onGround when no downward collision happens; here zero vertical motion
        // keeps the old flag, and only the destination block is tested, with no sideways or
        // ceiling collision.
        onGround = landed || (motion.f_82480_ == 0 && onGround);
        m_6034_(m_20185_() + motion.f_82479_, y, m_20189_() + motion.f_82481_);
    }

    public EntityDimensions m_6972_(Pose pose) { return type == null ? dimensions : type.m_20680_(); } // getDimensions
    public void m_6210_() // refreshDimensions
    {
        dimensions = m_6972_(Pose.STANDING);
        m_146884_(position);
    }

    /**
     * LivingEntity here does not override these, so living entities report false as well, while
     * the game's living entities are pushable and pickable while alive.
     */
    public boolean m_6094_() { return false; } // isPushable
    public boolean m_5829_() { return false; } // canBeCollidedWith
    public boolean m_6087_() { return false; } // isPickable

    /** Pushed apart from another entity, as entity collision does. */
    public void m_7334_(Entity other) // push
    {
        double dx = m_20185_() - other.m_20185_(), dz = m_20189_() - other.m_20189_();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if(d >= 0.01D)
        {
            d = Math.sqrt(d);
            double scale = Math.min(1.0D, 1.0D / d) * 0.05D / d;
            deltaMovement = deltaMovement.m_82520_(dx * scale, 0, dz * scale);
        }
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt
    public boolean m_6084_() { return !removed; } // isAlive
    public boolean m_213877_() { return removed; } // isRemoved
    public void m_146870_() // discard
    {
        removed = true;
        level.removeEntity(this);
    }

    public Component m_7755_() { return Component.m_237115_(type.m_20675_()); } // getName

    /** Saves position, rotation, motion, uuid and the subclass's data, as a level save does. */
    public CompoundTag m_20240_(CompoundTag tag) // saveWithoutId
    {
        tag.m_128365_("Pos", vec(position));
        tag.m_128365_("Motion", vec(deltaMovement));
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128379_("OnGround", onGround);
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) // load
    {
        m_146884_(unvec(tag.m_128469_("Pos")));
        deltaMovement = unvec(tag.m_128469_("Motion"));
        yRot = tag.m_128457_("YRot");
        xRot = tag.m_128457_("XRot");
        onGround = tag.m_128471_("OnGround");
        uuid = tag.m_128342_("UUID");
        m_7378_(tag);
    }

    private static CompoundTag vec(Vec3 v)
    {
        CompoundTag tag = new CompoundTag();
        tag.func_74780_a("x", v.f_82479_);
        tag.func_74780_a("y", v.f_82480_);
        tag.func_74780_a("z", v.f_82481_);
        return tag;
    }

    private static Vec3 unvec(CompoundTag tag) { return new Vec3(tag.func_74769_h("x"), tag.func_74769_h("y"), tag.func_74769_h("z")); }
}
