/*
 * Runs the jobs given on the command line in order, against a single world, one target zombie and
 * one attacking zombie. Because they share that world, each job sees whatever earlier jobs left
 * behind. After a shoot, slash or ticks job it prints whether the target is alive, its speed, its
 * main hand, the blood particles added on the client, and every gib near the origin. Lifetime and
 * unknown jobs print their own line and skip that report.
 */
package me.pridenia.mods.mobamputation.example;

import me.pridenia.mods.mobamputation.MobAmputation;
import me.pridenia.mods.mobamputation.client.gui.MobAmputationConfigScreen;
import me.pridenia.mods.mobamputation.common.core.Config;
import me.pridenia.mods.mobamputation.common.entity.GibEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import standin.ForgeModLoader;
import standin.LevelHost;

import java.nio.file.Paths;

/**
 * Starts the mod on the stand-in host with the given config folder, puts a zombie holding a sword on stone, a
 * client watching, and runs the jobs named after the folder: shoot:X,Y (an arrow arriving at that point of the
 * zombie), slash:ITEM (a zombie beside it strikes with that item), ticks:N (server ticks), lifetime:SECONDS
 * (typed into the config screen and saved).
 */
public class Example
{
    public static void main(String[] args)
    {
        // The first argument is the config folder, with target/config as the default. Jobs start
        // at index 1.
        ForgeModLoader.load(MobAmputation.class, Paths.get(args.length > 0 ? args[0] : "target/config"));
        Level level = LevelHost.startServer();
        LevelHost.connectClient();
        Minecraft mc = Minecraft.func_71410_x();
        // A 7x7 stone floor at y 63 lies under the mobs, which spawn at y 64.
        for(int x = -3; x <= 3; x++) for(int z = -3; z <= 3; z++) level.m_46597_(new BlockPos(x, 63, z), Blocks.STONE.m_49966_());
        Mob target = spawn(level, EntityType.ZOMBIE, 0);
        target.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        // The attacker stands 2 blocks from the target at z -2. It swings in slash jobs and owns
        // the arrow in shoot jobs.
        Mob attacker = spawn(level, EntityType.ZOMBIE, -2);
        for(int i = 1; i < args.length; i++)
        {
            String job = args[i];
            // This takes the text after the first colon. Without a colon, indexOf gives -1 and the
            // whole job string is kept.
            String arg = job.substring(job.indexOf(':') + 1);
            // The particle count is recorded before the job so that the report can print only the
            // particles this job added.
            int particles = mc.f_91061_.added.size();
            if(job.startsWith("shoot:"))
            {
                Arrow arrow = new Arrow(EntityType.ARROW, level);
                // The arrow is placed at the given x and y with z fixed at 0, and moves along +z
                // at 0.5 per tick.
                arrow.m_6034_(Double.parseDouble(arg.split(",")[0]), Double.parseDouble(arg.split(",")[1]), 0);
                arrow.m_20256_(new Vec3(0, 0, 0.5));
                // The arrow hits for 1 damage with the attacker as owner, and the arrow's position
                // decides which part it hits.
                target.m_6469_(level.m_269111_().m_269299_(arrow, attacker), 1.0F);
            }
            else if(job.startsWith("slash:"))
            {
                // The item is looked up by its registry id, for example "minecraft:iron_pickaxe",
                // and put in the attacker's main hand before it strikes.
                attacker.m_8061_(EquipmentSlot.MAINHAND, new ItemStack((net.minecraft.world.item.Item)net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(new net.minecraft.resources.ResourceLocation(arg))));
                target.m_6469_(level.m_269111_().m_269333_(attacker), 1.0F);
            }
            else if(job.startsWith("ticks:"))
            {
                for(int t = Integer.parseInt(arg); t > 0; t--) LevelHost.tickServer();
            }
            else if(job.startsWith("lifetime:"))
            {
                MobAmputationConfigScreen screen = new MobAmputationConfigScreen(null);
                // The screen is built with a null parent and shown. Widget 0 is the lifetime box
                // and widget 7 is Done, the same indexes the tests use. For example, "300" saves
                // gibTime as 6000.
                mc.m_91152_(screen);
                ((EditBox)screen.m_6702_().get(0)).m_94144_(arg);
                ((Button)screen.m_6702_().get(7)).m_5691_();
                System.out.println(job + ": saved gibTime=" + Config.COMMON.gibTime.get() + " ticks");
                continue;
            }
            else
            {
                System.out.println(job + ": unknown job (shoot:X,Y, slash:ITEM, ticks:N, lifetime:SECONDS)");
                continue;
            }
            // "sword" is printed for any item in the main hand, and "empty" only when the hand is
            // empty.
            System.out.println(job + ": zombie alive=" + target.m_6084_() + " speed=" + target.m_21051_(Attributes.f_22279_).m_22135_() + " main hand=" + (target.m_21205_().m_41619_() ? "empty" : "sword") + ", blood particles on the client +" + (mc.f_91061_.added.size() - particles));
            // The search box covers x and z from -50 to 50 and y from 0 to 300, and every gib
            // inside it is accepted.
            for(GibEntity gib : level.m_6443_(GibEntity.class, new AABB(-50, 0, -50, 50, 300, 50), g -> true))
            {
                System.out.println("  gib " + gib.m_7755_() + " at y=" + String.format("%.2f", gib.m_20186_()) + (gib.m_20096_() ? " on the ground" : "") + (gib.armItem().m_41619_() ? "" : ", holding " + gib.armItem().m_41720_().getClass().getSimpleName()));
            }
        }
    }

    /**
     * The mob is placed at x 0 and y 64, one block above the stone floor, at the given z.
     */
    private static Mob spawn(Level level, EntityType<? extends Mob> type, double z)
    {
        Mob mob = type.m_20615_(level);
        mob.m_6034_(0, 64, z);
        level.m_7967_(mob);
        return mob;
    }
}
