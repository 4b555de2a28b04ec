// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class EntityLeaveLevelEvent extends Event
{
    private final Entity entity;
    private final Level level;

    public EntityLeaveLevelEvent(Entity entity, Level level)
    {
        this.entity = entity;
        this.level = level;
    }

    public Entity getEntity() { return entity; }
    public Level getLevel() { return level; }
}
