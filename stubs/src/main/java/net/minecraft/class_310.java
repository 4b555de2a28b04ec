// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;

/** Minecraft, under its intermediary name: the Mojang-named class extends it. */
public abstract class class_310 implements Executor
{
    public net.minecraft.client.player.LocalPlayer field_1724; // player, kept in step with Minecraft.player by the host
    public class_4071 field_18175; // overlay
    public final net.minecraft.client.gui.hud.InGameHud field_1705 = new net.minecraft.client.gui.hud.InGameHud(); // inGameHud

    public class_4071 method_18506() { return field_18175; } // getOverlay

    public void setOverlay(class_4071 overlay) { field_18175 = overlay; }

    public static class_310 method_1551() { return Minecraft.getInstance(); } // getInstance
}
