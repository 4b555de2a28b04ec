// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import org.joml.Matrix4f;

public class GameRenderer
{
    private final Camera mainCamera = new Camera();
    private final LightTexture lightTexture = new LightTexture();
    private Matrix4f projection = new Matrix4f();

    public Camera getMainCamera() { return mainCamera; }
    public LightTexture lightTexture() { return lightTexture; }
    /**
     * Ignores useFovSetting and effects; Minecraft gives 70 when it is false.
     */
    public double getFov(Camera camera, float partialTick, boolean useFovSetting) { return Minecraft.getInstance().options.fov().get(); }

    public Matrix4f getProjectionMatrix(double fov)
    {
        var target = Minecraft.getInstance().getMainRenderTarget();
        return new Matrix4f().perspective((float)Math.toRadians(fov), (float)target.width / target.height, 0.05F, 256F);
    }

    /** The stand-in player is never hurt and never walks, so no bobbing is added. */
    public void bobHurt(PoseStack pose, float partialTick) {}
    public void bobView(PoseStack pose, float partialTick) {}

    public void resetProjectionMatrix(Matrix4f projection) { this.projection = new Matrix4f(projection); }
    public Matrix4f projection() { return projection; }
}
