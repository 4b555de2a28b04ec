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

    public class_437 field_1755; // currentScreen
    public class_315 field_1690; // options, the Mojang-named client's
    public final class_309 field_1774 = new class_309(); // keyboard
    private int scaledWidth, scaledHeight;

    /** The gui scale set, or (for 0, or one too large) the largest that leaves the window 320 by 240 scaled pixels. */
    private int guiScale()
    {
        int scale = field_1690.method_42474().method_41753();
        int fits = 1;
        while(fits != scale && window().width / (fits + 1) >= 320 && window().height / (fits + 1) >= 240) fits++;
        return fits;
    }

    /** The last frame's drawing of the screen. */
    public class_332 screenFrame;

    /** Draws the screen, if one is shown, with the mouse at its scaled position. */
    public void renderScreen()
    {
        if(field_1755 == null) return;
        screenFrame = new class_332();
        // The tick delta is always 1 here, unlike the game's per-frame delta.
        field_1755.method_25394(screenFrame, (int)(window().mouseX / guiScale()), (int)(window().mouseY / guiScale()), 1F);
    }

    private com.mojang.blaze3d.platform.Window window() { return ((net.minecraft.client.Minecraft)this).getWindow(); }

    /** Shows a screen (or none): the old one is removed once it is no longer shown, the new one opened at the scaled size. */
    public void method_1507(class_437 screen) // setScreen
    {
        class_437 old = field_1755;
        field_1755 = screen;
        if(old != null) old.method_25432();
        scaledWidth = window().width / guiScale();
        scaledHeight = window().height / guiScale();
        if(screen != null) screen.method_25423(this, scaledWidth, scaledHeight);
    }

    /** The gui scale or window changed: the scaled size is computed again and the screen laid out again, as the game does each time. */
    public void method_15993() // onResolutionChanged
    {
        scaledWidth = window().width / guiScale();
        scaledHeight = window().height / guiScale();
        if(field_1755 != null) field_1755.method_25410(this, scaledWidth, scaledHeight);
    }

    public class_4071 method_18506() { return field_18175; } // getOverlay

    public void setOverlay(class_4071 overlay) { field_18175 = overlay; }

    public static class_310 method_1551() { return Minecraft.getInstance(); } // getInstance
}
