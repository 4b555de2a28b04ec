// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml.common.network;

public enum NetworkRegistry
{
    INSTANCE;

    public FMLEventChannel newEventDrivenChannel(String name)
    {
        // The name is ignored; every call makes a separate channel.
        return new FMLEventChannel();
    }
}
