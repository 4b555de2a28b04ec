// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents
{
    private final String key;

    public TranslatableContents(String key)
    {
        this.key = key;
    }

    public String getKey() { return key; }
}
