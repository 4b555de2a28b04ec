package me.pridenia.mods.cci.common.event;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import me.pridenia.mods.cci.api.event.IEvent;
import me.pridenia.mods.cci.api.event.IEvents;
import me.pridenia.mods.cci.client.event.Toast;
import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.Constants;
import me.pridenia.mods.cci.common.config.Event;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.config.outcome.Outcome;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.cci.common.module.mc.config.GameEventConfig;
import me.pridenia.mods.cci.common.network.packet.PacketPing;
import me.pridenia.mods.cci.common.thread.SocketHandler;
import me.pridenia.shadow.org.json.JSONObject;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.client.Minecraft;

/**
 * Takes the events the connections deliver, checks them against the loaded event configurations
 * and runs or queues the outcomes of the events that are met. It also holds the profile's
 * constants, libraries, notes and statistics.
 */
public class EventHandler
{
    /**
     * The queue that holds outcomes waiting for a server that allows them.
     */
    public static final String SERVER_QUEUE = "server";

    /**
     * Set by command feedback. fillVariables reads them when an event has no argument of that
     * name.
     */
    public static final HashMap<String, Object> GLOBAL_VARIABLES = new HashMap<>();
    /**
     * Recent events per configuration type, used to skip repeats by id. Each list holds at most
     * maxEventCache entries.
     */
    public static final HashMap<String, ArrayList<IEvent>> EVENT_CACHE = new HashMap<>();
    /**
     * Insertion-ordered and never pruned, so tick serves the queues in the order they were first
     * used.
     */
    public static final LinkedHashMap<String, ArrayList<Event.Queue>> QUEUES = new LinkedHashMap<>();
    /**
     * Copy-on-write, so these lists can be iterated while entries are added to them.
     */
    public static final List<Toast> TOASTS = new CopyOnWriteArrayList<>();
    public static final List<CommandFeedbackListener> commandFeedbackListeners = new CopyOnWriteArrayList<>();

    public static Constants constants = new Constants();
    public static TreeMap<String, Constants> libraries = new TreeMap<>();
    public static Constants combinedConstants = new Constants();
    public static GameEventConfig gameEventConfig;
    public static ArrayList<Note> notes = new ArrayList<>();
    public static Statistics stats = new Statistics();

    /**
     * A $ followed by letters, digits, _, . or -. For example, "$user.name!" names "user.name".
     */
    private static final Pattern VARIABLE = Pattern.compile("\\$([A-Za-z0-9_.\\-]+)");

    /**
     * True once the current server has been pinged. Reset whenever the player is gone.
     */
    private static boolean pinged;

    /**
     * Opens the connections of every configured token.
     */
    public static void init()
    {
        SocketHandler.initialiseSockets(null, -1);
    }

    public static void triggerToast(class_2561 title, class_2561 text)
    {
        // Nothing is kept while toasts are off or the client config isn't loaded yet.
        if(ContentCreatorIntegration.configClient == null || !ContentCreatorIntegration.configClient.enableInformationToasts)
        {
            return;
        }
        TOASTS.add(new Toast(title, text));
        // Before the game has loaded they wait for the post-load hook, which shows them.
        if(ContentCreatorIntegration.postInit)
        {
            class_310.method_1551().execute(() -> ContentCreatorIntegration.eventHandlerClient.pushToastsToMinecraft());
        }
    }

