// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource
{
    private final String type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(String type, Entity directEntity, Entity causingEntity)
    {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /**
     * String here; the game returns a DamageType.
     */
    public String type() { return type; }
    public Entity m_7640_() { return directEntity; } // getDirectEntity
    public Entity m_7639_() { return causingEntity; } // getEntity
}
