// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.entity;

import net.minecraft.util.DamageSource;

/** A part of a larger entity: hits on it go to its parent. */
public class MultiPartEntityPart extends Entity
{
    public final IEntityMultiPart field_70259_a; // parent
    public final String field_146032_b; // partName

    public MultiPartEntityPart(IEntityMultiPart parent, String partName, float width, float height)
    {
        super(parent.func_82194_d());
        this.field_70259_a = parent;
        this.field_146032_b = partName;
        this.field_70130_N = width;
        this.field_70131_O = height;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        // No invulnerability check here, unlike the game's.
        return field_70259_a.func_70965_a(this, source, amount);
    }
}
