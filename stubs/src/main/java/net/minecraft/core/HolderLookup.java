// Stand-in (Minecraft can't be had here): only the members the parts call.
package net.minecraft.core;

public interface HolderLookup
{
    /** The registries a save or load may look things up in. */
    interface Provider {}
}
