// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.resources;

/** A namespaced id, under 1.20 SRG and 1.21 Mojang names. */
public class ResourceLocation extends net.minecraft.class_2960 implements Comparable<ResourceLocation>
{
    private final String namespace;
    private final String path;

    public ResourceLocation(String location)
    {
        int colon = location.indexOf(':');
        this.namespace = colon < 0 ? "minecraft" : location.substring(0, colon);
        this.path = location.substring(colon + 1);
        // The game throws its ResourceLocationException here and reads an empty namespace before
        // the colon as minecraft, while this throws IllegalArgumentException for it.
        if(!valid(namespace, "[a-z0-9_.-]+") || !valid(path, "[a-z0-9_./-]+")) throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + location);
    }

    public ResourceLocation(String namespace, String path)
    {
        this(namespace + ":" + path);
    }

    private static boolean valid(String s, String pattern) { return s.matches(pattern); }

    public static ResourceLocation m_135820_(String location) // tryParse
    {
        try
        {
            return new ResourceLocation(location);
        }
        catch(IllegalArgumentException e)
        {
            return null;
        }
    }

    public static ResourceLocation tryParse(String location) { return m_135820_(location); }
    public static ResourceLocation parse(String location) { return new ResourceLocation(location); }
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    public String m_135827_() { return namespace; } // getNamespace
    public String m_135815_() { return path; } // getPath

    @Override
    public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }

    @Override
    public int hashCode() { return namespace.hashCode() * 31 + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }

    /**
     * The game orders by path first and then by namespace; this orders by the whole namespace:path
     * text.
     */
    @Override
    public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
