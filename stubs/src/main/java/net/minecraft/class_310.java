// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;

/** Minecraft, under its intermediary name: the Mojang-named class extends it. */
public abstract class class_310 implements Executor
{
    public net.minecraft.client.player.LocalPlayer field_1724; // player, kept in step with Minecraft.player by the host

    public static class_310 method_1551() { return Minecraft.getInstance(); } // getInstance
}
