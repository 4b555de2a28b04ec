// Stand-in (Minecraft and its loaders can't be had here): only the members the parts call.
package net.minecraft;

import com.mojang.blaze3d.platform.InputConstants;

/**
 * Screen, under its intermediary name: the Mojang-named Screen extends it. It is opened with its client and
 * scaled size, then takes the mouse and keys the host passes on.
 */
public abstract class class_437
{
    protected final class_2561 field_22785; // title
    public class_310 field_22787; // client
    public int field_22789, field_22790; // width, height
    protected class_327 field_22793; // textRenderer

    protected class_437(class_2561 title)
    {
        this.field_22785 = title;
    }

    /** Opened or resized: takes the client and size, then builds itself. */
    public void method_25423(class_310 client, int width, int height) // init
    {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = new class_327();
        method_25426();
    }

    protected void method_25426() {} // init
    public void method_25410(class_310 client, int width, int height) { method_25423(client, width, height); } // resize
    public void method_25393() {} // tick
    public void method_25432() {} // removed
    public void method_25419() { field_22787.method_1507(null); } // close
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {} // render
    public boolean method_25402(double mouseX, double mouseY, int button) { return false; } // mouseClicked
    public boolean method_25406(double mouseX, double mouseY, int button) { return false; } // mouseReleased
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; } // mouseScrolled
    public boolean method_25404(int keyCode, int scanCode, int modifiers) // keyPressed
    {
        // Escape always closes here; the game first asks shouldCloseOnEsc.
        if(keyCode == 256) // escape
        {
            method_25419();
            return true;
        }
        return false;
    }

    /**
     * Left keys only; the game also counts the right ones, and Command for control on macOS.
     */
    public static boolean method_25441() { return keyDown(InputConstants.KEY_LCONTROL); } // hasControlDown
    public static boolean method_25442() { return keyDown(InputConstants.KEY_LSHIFT); } // hasShiftDown

    private static boolean keyDown(int key) { return net.minecraft.client.Minecraft.getInstance().getWindow().keysDown.contains(key); }
}
