// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

/** Plays nothing: records each sound it is asked to play. */
public class SoundHandler
{
    public final List<ISound> played = new ArrayList<>();

    public void func_147682_a(ISound sound) { played.add(sound); } // playSound
}
