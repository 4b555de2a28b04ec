// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

/**
 * No priority or receiveCanceled elements, unlike Forge's.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent
{
}
