// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Optional;

/** Resources from the classpath's assets/NAMESPACE/PATH, as the game's resource packs hold them. */
public interface ResourceProvider
{
    Optional<Resource> getResource(ResourceLocation location);

    default Resource getResourceOrThrow(ResourceLocation location) throws FileNotFoundException
    {
        return getResource(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
    }

    static ResourceProvider classpath(ClassLoader loader)
    {
        return location -> {
            String path = "assets/" + location.getNamespace() + "/" + location.getPath();
            if(loader.getResource(path) == null) return Optional.empty();
            return Optional.of(() -> {
                InputStream in = loader.getResourceAsStream(path);
                if(in == null) throw new FileNotFoundException(path);
                return in;
            });
        };
    }
}
