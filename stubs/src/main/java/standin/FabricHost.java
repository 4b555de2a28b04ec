// Stand-in for the Fabric loader (it can't be had here): starts a mod as Fabric would, from its fabric.mod.json.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.client.gui.screens.LoadingOverlay;
import standin.mixin.MixinHost;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricHost
{
    private FabricHost() {}

    /**
     * Starts the loader with its config folder and applies the mixin configs fabric.mod.json lists, then, with the
     * loading overlay shown, runs the mod's main and then its client initializers; then the overlay is taken away.
     */
    public static void start(Path configDir) throws IOException, ReflectiveOperationException
    {
        FabricLoader.start(configDir);
        JsonObject mod;
        try(InputStream in = FabricHost.class.getClassLoader().getResourceAsStream("fabric.mod.json"))
        {
            mod = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<String> mixins = new ArrayList<>();
        if(mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(config -> mixins.add(config.getAsString()));
        MixinHost.apply(FabricHost.class, mixins);
        class_310 game = class_310.method_1551();
        game.setOverlay(new LoadingOverlay());
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for(var main : entrypoints.getAsJsonArray("main"))
        {
            ((ModInitializer)Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for(var client : entrypoints.getAsJsonArray("client"))
        {
            ((ClientModInitializer)Class.forName(client.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        game.setOverlay(null);
    }

    /** One client tick: the end-of-tick listeners, then the client's queued work. */
    public static void tick()
    {
        for(var listener : net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.listeners)
        {
            listener.onEndTick(class_310.method_1551());
        }
        net.minecraft.client.Minecraft.getInstance().runTick();
    }
}
