// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

/** MessageType, under its intermediary name. */
public class class_2556 extends net.minecraft.network.MessageType
{
    public static final class_2556 field_11737 = new class_2556(); // CHAT
    public static final class_2556 field_11735 = new class_2556(); // SYSTEM
    public static final class_2556 field_11733 = new class_2556(); // GAME_INFO
}
