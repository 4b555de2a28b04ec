/*
 * Tests the mod's saved boss-kill flags and three of its packets against a loaded server and
 * client, with an ender chicken spawned at (10, 64, -5) before each test. The first test saves the
 * flags, restarts the server on the same save folder and reads them back. The others send packets
 * each way over MMEC.channel and check the effect on the other side: chicken and player health,
 * the particles spawned and the sounds played.
 */
package me.pridenia.mods.mmec;

import me.pridenia.mods.mmec.common.MMEC;
import me.pridenia.mods.mmec.common.core.SoundIndex;
import me.pridenia.mods.mmec.common.entity.EntityEnderChicken;
import me.pridenia.mods.mmec.common.packet.PacketAttackForcefield;
import me.pridenia.mods.mmec.common.packet.PacketBreakEggEffects;
import me.pridenia.mods.mmec.common.packet.PacketPlayClearMusic;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.util.ResourceLocation;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.LegacyForgeLoader;

import java.io.File;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class MMECTest
{
    /**
     * A new folder for each test, so every test starts from a world with no saved data.
     */
    @TempDir
    File save;
    EntityEnderChicken chicken;

    @BeforeEach
    void start()
    {
        LegacyForgeLoader.load(MMEC.class);
        LegacyForgeLoader.startServer(save);
        // The spawn position is the centre the forcefield and particle assertions below measure
        // from.
        chicken = (EntityEnderChicken)LegacyForgeLoader.spawn(new ResourceLocation("mmec", "ender_chicken"), 10, 64, -5);
    }

    @Test
    void bossKillFlagsPersistAcrossAFreshLoad()
    {
        // Both flags are expected false in a fresh world, so the true values read later can only
        // come from the save.
        assertFalse(MMEC.savedData.hasKilledEC || MMEC.savedData.hasKilledCC);
        MMEC.savedData.hasKilledEC = true;
        MMEC.savedData.hasKilledCC = true;
        MMEC.savedData.func_76185_a();
        LegacyForgeLoader.saveServer();
        // Clearing the field makes the assertions below depend on the restarted server filling it
        // again from the save folder.
        MMEC.savedData = null;

        LegacyForgeLoader.startServer(save);
        assertTrue(MMEC.savedData.hasKilledEC);
        assertTrue(MMEC.savedData.hasKilledCC);
    }

    @Test
    void attackForcefieldHitsOnlyAChicken()
    {
        // The packet is built from the client's copy of the chicken, looked up by the server
        // entity's id.
        EntityEnderChicken clientChicken = (EntityEnderChicken)Minecraft.func_71410_x().field_71441_e.func_73045_a(chicken.func_145782_y());
        // From z = -2 the player is 3 blocks from the chicken, in reach, so the hit lands and the
        // health assertion expects 19.
        LegacyForgeLoader.movePlayer(10, 64, -2);
        MMEC.channel.sendToServer(new PacketAttackForcefield(clientChicken));
        assertEquals(19.0F, chicken.func_110143_aJ());
        LegacyForgeLoader.movePlayer(10, 64, 2);
        MMEC.channel.sendToServer(new PacketAttackForcefield(clientChicken));
        assertEquals(19.0F, chicken.func_110143_aJ(), "7 blocks away, out of reach");

        // A packet whose id names the player, not a chicken, must hurt no one: the player stays at
        // 20 and the chicken at 19.
        PacketAttackForcefield atPlayer = new PacketAttackForcefield();
        atPlayer.entId = LegacyForgeLoader.serverPlayer().func_145782_y();
        MMEC.channel.sendToServer(atPlayer);
        assertEquals(20.0F, LegacyForgeLoader.serverPlayer().func_110143_aJ());
        assertEquals(19.0F, chicken.func_110143_aJ());
    }

    @Test
    void breakEggEffectsSpawnDragonEggCracksAroundTheChicken()
    {
        ParticleManager particles = Minecraft.func_71410_x().field_71452_i;
        // Only particles spawned after this count are checked.
        int before = particles.spawned.size();
        MMEC.channel.sendTo(new PacketBreakEggEffects(chicken), LegacyForgeLoader.serverPlayer());

        List<ParticleManager.Spawn> spawned = particles.spawned.subList(before, particles.spawned.size());
        // Exactly 128 particles per packet.
        assertEquals(128, spawned.size());
        for(ParticleManager.Spawn spawn : spawned)
        {
            assertEquals(37, spawn.particleId());
            assertArrayEquals(new int[] { 122 }, spawn.params());
            // The third argument is the allowed delta, so each particle must lie within 2 blocks
            // of the chicken's x of 10 and z of -5.
            assertEquals(10, spawn.x(), 2);
            assertEquals(-5, spawn.z(), 2);
        }
    }

    @Test
    void clearMusicPlaysOnlyOnTheClient()
    {
        SoundHandler sounds = Minecraft.func_71410_x().func_147118_V();
        int before = sounds.played.size();
        MMEC.channel.sendToServer(new PacketPlayClearMusic()); // a client-bound packet arriving at the server is not run
        assertEquals(before, sounds.played.size());

        // Sent to the player, the packet runs on the client and plays one sound.
        MMEC.channel.sendTo(new PacketPlayClearMusic(), LegacyForgeLoader.serverPlayer());
        assertEquals(before + 1, sounds.played.size());
        // The sound added by the packet must be chaos_clear's.
        assertEquals(SoundIndex.chaos_clear.func_187503_a(), sounds.played.get(before).func_147650_b());
    }
}
