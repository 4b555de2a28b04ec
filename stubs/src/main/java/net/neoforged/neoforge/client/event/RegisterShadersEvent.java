// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.neoforged.bus.api.Event;

import java.util.function.Consumer;

public class RegisterShadersEvent extends Event
{
    private final ResourceProvider provider;

    public RegisterShadersEvent(ResourceProvider provider)
    {
        this.provider = provider;
    }

    public ResourceProvider getResourceProvider() { return provider; }

    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) { onLoaded.accept(shader); }
}
