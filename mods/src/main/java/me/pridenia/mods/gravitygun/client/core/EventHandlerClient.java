/*
 * Client-side handler for the model bake event, whose body takes no action.
 */
package me.pridenia.mods.gravitygun.client.core;

import net.minecraftforge.client.event.ModelBakeEvent;

public class EventHandlerClient
{
    public static void onModelBake(ModelBakeEvent event)
    {
    }
}
