// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Calls each registered @SubscribeEvent method whose parameter type the posted event is. */
public class EventBus
{
    private record Listener(Object target, Method method) {}

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target)
    {
        for(Method method : target.getClass().getMethods())
        {
            if(method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1)
            {
                listeners.add(new Listener(target, method));
            }
        }
    }

    public boolean post(Event event)
    {
        for(Listener listener : listeners)
        {
            if(listener.method.getParameterTypes()[0].isInstance(event))
            {
                try
                {
                    listener.method.invoke(listener.target, event);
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
        // Always false here, whereas Forge's post reports whether a cancelable event was canceled.
        return false;
    }
}
