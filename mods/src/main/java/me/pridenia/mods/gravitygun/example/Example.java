/*
 * Runs the mod from the command line. It loads the mod with a config folder taken from the first
 * argument, starts the server, builds a three-block entity and then runs each further argument as
 * a job, in order. Jobs share that entity, the client instance and the server's key map, so
 * earlier jobs can change later output. The request and late jobs swap in a new client world when
 * done.
 */
package me.pridenia.mods.gravitygun.example;

import com.mojang.blaze3d.matrix.MatrixStack;
import me.pridenia.mods.gravitygun.common.GravityGun;
import me.pridenia.mods.gravitygun.common.packet.PacketKeyEvent;
import me.pridenia.mods.ichunutil.common.entity.EntityBlock;
import me.pridenia.mods.ichunutil.common.module.update.UpdateChecker;
import me.pridenia.mods.ichunutil.common.packet.mod.PacketBlockEntityData;

import mezz.jei.api.ingredients.subtypes.UidContext;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.config.ModConfig;
import standin.ForgeModLoader;
import standin.JeiRuntime;

import java.nio.file.Paths;

/**
 * Starts the mod on the stand-in host with the given config folder and runs the jobs named after it: config,
 * render, request, request:ID, late:TICKS, jei:DAMAGE, key:KEY, stop.
 */
