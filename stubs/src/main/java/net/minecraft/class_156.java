// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import java.util.function.Consumer;

/** Util, under its intermediary name. */
public class class_156
{
    public static <T> T method_654(T object, Consumer<? super T> consumer) // make
    {
        consumer.accept(object);
        return object;
    }
}
