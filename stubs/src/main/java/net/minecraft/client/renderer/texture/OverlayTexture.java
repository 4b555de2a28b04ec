// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.renderer.texture;

public class OverlayTexture
{
    public static final int field_229196_a_ = 10 << 16; // NO_OVERLAY
    public static final int f_118083_ = field_229196_a_; // NO_OVERLAY (1.20)
    public static final int NO_OVERLAY = field_229196_a_;
}
