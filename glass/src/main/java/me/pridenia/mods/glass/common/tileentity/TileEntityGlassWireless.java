/*
 * Wireless glass block entity that runs the base tick and then counts its own ticks.
 */
package me.pridenia.mods.glass.common.tileentity;

import me.pridenia.mods.glass.GeneralLaymansAestheticSpyingScreen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityGlassWireless extends TileEntityGlassBase
{
    public int ticks;
    public int users;

    public TileEntityGlassWireless(BlockPos pos, BlockState state)
    {
        super(GeneralLaymansAestheticSpyingScreen.TE_GLASS_WIRELESS.get(), pos, state);
    }

    @Override
    public void tick()
    {
        super.tick();
        // Counts up by one per tick after the base logic, with no reset here.
        ticks++;
    }

}
