// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Component, under its intermediary name: Component extends it, so code written against either compiles. */
public interface class_2561 extends net.minecraft.text.Text
{
    /** The whole text as shown, its siblings included. */
    String getString();

    /** Its contents (getContent). */
    default net.minecraft.network.chat.ComponentContents method_10851() { return ((Component)this).getContents(); }

    static MutableComponent method_43470(String text) { return Component.literal(text); } // literal

    static MutableComponent method_43471(String key) { return Component.translatable(key); } // translatable

    static MutableComponent method_43469(String key, Object... args) { return Component.translatable(key, args); } // translatable
}
