// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

/** MutableText, under its intermediary name: the Mojang-named MutableComponent extends it. */
public interface class_5250 extends class_2561
{
    class_5250 method_10852(class_2561 text); // append

    String getString();
}
