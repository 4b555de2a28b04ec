// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents extends net.minecraft.class_2588
{
    public TranslatableContents(String key, Object... args)
    {
        super(key, args);
    }

    public String getKey() { return key(); }
}
