// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

@FunctionalInterface
public interface Resource
{
    InputStream open() throws IOException;
}
