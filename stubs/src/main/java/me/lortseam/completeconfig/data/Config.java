// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package me.lortseam.completeconfig.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;

import me.lortseam.completeconfig.api.ConfigContainer;
import net.fabricmc.loader.api.FabricLoader;

/** A mod's config file: the public instance fields of its containers, read by load and written by save (as JSON here). */
public class Config
{
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path file;
    private final ConfigContainer[] children;

    public Config(String modId, String[] branch, ConfigContainer[] children)
    {
        this.file = FabricLoader.getInstance().getConfigDir().resolve(modId).resolve(String.join("-", branch) + ".json");
        this.children = children;
    }

    public void load()
    {
        try
        {
            if(!Files.exists(file)) return;
            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            for(ConfigContainer child : children)
            {
                for(Field field : fields(child))
                {
                    JsonElement value = json.get(field.getName());
                    if(value != null) field.set(child, GSON.fromJson(value, field.getGenericType()));
                }
            }
        }
        catch(IOException e) { throw new UncheckedIOException(e); }
        catch(IllegalAccessException e) { throw new IllegalStateException(e); }
    }

    public void save()
    {
        try
        {
            JsonObject json = new JsonObject();
            for(ConfigContainer child : children)
            {
                for(Field field : fields(child)) json.add(field.getName(), GSON.toJsonTree(field.get(child), field.getGenericType()));
            }
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(json));
        }
        catch(IOException e) { throw new UncheckedIOException(e); }
        catch(IllegalAccessException e) { throw new IllegalStateException(e); }
    }

    private static java.util.List<Field> fields(ConfigContainer child)
    {
        java.util.List<Field> list = new java.util.ArrayList<>();
        for(Field field : child.getClass().getFields())
        {
            if(!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) list.add(field);
        }
        return list;
    }
}
