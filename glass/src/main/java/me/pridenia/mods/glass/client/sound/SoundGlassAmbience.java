/*
 * Plays a looping sound tied to one TerminalPlacement. It starts at the corner of the placement
 * master's block, and on each tick it moves to the centre of whichever active glass block is
 * nearest the camera entity's eyes. It stops itself once EventHandlerClient.terminalPlacements no
 * longer holds the placement among its values, so it lasts only as long as the placement stays
 * registered there.
 */
package me.pridenia.mods.glass.client.sound;

import me.pridenia.mods.glass.client.core.EventHandlerClient;
import me.pridenia.mods.glass.client.portal.TerminalPlacement;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassBase;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

@SuppressWarnings("WeakerAccess")
public class SoundGlassAmbience extends AbstractTickableSoundInstance
{
    public final TerminalPlacement placement;

    public SoundGlassAmbience(SoundEvent soundIn, SoundSource categoryIn, float volume, float pitch, TerminalPlacement placement)
    {
        super(soundIn, categoryIn, SoundInstance.createUnseededRandom());
        this.volume = volume;
        this.pitch = pitch;
        // Looping with zero delay keeps the sound playing continuously until tick calls stop.
        this.looping = true;
        this.delay = 0;
        // The start position is the master's block corner, not its centre. The first tick that has
        // a camera entity and an active block moves it to a block centre.
        this.x = placement.master.getBlockPos().getX();
        this.y = placement.master.getBlockPos().getY();
        this.z = placement.master.getBlockPos().getZ();
        this.placement = placement;
    }

    @Override
    public void tick()
    {
        if(!EventHandlerClient.terminalPlacements.containsValue(placement)) //do the placement still exists
        {
            // Returning right after stop skips the position search for a sound that is ending.
            this.stop();
            return;
        }
        //move sound to closest position
        Entity ent = Minecraft.getInstance().getCameraEntity();

        // With no camera entity, the sound keeps its last position.
        if(ent != null)
        {
            BlockPos closest = null;
            double minDist = Double.MAX_VALUE; //can't be any higher than this.

            for(TileEntityGlassBase base : placement.activeBlocks)
            {
                double dx = ent.getX() - (base.getBlockPos().getX() + 0.5D);
                // The distance is measured from the entity's eye height, not its feet, to each
                // block centre.
                double dy = ent.getY() + ent.getEyeHeight() - (base.getBlockPos().getY() + 0.5D);
                double dz = ent.getZ() - (base.getBlockPos().getZ() + 0.5D);
                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

                // The comparison is strict, so on a tie the block found first in activeBlocks
                // wins.
                if(distance < minDist)
                {
                    minDist = distance;
                    closest = base.getBlockPos();
                }
            }

            // closest stays null when activeBlocks is empty, which leaves the previous position
            // unchanged.
            if(closest != null)
            {
                this.x = closest.getX() + 0.5D;
                this.y = closest.getY() + 0.5D;
                this.z = closest.getZ() + 0.5D;
            }
        }
    }
}
