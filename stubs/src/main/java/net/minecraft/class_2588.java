// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.MutableComponent;

/**
 * Translatable text under its intermediary name, which older versions give the text (TranslatableText) and newer
 * ones its contents (TranslatableContents, which extends this): it is both.
 */
public class class_2588 extends MutableComponent implements ComponentContents
{
    public class_2588(String key, Object... args)
    {
        super(key, args);
    }

    @Override
    public ComponentContents getContents() { return this; }

    public String method_11022() { return key(); } // getKey
}
