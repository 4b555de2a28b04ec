// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client;

public class Options extends net.minecraft.class_315
{
    private final OptionInstance<Boolean> bobView = new OptionInstance<>(true);
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public OptionInstance<Boolean> bobView() { return bobView; }
    public OptionInstance<Integer> fov() { return fov; }
}
