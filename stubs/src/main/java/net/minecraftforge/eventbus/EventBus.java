// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.eventbus;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;

import java.lang.reflect.*;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Dispatches a posted event to every listener whose event type it is: @SubscribeEvent methods of a registered
 * object (instance methods) or class (static methods), and consumers whose event type is read off the lambda.
 * A generic listener only hears a GenericEvent of its generic type.
 */
public class EventBus implements IEventBus
{
    private record Listener(Object owner, Class<?> eventType, Type genericFilter, Consumer<Event> invoker) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target)
    {
        // Forge ignores a second registration of the same object; this stub adds its methods
        // again, so each would run twice per event.
        boolean isClass = target instanceof Class;
        for(Method method : (isClass ? (Class<?>)target : target.getClass()).getMethods())
        {
            if(!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            Type param = method.getGenericParameterTypes()[0];
            Type filter = param instanceof ParameterizedType p && GenericEvent.class.isAssignableFrom(method.getParameterTypes()[0]) ? raw(p.getActualTypeArguments()[0]) : null;
            listeners.add(new Listener(target, method.getParameterTypes()[0], filter, event -> invoke(method, isClass ? null : target, event)));
        }
    }

    @Override
    public void unregister(Object target)
    {
        listeners.removeIf(listener -> listener.owner == target);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer)
    {
        add(consumer, null);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, Consumer<T> consumer)
    {
        add(consumer, genericClassFilter);
    }

    @SuppressWarnings("unchecked")
    private <T extends Event> void add(Consumer<T> consumer, Type filter)
    {
        listeners.add(new Listener(consumer, TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass()), filter, event -> consumer.accept((T)event)));
    }

    @Override
    public boolean post(Event event)
    {
        // Forge orders listeners by priority and skips a cancelled event for listeners not set to
        // receive cancelled ones; here every matching listener runs in registration order,
        // cancelled or not.
        for(Listener listener : new ArrayList<>(listeners))
        {
            if(listener.eventType.isInstance(event) && (listener.genericFilter == null || event instanceof GenericEvent<?> g && listener.genericFilter.equals(g.getGenericType())))
            {
                listener.invoker.accept(event);
            }
        }
        return event.isCanceled();
    }

    private static Type raw(Type type)
    {
        return type instanceof ParameterizedType p ? p.getRawType() : type;
    }

    private static void invoke(Method method, Object target, Event event)
    {
        try
        {
            method.invoke(target, event);
        }
        catch(InvocationTargetException e)
        {
            throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
        }
        catch(IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
