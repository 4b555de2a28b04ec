// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft.network;

/** A chat message's kind, under its Yarn name; its instances are the intermediary class_2556's. */
public class MessageType
{
}
