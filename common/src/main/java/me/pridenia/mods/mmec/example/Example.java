/*
 * Loads MMEC, starts a server on the save folder named by args[0] (target/example-world by
 * default), spawns an ender chicken at 0,64,0 with the player at 0,64,3, then runs each later
 * argument as one job and prints what it changed. killed- jobs set a flag in the shared
 * MMEC.savedData, save, start again on the same folder and respawn, so the printout shows whether
 * the flag survived. The packet jobs send through MMEC.channel and print the effect seen on the
 * other side.
 */
package me.pridenia.mods.mmec.example;

import me.pridenia.mods.mmec.common.MMEC;
import me.pridenia.mods.mmec.common.entity.EntityEnderChicken;
import me.pridenia.mods.mmec.common.packet.PacketAttackForcefield;
import me.pridenia.mods.mmec.common.packet.PacketBreakEggEffects;
import me.pridenia.mods.mmec.common.packet.PacketPlayClearMusic;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import standin.LegacyForgeLoader;

import java.io.File;

/** Starts the mod on the stand-in host and runs the jobs named on the command line: killed-ec, killed-cc, attack, attack:ID, eggs, music. */
public class Example
{
    public static void main(String[] args)
    {
        File save = new File(args.length > 0 ? args[0] : "target/example-world");
        LegacyForgeLoader.load(MMEC.class);
        LegacyForgeLoader.startServer(save);
        System.out.println("loaded: hasKilledEC=" + MMEC.savedData.hasKilledEC + " hasKilledCC=" + MMEC.savedData.hasKilledCC);
        Minecraft mc = Minecraft.func_71410_x();
        EntityEnderChicken chicken = (EntityEnderChicken)LegacyForgeLoader.spawn(new ResourceLocation(MMEC.MOD_ID, "ender_chicken"), 0, 64, 0);
        LegacyForgeLoader.movePlayer(0, 64, 3); // the player stands beside it
        // Jobs start at index 1, since args[0] is the save folder.
        for(int i = 1; i < args.length; i++)
        {
            String job = args[i];
            if(job.startsWith("killed-"))
            {
                // Only killed-ec sets hasKilledEC; any other killed- job sets hasKilledCC.
                if(job.equals("killed-ec")) MMEC.savedData.hasKilledEC = true;
                else MMEC.savedData.hasKilledCC = true;
                MMEC.savedData.func_76185_a();
                LegacyForgeLoader.saveServer();
                LegacyForgeLoader.startServer(save);
                // The restarted server needs the chicken and the player placed again.
                chicken = (EntityEnderChicken)LegacyForgeLoader.spawn(new ResourceLocation(MMEC.MOD_ID, "ender_chicken"), 0, 64, 0);
                LegacyForgeLoader.movePlayer(0, 64, 3);
                System.out.println(job + ": saved and reloaded: hasKilledEC=" + MMEC.savedData.hasKilledEC + " hasKilledCC=" + MMEC.savedData.hasKilledCC);
            }
            else if(job.startsWith("attack"))
            {
                // The packet wraps the entity found in mc.field_71441_e by func_145782_y of the
                // spawned chicken.
                PacketAttackForcefield packet = new PacketAttackForcefield((EntityEnderChicken)mc.field_71441_e.func_73045_a(chicken.func_145782_y()));
                // attack:42 gives substring(7) = 42, the text after the seven characters of
                // attack:, as the packet's entity id.
                if(job.startsWith("attack:")) packet.entId = Integer.parseInt(job.substring(7));
                float before = chicken.func_110143_aJ();
                MMEC.channel.sendToServer(packet);
                System.out.println(job + ": entity " + packet.entId + ", chicken health " + before + " -> " + chicken.func_110143_aJ());
            }
            else if(job.equals("eggs"))
            {
                int before = mc.field_71452_i.spawned.size();
                MMEC.channel.sendTo(new PacketBreakEggEffects(chicken), LegacyForgeLoader.serverPlayer());
                System.out.println(job + ": " + (mc.field_71452_i.spawned.size() - before) + " particles spawned on the client");
            }
            else if(job.equals("music"))
            {
                MMEC.channel.sendTo(new PacketPlayClearMusic(), LegacyForgeLoader.serverPlayer());
                // Prints the last sound in the client's played list.
                System.out.println(job + ": client played " + mc.func_147118_V().played.get(mc.func_147118_V().played.size() - 1).func_147650_b());
            }
            else
            {
                System.out.println(job + ": unknown job (killed-ec, killed-cc, attack, attack:ID, eggs, music)");
            }
        }
    }
}
