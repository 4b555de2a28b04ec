// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;
import org.joml.Vector3d;
import org.joml.Vector4f;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the level: the camera angles are computed (firing ComputeCameraAngles), and the block entities in view are
 * drawn through their renderers into the bound target. Each frame drawn is recorded with its camera and target.
 */
public class LevelRenderer
{
    public record Frame(RenderTarget target, Vec3 camera, float yaw, float pitch, float roll, Matrix4f projection, int visibleSections) {}

    public Frustum capturedFrustum;
    public final Vector4f[] frustumPoints = new Vector4f[8];
    public final Vector3d frustumPos = new Vector3d();
    public final List<SectionRenderDispatcher.RenderSection> visibleSections = new ArrayList<>();
    public ViewArea viewArea = new ViewArea(4);
    public final List<Frame> frames = new ArrayList<>();

    /**
     * Returned as is here; Minecraft returns a moved copy that fully holds the camera's cube.
     */
    public static Frustum offsetFrustum(Frustum frustum) { return frustum; }

    public void renderLevel(DeltaTracker deltaTracker, boolean renderBlockOutline, Camera camera, GameRenderer gameRenderer, LightTexture lightTexture, Matrix4f frustumMatrix, Matrix4f projectionMatrix)
    {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(camera, partialTick, camera.getYRot(), camera.getXRot(), 0F);
        NeoForge.EVENT_BUS.post(angles);
        frames.add(new Frame(RenderTarget.boundForWrite(), camera.getPosition(), angles.getYaw(), angles.getPitch(), angles.getRoll(), new Matrix4f(projectionMatrix), visibleSections.size()));
        Minecraft mc = Minecraft.getInstance();
        Frustum view = new Frustum(frustumMatrix, projectionMatrix);
        view.prepare(camera.getPosition().x, camera.getPosition().y, camera.getPosition().z);
        BlockEntityRenderers.renderAll(mc.level, camera.getPosition(), partialTick, view);
    }
}
