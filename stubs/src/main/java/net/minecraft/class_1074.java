// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/** I18n, under its intermediary name: the en_us language files of every mod on the class path. */
public class class_1074
{
    private static Map<String, String> language;

    public static String method_4662(String key, Object... args) // translate
    {
        String format = language().getOrDefault(key, key);
        try
        {
            return String.format(format, args);
        }
        catch(java.util.IllegalFormatException e)
        {
            // On a bad format this stub gives back the bare text, where Minecraft's I18n puts
            // "Format error: " in front of it.
            return format;
        }
    }

    private static synchronized Map<String, String> language()
    {
        if(language != null) return language;
        language = new HashMap<>();
        try
        {
            Enumeration<java.net.URL> files = class_1074.class.getClassLoader().getResources("assets");
            while(files.hasMoreElements())
            {
                java.net.URL assets = files.nextElement();
                // Only assets folders on disk are read, so language files inside jars are skipped,
                // unlike the game.
                if(!"file".equals(assets.getProtocol())) continue;
                java.io.File[] mods = new java.io.File(assets.toURI()).listFiles();
                if(mods == null) continue;
                for(java.io.File mod : mods)
                {
                    java.io.File lang = new java.io.File(mod, "lang/en_us.json");
                    if(!lang.isFile()) continue;
                    try(InputStream in = new java.io.FileInputStream(lang))
                    {
                        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        }
        catch(IOException | java.net.URISyntaxException e)
        {
            throw new IllegalStateException(e);
        }
        return language;
    }
}
