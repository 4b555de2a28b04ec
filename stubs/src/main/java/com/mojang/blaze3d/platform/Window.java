// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

/** The game window: its handle, the keys the player holds down and where the mouse is. */
public class Window
{
    public final Set<Integer> keysDown = new HashSet<>();
    /** The mouse, in pixels from the top left. */
    public double mouseX, mouseY;
    /** Its size in pixels. */
    public int width = 854, height = 480;

    /**
     * Fixed handle, not GLFW's.
     */
    public long getWindow() { return 1L; }
}
