// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package me.lortseam.completeconfig.api;

/** A class whose public fields are config entries. */
public interface ConfigContainer
{
}
