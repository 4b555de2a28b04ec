// Stand-in for the Fabric loader (it can't be had here): starts a mod as Fabric would, from its fabric.mod.json.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public final class FabricHost
{
    private FabricHost() {}

    /** Starts the loader with its config folder, then runs the mod's main and then its client initializers. */
    public static void start(Path configDir) throws IOException, ReflectiveOperationException
    {
        FabricLoader.start(configDir);
        JsonObject entrypoints;
        try(InputStream in = FabricHost.class.getClassLoader().getResourceAsStream("fabric.mod.json"))
        {
            entrypoints = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for(var main : entrypoints.getAsJsonArray("main"))
        {
            ((ModInitializer)Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for(var client : entrypoints.getAsJsonArray("client"))
        {
            ((ClientModInitializer)Class.forName(client.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    /** One client tick: the end-of-tick listeners, then the client's queued work. */
    public static void tick()
    {
        for(var listener : net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.listeners)
        {
            listener.onEndTick(net.minecraft.client.Minecraft.getInstance());
        }
        net.minecraft.client.Minecraft.getInstance().runTick();
    }
}
