/*
 * Runs the mod end to end in one process. It registers a token on a TwitchServer and sets the
 * cci.url.* system properties to that server's URLs. It writes the client and server TOML files
 * and the two event files into the config folder, and adds a /thank command with one literal for
 * each follow job. It then loads the mod, starts the server, and ticks until server outcomes are
 * possible and a channel.follow subscription exists. The jobs run in argument order; at the end
 * every shown toast is printed, the Twitch server is closed and the JVM exits.
 */
package me.pridenia.mods.cci.example;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.mojang.blaze3d.platform.InputConstants;

import me.pridenia.mods.cci.client.event.Toast;
import me.pridenia.mods.cci.client.gui.cci.WorkspaceConfigs;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.config.outcome.Outcome;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.event.Statistics;
import me.pridenia.mods.cci.common.module.generic.GenericEvent;
import me.pridenia.mods.cci.loader.forge.EventHandlerServerForge;
import me.pridenia.mods.cci.loader.forge.LoaderForge;
import me.pridenia.mods.cci.loader.neoforge.LoaderNeoForge;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.Element;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementList;
import me.pridenia.mods.ichunutil.client.gui.bns.window.view.element.ElementTextWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import standin.ForgeModLoader;
import standin.NeoHost;
import standin.web.TwitchServer;

