// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** A core shader: its definition shaders/core/NAME.json and the vertex and fragment programs it names, read from resources. */
public class ShaderInstance
{
    private final ResourceLocation name;
    private final VertexFormat format;
    private final String vertexSource, fragmentSource;

    /**
     * Only the program text named by the json is read; the game also compiles and links it and
     * sets up uniforms, samplers and blending.
     */
    public ShaderInstance(ResourceProvider provider, ResourceLocation name, VertexFormat format) throws IOException
    {
        this.name = name;
        this.format = format;
        JsonObject json;
        try(InputStream in = provider.getResourceOrThrow(ResourceLocation.fromNamespaceAndPath(name.getNamespace(), "shaders/core/" + name.getPath() + ".json")).open())
        {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        vertexSource = program(provider, json.get("vertex").getAsString(), ".vsh");
        fragmentSource = program(provider, json.get("fragment").getAsString(), ".fsh");
    }

    private static String program(ResourceProvider provider, String program, String extension) throws IOException
    {
        ResourceLocation id = ResourceLocation.parse(program);
        try(InputStream in = provider.getResourceOrThrow(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "shaders/core/" + id.getPath() + extension)).open())
        {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public ResourceLocation getName() { return name; }
    public VertexFormat getVertexFormat() { return format; }
    public String vertexSource() { return vertexSource; }
    public String fragmentSource() { return fragmentSource; }
}
