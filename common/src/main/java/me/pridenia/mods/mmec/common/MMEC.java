/*
 * Registers the mod's sound, its ender chicken entity and its packet channel at
 * pre-initialisation, and on server start loads or creates the world's MECSavedData, kept in the
 * static savedData for other code to read.
 */
package me.pridenia.mods.mmec.common;

import me.pridenia.mods.ichunutil.common.core.network.PacketChannel;
import me.pridenia.mods.mmec.common.core.SoundIndex;
import me.pridenia.mods.mmec.common.entity.EntityEnderChicken;
import me.pridenia.mods.mmec.common.packet.PacketAttackForcefield;
import me.pridenia.mods.mmec.common.packet.PacketBreakEggEffects;
import me.pridenia.mods.mmec.common.packet.PacketPlayClearMusic;
import me.pridenia.mods.mmec.common.world.MECSavedData;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

@Mod(modid = MMEC.MOD_ID, name = "MMEC", version = "1.0.0")
public class MMEC
{
    public static final String MOD_ID = "mmec";

    public static PacketChannel channel;
    public static MECSavedData savedData;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        ForgeRegistries.SOUND_EVENTS.register(SoundIndex.chaos_clear);
        EntityRegistry.registerModEntity(new ResourceLocation(MOD_ID, "ender_chicken"), EntityEnderChicken.class, "EnderChicken", 0, this, 160, 3, true);
        // The order of the three packet classes fixes their wire ids, 0 to 2, so it must match on
        // client and server.
        channel = new PacketChannel(MOD_ID, PacketAttackForcefield.class, PacketBreakEggEffects.class, PacketPlayClearMusic.class);
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event)
    {
        World world = event.getServer().func_130014_f_();
        // The same name looks the data up and stores new data, so a later start finds what this
        // one stored; when none is found, a fresh one is stored.
        savedData = (MECSavedData)world.func_72943_a(MECSavedData.class, "MECSavedData");
        if(savedData == null)
        {
            savedData = new MECSavedData("MECSavedData");
            world.func_72823_a("MECSavedData", savedData);
        }
    }
}
