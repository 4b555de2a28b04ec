// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event
{
}
