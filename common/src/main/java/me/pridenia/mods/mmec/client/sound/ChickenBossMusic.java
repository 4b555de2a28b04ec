/*
 * A client-only sound tied to one EntityEnderChicken, kept in the public chicken field.
 */
package me.pridenia.mods.mmec.client.sound;

import me.pridenia.mods.mmec.common.entity.EntityEnderChicken;

import net.minecraft.client.audio.PositionedSound;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ChickenBossMusic extends PositionedSound
{
    public final EntityEnderChicken chicken;

    public ChickenBossMusic(EntityEnderChicken chicken, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean repeat)
    {
        super(sound, category);
        this.chicken = chicken;
        // Volume, pitch and repeat flag go into fields inherited from PositionedSound, after super
        // has taken sound and category.
        this.field_147662_b = volume;
        this.field_147663_c = pitch;
        this.field_147659_g = repeat;
    }
}
