// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

/** GameOptions, under its intermediary name: the Mojang-named Options extends it. */
public abstract class class_315
{
    private final net.minecraft.client.OptionInstance<Integer> guiScale = new net.minecraft.client.OptionInstance<>(0);

    public class_7172<Integer> method_42474() { return guiScale; } // getGuiScale
}
