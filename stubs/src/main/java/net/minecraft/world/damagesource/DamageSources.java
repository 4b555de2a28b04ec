// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources
{
    public DamageSource m_287172_() { return new DamageSource("genericKill", null, null); } // genericKill
    public DamageSource m_269333_(LivingEntity attacker) { return new DamageSource("mob", attacker, attacker); } // mobAttack
    public DamageSource m_269299_(Entity arrow, Entity owner) { return new DamageSource("arrow", arrow, owner); } // arrow
}
