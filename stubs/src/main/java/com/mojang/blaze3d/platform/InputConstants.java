// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package com.mojang.blaze3d.platform;

/** Key codes (GLFW's) and the key state of a window. */
public class InputConstants
{
    public static final int KEY_TAB = 258;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_LCONTROL = 341;

    /**
     * window ignored, unlike GLFW.
     */
    public static boolean isKeyDown(long window, int key)
    {
        return net.minecraft.client.Minecraft.getInstance().getWindow().keysDown.contains(key);
    }
}
