// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

import java.util.ArrayList;
import java.util.List;

/** Plays nothing aloud: keeps the sounds playing, ticks the tickable ones and drops those that stopped. */
public class SoundManager
{
    public final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance sound) { playing.add(sound); }

    public void tick()
    {
        for(SoundInstance sound : new ArrayList<>(playing))
        {
            if(sound instanceof AbstractTickableSoundInstance tickable)
            {
                tickable.tick();
                if(tickable.isStopped()) playing.remove(sound);
            }
        }
    }
}
