// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model
{
}
