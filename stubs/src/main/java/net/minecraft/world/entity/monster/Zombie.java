// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Zombie extends Mob
{
    private boolean baby;

    public Zombie(EntityType<? extends Zombie> type, Level level)
    {
        super(type, level);
    }

    /**
     * This only stores the flag; the game also changes the speed modifier.
     */
    public void m_6863_(boolean baby) { this.baby = baby; } // setBaby

    @Override
    public boolean m_6162_() { return baby; }
}
