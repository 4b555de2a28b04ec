// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/** Health, equipment by slot and attributes; hurt fires LivingHurtEvent, then takes the (possibly changed) amount off the health. */
public abstract class LivingEntity extends Entity
{
    public float f_20883_; // yBodyRot
    public float yHeadRot, yHeadRotO;
    private float health = 20.0F;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level)
    {
        super(type, level);
        attributes.put(Attributes.f_22279_, new AttributeInstance(0.25D));
    }

    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }

    public float m_21223_() { return health; } // getHealth
    /**
     * The game also caps health at the max-health attribute; this stub only clamps below at 0.
     */
    public void m_21153_(float health) { this.health = Math.max(0F, health); } // setHealth

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0F; } // isAlive

    @Override
    public boolean m_6469_(DamageSource source, float amount) // hurt
    {
        // No armor, invulnerability time or death handling follows here, unlike the game; health
        // just drops by the event's amount.
        if(m_9236_().m_5776_() || !m_6084_()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if(MinecraftForge.EVENT_BUS.post(event)) return false;
        m_21153_(health - event.getAmount());
        return true;
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); } // getItemBySlot
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); } // setItemSlot
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); } // getMainHandItem
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); } // getAttribute
    public boolean m_6162_() { return false; } // isBaby
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; } // getMainArm
}
