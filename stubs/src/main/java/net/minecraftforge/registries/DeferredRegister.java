// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Entries named now and built and registered when their registry's event fires on the mod bus. */
public class DeferredRegister<T>
{
    private final IForgeRegistry<T> registry;
    private final String modId;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final Map<RegistryObject<? extends T>, String> names = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modId)
    {
        this.registry = registry;
        this.modId = modId;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modId)
    {
        return new DeferredRegister<>(registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier)
    {
        // Forge throws when a name is registered twice; this stub accepts both entries.
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modId, name));
        entries.put(object, supplier);
        names.put(object, name);
        return object;
    }

    /**
     * Forge throws when this is called a second time; here each call adds another listener.
     */
    @SuppressWarnings("unchecked")
    public void register(IEventBus bus)
    {
        bus.addGenericListener(registry.getRegistrySuperType(), (RegistryEvent.Register<T> event) -> {
            if(event.getRegistry() != registry) return;
            entries.forEach((object, supplier) -> {
                T value = supplier.get();
                if(value instanceof IForgeRegistryEntry<?> entry) entry.setRegistryName(new ResourceLocation(modId, names.get(object)));
                registry.register(modId, names.get(object), value);
                ((RegistryObject<T>)object).value = value;
            });
        });
    }
}
