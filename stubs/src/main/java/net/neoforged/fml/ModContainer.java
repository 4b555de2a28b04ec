// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** A loaded mod: its id and the extension points it registered. */
public class ModContainer
{
    private final String modId;
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    public ModContainer(String modId)
    {
        this.modId = modId;
    }

    public String getModId() { return modId; }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension)
    {
        extensionPoints.put(point, extension);
    }

    @SuppressWarnings("unchecked")
    public <T> T getExtensionPoint(Class<T> point)
    {
        Supplier<?> extension = extensionPoints.get(point);
        return extension == null ? null : (T)extension.get();
    }
}