public class Example
{
    public static void main(String[] args)
    {
        ForgeModLoader.load(GravityGun.class, Paths.get(args.length > 0 ? args[0] : "target/config"));
        ForgeModLoader.startServer();
        // Prints which proxy was picked, the item's registry name and how many mods registered
        // with the update checker.
        System.out.println("started: proxy " + GravityGun.proxy.getClass().getSimpleName() + ", item " + GravityGun.itemGravityGun.getRegistryName() + ", update checker " + UpdateChecker.registeredMods.size() + " mod(s)");
        Minecraft mc = Minecraft.func_71410_x();
        EntityBlock block = ForgeModLoader.spawn(EntityBlock.ENTITY_TYPE);
        // Three entries at offsets 0,0,0, 1,0,0 and 0,1,0 give the render and request jobs
        // something to draw and send.
        block.getBlocksForRender().add(new EntityBlock.BlockRenderEntry(Blocks.field_150348_b.func_176223_P(), 0, 0, 0));
        block.getBlocksForRender().add(new EntityBlock.BlockRenderEntry(Blocks.field_150350_a.func_176223_P(), 1, 0, 0));
        block.getBlocksForRender().add(new EntityBlock.BlockRenderEntry(Blocks.field_150346_d.func_176223_P(), 0, 1, 0));
        block.canRotate = true;
        // Both angles are 45, so any interpolation between them gives 45 whatever the partial
        // tick.
        block.rotYaw = block.prevRotYaw = 45F;
        // Index 0 is the config folder, so jobs start at 1, and with zero or one argument no job
        // runs.
        for(int i = 1; i < args.length; i++)
        {
            String job = args[i];
            // The text after the first colon, or null when there is none. For request:7 it is 7,
            // and for plain request it is null. A non-numeric value makes the later parseInt
            // throw, ending the run.
            String arg = job.contains(":") ? job.substring(job.indexOf(':') + 1) : null;
            if(job.equals("config"))
            {
                // Both config types are reloaded before printing, so edits to the files show up in
                // the printed values.
                ForgeModLoader.reloadConfig(GravityGun.MOD_ID, ModConfig.Type.COMMON);
                ForgeModLoader.reloadConfig(GravityGun.MOD_ID, ModConfig.Type.CLIENT);
                System.out.println(job + ": pullDistance=" + GravityGun.config.pullDistance + " enableSuperchargedRecipe=" + GravityGun.config.enableSuperchargedRecipe + " renderLeftHand=" + GravityGun.config.renderLeftHand);
            }
            else if(job.equals("render"))
            {
                BlockRendererDispatcher dispatcher = mc.func_175602_ab();
                // Clears earlier captures so that only blocks from this render call are printed.
                dispatcher.rendered.clear();
                MatrixStack stack = new MatrixStack();
                // Renders the entity directly through a renderer created for its type.
                RenderingRegistry.createRenderer(EntityBlock.ENTITY_TYPE).func_225623_a_(block, 0F, 1F, stack, null, 15);
                dispatcher.rendered.forEach(r -> System.out.println(job + ": block " + r.state().func_177230_c().getRegistryName() + " drawn with origin at " + r.pose().transformPosition(new org.joml.Vector3f())));
                System.out.println(job + ": pose stack balanced " + stack.func_227867_d_());
            }
            else if(job.startsWith("request"))
            {
                // Spawns a client copy with the given id, or with the server entity's own id when
                // no id follows. The copy's first tick sends one data request.
                EntityBlock client = ForgeModLoader.spawnOnClient(EntityBlock.ENTITY_TYPE, arg != null ? Integer.parseInt(arg) : block.func_145782_y());
                // Three client ticks give the entity's request and the server's reply a chance to
                // run before setup and block count are printed.
                for(int t = 0; t < 3; t++) mc.runTick();
                System.out.println(job + ": after 3 client ticks the client entity is set up " + client.setup + " with " + client.getBlocksForRender().size() + " blocks");
                // A new client world means the copy spawned here is not carried into later jobs.
                mc.field_71441_e = new net.minecraft.world.World(true, null);
            }
            else if(job.startsWith("late:"))
            {
                EntityBlock gone = EntityBlock.ENTITY_TYPE.func_200721_a(ForgeModLoader.serverWorld()); // no longer in the server's world, so its client copy's own request goes unanswered
                gone.getBlocksForRender().addAll(block.getBlocksForRender());
                // The block data is sent before any client entity with this id exists, and TICKS
                // client ticks pass before the spawn. The printout then shows whether the earlier
                // data still sets up the entity.
                GravityGun.channel.sendTo(new PacketBlockEntityData(gone.func_145782_y(), gone.getEntitySaveForNetwork()), ForgeModLoader.serverPlayer());
                // late:0 runs no ticks, and a negative count also runs none.
                for(int t = Integer.parseInt(arg); t > 0; t--) mc.runTick();
                EntityBlock client = ForgeModLoader.spawnOnClient(EntityBlock.ENTITY_TYPE, gone.func_145782_y());
                mc.runTick();
                System.out.println(job + ": entity spawned on the client after the data, set up " + client.setup);
                mc.field_71441_e = new net.minecraft.world.World(true, null);
            }
            else if(job.startsWith("jei:"))
            {
                ItemStack gun = new ItemStack(GravityGun.itemGravityGun);
                // Damage 1 matches what RecipeSupercharge gives a supercharged gun, so jei:1 shows
                // that gun's subtype string.
                gun.func_196085_b(Integer.parseInt(arg));
                System.out.println(job + ": subtype \"" + JeiRuntime.INSTANCE.getSubtypeInfo(GravityGun.itemGravityGun, gun, UidContext.Ingredient) + "\"");
            }
            else if(job.startsWith("key:"))
            {
                // Only a key-down is sent. The printout is taken right after sending, so it shows
                // whatever the server has applied by then.
                GravityGun.channel.sendToServer(new PacketKeyEvent(Integer.parseInt(arg), true));
                System.out.println(job + ": server key state " + GravityGun.eventHandlerServer.playerKeyInfo.values());
            }
            else if(job.equals("stop"))
            {
                // After stopping, prints the shared key map and thrown list to show what state
                // remains.
                ForgeModLoader.stopServer();
                System.out.println(job + ": server stopped, key state " + GravityGun.eventHandlerServer.playerKeyInfo + ", thrown " + GravityGun.eventHandlerServer.thrownEntities);
            }
            else
            {
                System.out.println(job + ": unknown job (config, render, request, request:ID, late:TICKS, jei:DAMAGE, key:KEY, stop)");
            }
        }
    }
}
