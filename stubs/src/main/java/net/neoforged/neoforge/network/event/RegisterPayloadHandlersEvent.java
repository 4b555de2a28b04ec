// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event
{
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(version); }
}
