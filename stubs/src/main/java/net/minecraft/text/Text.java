// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft.text;

/** Component, under its Yarn name, as mixins' injection points name it. */
public interface Text
{
}
