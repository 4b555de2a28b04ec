// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource
{
    public final String field_76373_n; // damageType
    private final Entity source;

    public DamageSource(String type, Entity source)
    {
        this.field_76373_n = type;
        this.source = source;
    }

    public static DamageSource func_76365_a(EntityPlayer player) { return new DamageSource("player", player); } // causePlayerDamage
    public Entity func_76346_g() { return source; } // getTrueSource
}