/**
 * Starts the mod as NeoForge would (as Forge would, with the job forge) on the given config
 * folder, with one EventSub token on the stand-in Twitch server; the game finishes loading (the
 * stand-in loader launches it on the class loader that applies the mixins) and joins a server. The default profile's twitcheventsub.json thanks each follower with
 * "/thank NAME", and its gamehooks.json listens for item tosses and, on the server, for hurts.
 * Jobs: follow:NAME (a follow notification), profile:NAME, stats, rename:NAME (the editor, opened
 * with /cci edit, renames the event by clicks and keys and saves with Ctrl+S), toss (the player
 * drops an item).
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        TwitchServer twitch = new TwitchServer();
        twitch.addToken("example-token", "1234", "moderator:read:followers");
        System.setProperty("cci.url.twitchValidate", twitch.validateUrl());
        System.setProperty("cci.url.twitchHelix", twitch.helixUrl());
        System.setProperty("cci.url.twitchEventSub", twitch.eventSubUrl());

        Path config = Path.of(args[0]).toAbsolutePath();
        // cci is the default profile folder; the ../ puts both TOML files one level up, directly
        // in contentcreatorintegration.
        Path cci = Files.createDirectories(config.resolve("contentcreatorintegration/default"));
        Files.writeString(cci.resolve("../contentcreatorintegration.toml"), "[general]\nfirstRun = false\n[socket]\neventsubOauthTokens = [\"example-token\"]\n");
        Files.writeString(cci.resolve("../contentcreatorintegration-server.toml"), "[general]\nwhitelistedUsers = [\"Player\"]\n");
        Files.writeString(cci.resolve("twitcheventsub.json"), "{\"configurations\": [{\"for\": \"channel\", \"type\": \"follow\", \"events\": [{\"name\": \"Thanks\","
                + " \"conditions\": [{\"type\": \"NullCondition\"}], \"outcomes\": [{\"type\": \"CommandOutcome\", \"command\": \"/thank $user_name\"}]}]}]}");
        Files.writeString(cci.resolve("gamehooks.json"), "{\"listeners\": [{\"name\": \"toss\", \"className\": \"net.minecraftforge.event.entity.item.ItemTossEvent\"},"
                + " {\"name\": \"hurt\", \"className\": \"net.minecraftforge.event.entity.living.LivingHurtEvent\", \"isServerEvent\": true}]}");

        List<String> thanked = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> {
            var thank = Commands.literal("thank");
            // Each follow:NAME argument adds the lower-cased /thank name, which records the name
            // and returns 1; follow:Viewer adds /thank viewer.
            for(String job : args)
            {
                if(job.startsWith("follow:"))
                {
                    String name = job.substring(7).toLowerCase();
                    thank.then(Commands.literal(name).executes(c -> thanked.add(name) ? 1 : 0));
                }
            }
            event.getDispatcher().register(thank);
        });

        // An argument equal to forge only picks the loader; the job loop below does nothing with
        // it.
        if(List.of(args).contains("forge"))
        {
            ForgeModLoader.load(LoaderForge.class, config);
        }
        else
        {
            NeoHost.load(LoaderNeoForge.class, config);
        }
        NeoHost.startServer();
        // tickUntil stops after 1000 rounds without failing, so the start line prints whatever
        // state was reached by then.
        tickUntil(() -> Outcome.canDoServerOutcomes() && twitch.subscriptions.stream().anyMatch(s -> s.body().get("type").getAsString().equals("channel.follow")));
        System.out.println("started: profile " + ContentCreatorIntegration.cciProfileDir + ", server allows outcomes " + Outcome.canDoServerOutcomes() + ", EventSub subscriptions " + twitch.subscriptions.size());

        for(String job : args)
        {
            if(job.startsWith("follow:"))
            {
                JsonObject condition = new JsonObject();
                condition.addProperty("broadcaster_user_id", "1234");
                condition.addProperty("moderator_user_id", "1234");
                JsonObject follow = new JsonObject();
                follow.addProperty("user_name", job.substring(7).toLowerCase());
                // Taking the size first means the wait ends only once a new /thank has run, and
                // the last entry is then that name.
                int before = thanked.size();
                twitch.notify("channel.follow", condition, follow);
                tickUntil(() -> thanked.size() > before);
                System.out.println(job + ": the server ran /thank " + thanked.get(thanked.size() - 1));
            }
            else if(job.startsWith("profile:"))
            {
                // The returned boolean picks the wording; the folder printed is cciProfileDir
                // after the call.
                System.out.println(job + ": " + (ContentCreatorIntegration.setProfile(job.substring(8)) ? "now " : "refused, still ") + ContentCreatorIntegration.cciProfileDir);
            }
            else if(job.startsWith("rename:"))
            {
                NeoHost.runClientCommand("cci edit");
                NeoHost.tick();
                WorkspaceConfigs ws = (WorkspaceConfigs)Minecraft.getInstance().field_1755;
                // Selects the first nav row starting with Event:, then clicks the contents view's
                // name row twice.
                click(ws, row(ws.windowNav.getCurrentView().list, "Event:"));
                ElementList.Item<?> name = row(ws.windowContents.getCurrentView().list, "name");
                click(ws, name);
                click(ws, name);
                // 64 backspaces clear a name of up to 64 characters.
                for(int i = 0; i < 64; i++) ws.method_25404(259, 0, 0); // backspace
                job.substring(7).chars().forEach(c -> ws.method_25400((char)c, 0));
                ws.method_25404(257, 0, 0); // enter
                // Ctrl is held by adding it to the window's keysDown set around the S key event,
                // then removed so later input is unmodified.
                Minecraft.getInstance().getWindow().keysDown.add(InputConstants.KEY_LCONTROL);
                ws.method_25404(83, 0, 0); // ctrl+s
                Minecraft.getInstance().getWindow().keysDown.remove(InputConstants.KEY_LCONTROL);
                String saved = Files.readString(cci.resolve("twitcheventsub.json"));
                // Takes the first "name" key in the saved file; splitting "name": "Thanks" on
                // quotes gives an empty piece, name, the colon part and Thanks at index 3.
                System.out.println(job + ": twitcheventsub.json now names the event " + saved.substring(saved.indexOf("\"name\"")).split("\"")[3]);
                Minecraft.getInstance().setScreen(null);
            }
            else if(job.equals("toss"))
            {
                ContentCreatorIntegration.eventHandlerServer.playerDropItem(NeoHost.serverPlayer(), new ItemStack(null), true);
                // Lists the event types cached for the minecraft configurations; with a Forge
                // server handler it also prints the listener names kept for Player.
                System.out.println(job + ": game events heard " + EventHandler.EVENT_CACHE.getOrDefault(EventConfiguration.MINECRAFT, new ArrayList<>()).stream().map(e -> ((GenericEvent)e).eventType()).toList()
                        + (ContentCreatorIntegration.eventHandlerServer instanceof EventHandlerServerForge server ? ", the server keeps " + Arrays.stream(server.playerListeners.get("Player")).map(l -> l.name).toList() : ""));
            }
            else if(job.equals("stats"))
            {
                for(Statistics.Info info : EventHandler.stats.stats)
                {
                    System.out.println(job + ": " + info.layer + " " + info.type + " x" + info.count);
                }
            }
        }
        for(var toast : Minecraft.getInstance().getToasts().shown)
        {
            System.out.println("toast: " + ((Toast)toast).title + " - " + ((Toast)toast).text);
        }
        twitch.close();
        System.exit(0);
    }

    private static void click(WorkspaceConfigs ws, ElementList.Item<?> item)
    {
        // A press and then a release with button 0 at the row's centre make one click.
        ws.method_25402(item.getCenterX(), item.getCenterY(), 0);
        ws.method_25406(item.getCenterX(), item.getCenterY(), 0);
    }

    /** The list's first row whose text starts so, formatting aside. */
    private static ElementList.Item<?> row(ElementList<?, ?> list, String start)
    {
        for(ElementList.Item<?> item : list.items)
        {
            for(Element<?> element : item.elements)
            {
                // The pattern drops each section sign together with the character after it, so
                // §aEvent: matches Event:.
                if(element instanceof ElementTextWrapper wrapper && wrapper.getText().get(0).replaceAll("\u00a7.", "").startsWith(start))
                {
                    return item;
                }
            }
        }
        throw new IllegalStateException("No row " + start);
    }

    private static void tickUntil(BooleanSupplier done) throws InterruptedException
    {
        // The condition is checked before each tick, so one that is already true costs no tick;
        // otherwise each round is one tick and a 10 ms sleep.
        for(int i = 0; i < 1000 && !done.getAsBoolean(); i++)
        {
            NeoHost.tick();
            Thread.sleep(10);
        }
    }
}
