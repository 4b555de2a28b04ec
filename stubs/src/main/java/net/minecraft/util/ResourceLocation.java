// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.util;

/** The 1.12/1.16 name of the game's namespaced id, joined to its later one. */
public class ResourceLocation extends net.minecraft.resources.ResourceLocation
{
    public ResourceLocation(String location)
    {
        super(location);
    }

    public ResourceLocation(String namespace, String path)
    {
        super(namespace, path);
    }

    public String func_110624_b() { return getNamespace(); } // getNamespace
    public String func_110623_a() { return getPath(); } // getPath
}
