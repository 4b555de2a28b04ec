// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public abstract class PositionedSound implements ISound
{
    protected final ResourceLocation field_184367_a; // positionedSoundLocation
    protected final SoundCategory field_184368_b; // category
    protected float field_147662_b = 1.0F; // volume
    protected float field_147663_c = 1.0F; // pitch
    protected boolean field_147659_g; // repeat

    protected PositionedSound(SoundEvent sound, SoundCategory category)
    {
        this.field_184367_a = sound.func_187503_a();
        this.field_184368_b = category;
    }

    @Override
    public ResourceLocation func_147650_b() { return field_184367_a; }
}
