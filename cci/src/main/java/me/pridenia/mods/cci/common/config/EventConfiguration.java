package me.pridenia.mods.cci.common.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.config.condition.Condition;
import me.pridenia.mods.cci.common.config.outcome.Outcome;
import me.pridenia.mods.cci.common.logger.LogType;

/**
 * The rules for one configuration type (such as "twitcheventsub" or "chat"), read from
 * "<type>.json" in the profile folder.
 */
public class EventConfiguration
{
    /**
     * Reads and writes the fields of a condition or outcome class itself.
     */
    private static final Gson FIELDS_GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Files are written pretty-printed, while SIMPLE_GSON gives one line. Both use the typed
     * adapters, so conditions and outcomes keep their "type".
     */
    public static final Gson GSON = builder().setPrettyPrinting().create();
    public static final Gson SIMPLE_GSON = builder().create();

    /**
     * Types that stand for the profile's constants and game event config, not for event files.
     */
    public static final String CONSTANTS = "constants";
    public static final String MINECRAFT = "minecraft";

    /**
     * The loaded configurations by type.
     */
    public static TreeMap<String, EventConfiguration> eventConfigurations = new TreeMap<>();

    public Configuration[] configurations = new Configuration[0];
    /**
     * Fetched from an online config URL; saved apart from the local file.
     */
    public boolean online;

    /**
     * Rules for the events of one "for" (and, when given, one event type).
     */
    public static class Configuration
    {
        @SerializedName("for")
        public String _for;
        public String type;
        public Event[] events = new Event[0];

        public boolean matches(String forType, String eventType)
        {
            // A null "for" or type matches anything. For example, for null with type "follow"
            // matches every follow event of every "for".
            return (_for == null || _for.equals(forType)) && (type == null || type.equals(eventType));
        }
    }

    /**
     * Reads the type's file, writing an empty one first if there is none. A file that can't be
     * read or parsed is logged and leaves the type empty.
     */
    public static void readConfigurationFile(String type)
    {
        eventConfigurations.put(type, readFile(ContentCreatorIntegration.cciProfileDir, type + ".json", EventConfiguration.class, EventConfiguration::new, true));
    }

    /**
     * Reads a JSON file of the folder. A missing file gives the fallback (written out when asked);
     * a file that can't be read is logged and gives the fallback too.
     */
    public static <T> T readFile(Path dir, String name, Class<T> clz, Supplier<T> fallback, boolean writeDefault)
    {
        Path file = dir.resolve(name);
        try
        {
            if(Files.exists(file))
            {
                // Gson gives null for an empty file, and that is read as the fallback.
                T t = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), clz);
                return t != null ? t : fallback.get();
            }
        }
        catch(IOException | JsonParseException e)
        {
            ContentCreatorIntegration.logger.error(LogType.CCI, "Error reading " + file + ": " + e.getMessage());
            return fallback.get();
        }
        // Reached only when the file is missing, so a default is never written over a file that
        // failed to parse.
        T t = fallback.get();
        if(writeDefault)
        {
            writeFile(dir, name, t);
        }
        return t;
    }

    public static void writeFile(Path dir, String name, Object o)
    {
        Path file = dir.resolve(name);
        try
        {
            // Replaces the whole file. A failure is only logged, and callers go on as if it had
            // been written.
            Files.writeString(file, GSON.toJson(o), StandardCharsets.UTF_8);
        }
        catch(IOException e)
        {
            ContentCreatorIntegration.logger.error(LogType.CCI, "Error writing " + file + ": " + e.getMessage());
        }
    }

    /**
     * Reads every configuration's file again, and the constants, libraries and game hooks that
     * the editor saves beside them, into a new map: an open editor goes on with its own.
     */
    public static void reloadAllConfigurations()
    {
        // Starting from a copy keeps every known type, so each one is read again. A type whose
        // file was added since is not picked up here.
        eventConfigurations = new TreeMap<>(eventConfigurations);
        // Iterates over a snapshot of the keys, because the loop puts into eventConfigurations.
        for(String type : new ArrayList<>(eventConfigurations.keySet()))
        {
            // These two types have no event file of their own, and the calls below refill them.
            if(!type.equals(CONSTANTS) && !type.equals(MINECRAFT))
            {
                readConfigurationFile(type);
            }
        }
        // The order matters: combineConstants merges what readConstants and readLibraries have
        // just loaded.
        EventHandler.readConstants();
        EventHandler.readLibraries();
        EventHandler.combineConstants();
        EventHandler.readGameEventConfig();
    }

    public static TreeMap<String, EventConfiguration> getCopyOfConfigurations()
    {
        TreeMap<String, EventConfiguration> copy = new TreeMap<>();
        // A deep copy made by a JSON round trip, so the editor can change it without touching the
        // loaded rules.
        eventConfigurations.forEach((type, configuration) -> copy.put(type, GSON.fromJson(GSON.toJson(configuration), EventConfiguration.class)));
        return copy;
    }

    private static GsonBuilder builder()
    {
        return new GsonBuilder().disableHtmlEscaping()
                .registerTypeHierarchyAdapter(Condition.class, typed(Condition.TYPES))
                .registerTypeHierarchyAdapter(Outcome.class, typed(Outcome.TYPES));
    }

    /**
     * Writes the class name as "type" beside the fields. Reading needs a "type": one that isn't
     * of this kind reads as null, so the caller can try the next kind.
     */
    private static <T> Object typed(HashMap<String, Class<? extends T>> types)
    {
        class Adapter implements JsonSerializer<T>, JsonDeserializer<T>
        {
            @Override
            public JsonElement serialize(T src, java.lang.reflect.Type typeOfSrc, com.google.gson.JsonSerializationContext context)
            {
                JsonObject json = new JsonObject();
                // The type goes first and the fields follow. A subclass field called "type" would
                // replace the class name written here.
                json.addProperty("type", src.getClass().getSimpleName());
                // FIELDS_GSON has no adapters, so writing the fields can't call this adapter again
                // and recurse.
                for(Map.Entry<String, JsonElement> e : FIELDS_GSON.toJsonTree(src).getAsJsonObject().entrySet())
                {
                    json.add(e.getKey(), e.getValue());
                }
                return json;
            }

            @Override
            public T deserialize(JsonElement json, java.lang.reflect.Type typeOfT, com.google.gson.JsonDeserializationContext context)
            {
                // A condition or outcome without "type" is a parse error, which readFile logs
                // before falling back.
                if(!json.isJsonObject() || !json.getAsJsonObject().has("type"))
                {
                    throw new JsonParseException("No type in " + json);
                }
                // The key is the simple class name that serialize writes, for example
                // "NullCondition".
                Class<? extends T> clz = types.get(json.getAsJsonObject().get("type").getAsString());
                return clz == null ? null : FIELDS_GSON.fromJson(json, clz);
            }
        }
        return new Adapter();
    }
}