    /**
     * Each event not already in the cache is cached, counted and checked against the
     * configurations of its type that match its "for" and event type; an event whose conditions
     * are all met has its outcomes run or queued.
     */
    public static void triggerOrQueueEvent(IEvents events)
    {
        ArrayList<IEvent> cache = EVENT_CACHE.computeIfAbsent(events.configurationType(), k -> new ArrayList<>());
        for(int i = 0; i < events.eventCount(); i++)
        {
            IEvent event = events.getEvent(i);
            // Repeats are found by id within this type's cache only, so the same id under another
            // type is handled again.
            if(cache.stream().anyMatch(e -> e.getId().equals(event.getId())))
            {
                ContentCreatorIntegration.logger.info(LogType.DEBUG, "Skipping repeated event " + event.getId() + " of " + events.configurationType());
                continue;
            }
            cache.add(event);
            // The oldest events go first. With a cap of 100, the 101st event pushes out the first;
            // a cap of 0 keeps nothing, so no repeat is caught.
            while(cache.size() > ContentCreatorIntegration.configClient.maxEventCache)
            {
                cache.remove(0);
            }
            if(ContentCreatorIntegration.configClient.stats)
            {
                stats.add(events, event);
                // Written on every new event, before the configuration is looked up, so events of
                // types with no configuration are counted too.
                write("statistics.json", stats);
            }

            EventConfiguration configuration = EventConfiguration.eventConfigurations.get(events.configurationType());
            if(configuration == null)
            {
                continue;
            }
            // A copy, so the added keys don't reach the event's own args. putIfAbsent keeps a
            // same-named argument sent by the source.
            HashMap<String, Object> args = new HashMap<>(event.getArgs());
            args.putIfAbsent("cci-type-for", events.forType());
            args.putIfAbsent("cci-type-event", events.eventType());
            for(EventConfiguration.Configuration config : configuration.configurations)
            {
                if(!config.matches(events.forType(), events.eventType()))
                {
                    continue;
                }
                for(Event e : config.events)
                {
                    // Every matching configuration is checked, so one incoming event can set off
                    // events in several of them.
                    if(!Boolean.TRUE.equals(e.disabled) && e.isMet(args))
                    {
                        Event.Queue queue = new Event.Queue(e, event, args, e.outcomes);
                        if(e.queue != null && !e.queue.isEmpty())
                        {
                            // Each met event adds one entry, and tick runs one entry per queue per
                            // tick.
                            QUEUES.computeIfAbsent(e.queue, k -> new ArrayList<>()).add(queue);
                        }
                        else
                        {
                            run(queue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the enabled outcomes. One that needs a server which doesn't allow it yet waits in the
     * server queue if the config allows waiting, and is dropped otherwise.
     */
    private static void run(Event.Queue queue)
    {
        for(Outcome outcome : queue.outcomes)
        {
            if(Boolean.TRUE.equals(outcome.disabled))
            {
                continue;
            }
            // Decided per outcome, so a client-side outcome runs now even when a later one has to
            // wait.
            if(outcome.isClientSide(queue.args) || Outcome.canDoServerOutcomes())
            {
                outcome.trigger(queue.args);
            }
            else if(ContentCreatorIntegration.configClient.allowOutcomesRequiringServerWait)
            {
                // Each waiting outcome goes alone into the server queue, so waiting outcomes run
                // one per tick once the server allows them.
                QUEUES.computeIfAbsent(SERVER_QUEUE, k -> new ArrayList<>()).add(new Event.Queue(queue.event, queue.cause, queue.args, new Outcome[]{outcome}));
            }
            else
            {
                ContentCreatorIntegration.logger.info(LogType.CCI, "Discarding outcome " + outcome.getClass().getSimpleName() + " of " + queue.event.name + ": no server to run it");
            }
        }
    }

    /**
     * Client tick: asks a newly joined server whether it allows outcomes, then runs the head of
     * each queue, the server queue only once the server allows it.
     */
    public static void tick()
    {
        // Leaving a world resets the ping, so the next server is asked again and its outcomes wait
        // for the answer.
        if(Minecraft.getInstance().player == null)
        {
            pinged = false;
            Outcome.serverAllowsOutcomes = false;
        }
        else if(!pinged && ContentCreatorIntegration.channel != null)
        {
            pinged = true;
            ContentCreatorIntegration.channel.sendToServer(new PacketPing());
        }

        // Iterates over a copy, because run may add the server queue to QUEUES during the loop.
        for(Map.Entry<String, ArrayList<Event.Queue>> entry : new ArrayList<>(QUEUES.entrySet()))
        {
            // && binds tighter than ||: an empty queue is skipped, and so is the server queue
            // while server outcomes can't run.
            if(entry.getValue().isEmpty() || entry.getKey().equals(SERVER_QUEUE) && !Outcome.canDoServerOutcomes())
            {
                continue;
            }
            // Only the head runs, so a queue of three entries takes three ticks.
            run(entry.getValue().remove(0));
        }
    }

    /**
     * Drops the id from every type's cache, so the next event with that id is handled again.
     */
    public static void removeEventFromCache(String id)
    {
        for(ArrayList<IEvent> events : EVENT_CACHE.values())
        {
            events.removeIf(e -> e.getId().equals(id));
        }
    }

    /**
     * A socket message's JSON object as an event's arguments, sorted, with the id of the config
     * whose connection brought it.
     */
    public static HashMap<String, Object> argsOf(JSONObject json, int configId)
    {
        // Gson reads every number here as a Double, and sortArgs turns the whole ones back.
        HashMap<String, Object> args = EventConfiguration.GSON.fromJson(json.toString(), new TypeToken<HashMap<String, Object>>() {}.getType());
        sortArgs(args);
        // Put after sorting, so it replaces any cci-type-configId the message carried.
        args.put("cci-type-configId", configId);
        return args;
    }

    /**
     * Gson reads every number as a double: whole ones become Integer (or Long), in nested maps
     * and lists too, so they read as they were sent.
     */
    public static void sortArgs(Map<String, Object> args)
    {
        args.replaceAll((k, v) -> sortArg(v));
    }

    @SuppressWarnings("unchecked")
    private static Object sortArg(Object value)
    {
        // Only whole, finite values change, and NaN fails the comparison. For example, 3.0 becomes
        // 3, 5e9 becomes 5000000000L, and 2.5 stays a Double.
        if(value instanceof Double d && d == Math.rint(d) && !Double.isInfinite(d))
        {
            return d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE ? (Object)d.intValue() : (Object)d.longValue();
        }
        if(value instanceof Map<?, ?> map)
        {
            sortArgs((Map<String, Object>)map);
        }
        else if(value instanceof List<?> list)
        {
            ((List<Object>)list).replaceAll(EventHandler::sortArg);
        }
        return value;
    }

    /**
     * Replaces each $name with the event's argument of that name, else the global variable; names
     * with neither stay as they are.
     */
    public static String fillVariables(String text, Map<String, Object> args)
    {
        Matcher matcher = VARIABLE.matcher(text);
        StringBuilder sb = new StringBuilder();
        while(matcher.find())
        {
            // An argument that is present with a null value hides a global of that name, and $name
            // is left as it is.
            Object value = args.containsKey(matcher.group(1)) ? args.get(matcher.group(1)) : GLOBAL_VARIABLES.get(matcher.group(1));
            // quoteReplacement keeps any $ or \ in a value literal. For example, "hi $user" with
            // user=Bob gives "hi Bob".
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value == null ? matcher.group() : value.toString()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * The constants are listed among the configurations under "constants", as the editor shows
     * and saves them there.
     */
    public static void readConstants()
    {
        constants = read("constants.json", Constants.class, Constants::new, true);
        // An empty entry, so the editor lists the type. reloadAllConfigurations skips it.
        EventConfiguration.eventConfigurations.putIfAbsent(EventConfiguration.CONSTANTS, new EventConfiguration());
    }

    /**
     * Each .json file in the libs folder is a library of constants, named after its file.
     */
    public static void readLibraries()
    {
        libraries = new TreeMap<>();
        // Try-with-resources closes the directory stream. A missing libs folder is logged and
        // leaves no libraries.
        try(Stream<Path> files = Files.list(ContentCreatorIntegration.cciLibsDir))
        {
            files.filter(f -> f.getFileName().toString().endsWith(".json")).forEach(f -> {
                String name = f.getFileName().toString();
                // No default is written, and the fallback is null, so a library that fails to read
                // is left out instead of added empty.
                Constants library = EventConfiguration.readFile(ContentCreatorIntegration.cciLibsDir, name, Constants.class, () -> null, false);
                if(library != null)
                {
                    // The library's name is the file name without .json: "mobs.json" becomes
                    // "mobs".
                    libraries.put(name.substring(0, name.length() - ".json".length()), library);
                }
            });
        }
        catch(IOException e)
        {
            ContentCreatorIntegration.logger.error(LogType.CCI, "Error reading the libraries: " + e.getMessage());
        }
    }

    /**
     * The libraries' constants, in name order, then the profile's, which win over a library's of
     * the same name.
     */
    public static void combineConstants()
    {
        combinedConstants = new Constants();
        // libraries is a TreeMap, so a later name wins a clash: "b" beats "a".
        for(Constants library : libraries.values())
        {
            combinedConstants.conditions.putAll(library.conditions);
            combinedConstants.outcomes.putAll(library.outcomes);
        }
        combinedConstants.conditions.putAll(constants.conditions);
        combinedConstants.outcomes.putAll(constants.outcomes);
    }

    /**
     * With game hooks on, the game event config is listed among the configurations under
     * "minecraft", like the constants.
     */
    public static void readGameEventConfig()
    {
        // With game hooks disabled, nothing is read or written and the config stays null.
        gameEventConfig = ContentCreatorIntegration.isGameHooksDisabled() ? null : read("gamehooks.json", GameEventConfig.class, GameEventConfig::new, true);
        if(gameEventConfig != null)
        {
            EventConfiguration.eventConfigurations.putIfAbsent(EventConfiguration.MINECRAFT, new EventConfiguration());
            // The client handler is notified only once it exists.
            if(ContentCreatorIntegration.eventHandlerClient != null)
            {
                ContentCreatorIntegration.eventHandlerClient.clientConfigChange();
            }
        }
    }

    public static void readNotes()
    {
        // A missing notes.json gives no notes and writes no file.
        Note[] read = read("notes.json", Note[].class, () -> new Note[0], false);
        // Copied into an ArrayList so notes can be added and removed.
        notes = new ArrayList<>(List.of(read));
    }

    public static void readStatistics()
    {
        // Not written when missing; the first counted event writes it.
        stats = read("statistics.json", Statistics.class, Statistics::new, false);
    }

    public static void resetStats()
    {
        stats = new Statistics();
        write("statistics.json", stats);
    }

    private static <T> T read(String name, Class<T> clz, Supplier<T> fallback, boolean writeDefault)
    {
        return EventConfiguration.readFile(ContentCreatorIntegration.cciProfileDir, name, clz, fallback, writeDefault);
    }

    private static void write(String name, Object o)
    {
        EventConfiguration.writeFile(ContentCreatorIntegration.cciProfileDir, name, o);
    }

    /**
     * A note the user keeps in the profile: a line, or any value under "notes".
     */
    public static class Note
    {
        public String name;
        public String note;
        public Object notes;
    }

    /**
     * Waits for the next system message with one of its translation keys (or any, without keys)
     * and puts its text in the global variable var.
     */
    public static class CommandFeedbackListener
    {
        public final String var;
        public final String[] keys;
        public boolean done;

        public CommandFeedbackListener(String var, String[] keys)
        {
            this.var = var;
            this.keys = keys;
        }
    }
}
