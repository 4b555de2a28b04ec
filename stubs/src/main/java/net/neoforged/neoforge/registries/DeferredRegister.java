// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Entries named now, built and registered when their registry's RegisterEvent fires on the mod bus. */
public class DeferredRegister<T>
{
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace)
    {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace)
    {
        return new DeferredRegister<>(registryKey, namespace);
    }

    /**
     * NeoForge throws on a repeated name and after the registry event has fired, but this stub
     * accepts both, giving a repeated name its own holder that is registered again.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier)
    {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
        entries.put(holder, supplier);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public void register(IEventBus bus)
    {
        bus.addListener(RegisterEvent.class, event -> {
            if(event.getRegistryKey() != registryKey) return;
            entries.forEach((holder, supplier) -> {
                T value = supplier.get();
                event.register(registryKey, holder.getId(), value);
                ((DeferredHolder<T, T>)holder).value = value;
            });
        });
    }
}
