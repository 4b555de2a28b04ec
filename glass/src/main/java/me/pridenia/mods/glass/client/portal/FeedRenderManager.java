package me.pridenia.mods.glass.client.portal;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import me.pridenia.mods.glass.GeneralLaymansAestheticSpyingScreen;
import me.pridenia.mods.glass.client.core.EventHandlerClient;
import me.pridenia.mods.glass.client.sound.SoundGlassAmbience;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassBase;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Renders each active GLASS feed into a per-channel offscreen target, once per frame at
 * {@link RenderFrameEvent.Pre}, so screens can bind feeds during their render() calls.
 *
 * All terminals of a channel share the same feed.
 */
@EventBusSubscriber(modid = GeneralLaymansAestheticSpyingScreen.MOD_ID, value = Dist.CLIENT)
public class FeedRenderManager
{
    /** Feed renders per frame are capped at this many. */
    public static final int MAX_FEEDS_PER_FRAME = 4;

    /** True while rendering a feed world. */
    public static boolean renderingFeed = false;
    /** Camera roll to apply while renderingFeed; fed to onComputeCameraAngles. */
    public static float feedRoll = 0F;

    private static final HashMap<String, ChannelFeed> feeds = new HashMap<>();
    private static final LevelRendererState mainState = new LevelRendererState();
    private static ArmorStand cameraDummy;
    private static long frameCounter;

    @SubscribeEvent
    public static void onRenderFramePre(RenderFrameEvent.Pre event)
    {
        Minecraft mc = Minecraft.getInstance();
        // Counts even when the level isn't ready, so idle feeds still age toward reclaim.
        frameCounter++;

        if(mc.level == null || mc.player == null || mc.getOverlay() != null || mc.levelRenderer == null)
        {
            return;
        }

        // candidate channels: a glass is actively drawing them
        ArrayList<String> candidates = new ArrayList<>();
        for(Map.Entry<String, HashSet<TileEntityGlassBase>> e : EventHandlerClient.activeGLASS.entrySet())
        {
            for(TileEntityGlassBase base : e.getValue())
            {
                // One active glass with a recorded draw is enough to make the channel a candidate;
                // break keeps each channel listed at most once.
                if(base.active && base.lastDraw > 0)
                {
                    candidates.add(e.getKey());
                    break;
                }
            }
        }

        int rendered = 0;
        for(String channel : candidates)
        {
            // Channels beyond the cap get no render this frame; their feed keeps its last image
            // until reclaimed.
            if(rendered >= MAX_FEEDS_PER_FRAME)
            {
                break;
            }

            TerminalPlacement placement = EventHandlerClient.getTerminalPlacement(channel);
            if(placement != null && placement.isValid())
            {
                renderFeed(mc, channel, placement, event.getPartialTick().getGameTimeDeltaPartialTick(true));
                rendered++;
            }
        }

        // reclaim feeds unused for 600 frames
        Iterator<Map.Entry<String, ChannelFeed>> ite = feeds.entrySet().iterator();
        while(ite.hasNext())
        {
            Map.Entry<String, ChannelFeed> e = ite.next();
            // Example: a feed last used at frame 1000 is closed on frame 1601. getReadyFeed also
            // refreshes lastUseFrame, so a feed that is still being shown survives.
            if(frameCounter - e.getValue().lastUseFrame > 600L)
            {
                e.getValue().close();
                ite.remove();
            }
        }

        if(rendered > 0)
        {
            // Feed renders leave the last feed target bound; this rebinds the real framebuffer for
            // the rest of the frame.
            mc.getMainRenderTarget().bindWrite(true);
        }
    }

    private static void renderFeed(Minecraft mc, String channel, TerminalPlacement placement, float partialTick)
    {
        ChannelFeed feed = feeds.computeIfAbsent(channel, c -> new ChannelFeed());
        RenderTarget main = mc.getMainRenderTarget();
        // Feed targets follow the main target's size, so a window resize rebuilds them here.
        feed.ensureSize(main.width, main.height);
        feed.lastUseFrame = frameCounter;

        // ---- map the player's viewpoint to the feed world ----
        Entity viewEntity = mc.getCameraEntity() == null ? mc.player : mc.getCameraEntity();
        // interpolated camera eye height
        Camera mainCamera = mc.gameRenderer.getMainCamera();
        double camEyeOffset = Mth.lerp(partialTick, mainCamera.eyeHeightOld, mainCamera.eyeHeight);
        double ex = Mth.lerp(partialTick, viewEntity.xo, viewEntity.getX());
        double ey = Mth.lerp(partialTick, viewEntity.yo, viewEntity.getY()) + camEyeOffset;
        double ez = Mth.lerp(partialTick, viewEntity.zo, viewEntity.getZ());
        float yaw = viewEntity.getViewYRot(partialTick);
        float pitch = viewEntity.getViewXRot(partialTick);

        float[] appliedOffset = placement.transform.applyPositionalRotation(new float[] { (float)(ex - placement.masterCenter.x), (float)(ey - placement.masterCenter.y), (float)(ez - placement.masterCenter.z) });
        float[] appliedRotation = placement.transform.applyRotationalRotation(new float[] { yaw, pitch, 0F });

        double camX = placement.destCenter.x + appliedOffset[0];
        double camEyeY = placement.destCenter.y + appliedOffset[1];
        double camZ = placement.destCenter.z + appliedOffset[2];
        float camYaw = yaw + appliedRotation[0];
        float camPitch = pitch + appliedRotation[1];

        if(cameraDummy == null || cameraDummy.level() != mc.level)
        {
            cameraDummy = new ArmorStand(EntityType.ARMOR_STAND, mc.level);
        }
        ArmorStand dummy = cameraDummy;
        // The dummy stands at eye height minus the eye offset, so the camera's own eye height puts
        // the view at camEyeY.
        dummy.moveTo(camX, camEyeY - camEyeOffset, camZ, camYaw, camPitch);
        // Old position and rotation are set equal to the current ones so interpolation by
        // partialTick adds no motion between frames.
        dummy.xo = camX;
        dummy.yo = camEyeY - camEyeOffset;
        dummy.zo = camZ;
        dummy.yRotO = camYaw;
        dummy.xRotO = camPitch;
        dummy.setYHeadRot(camYaw);
        dummy.yHeadRotO = camYaw;

        // ---- render the feed world ----
        boolean prevRenderingFeed = renderingFeed;
        // The previous flag is saved and restored rather than cleared, so a nested render keeps
        // the outer state.
        renderingFeed = true;
        feedRoll = appliedRotation[2];

        Entity prevCamEntity = mc.getCameraEntity();
        RenderTarget prevMain = mc.mainRenderTarget;

        // renderLevel changes the level renderer's state; it is captured here and restored in
        // finally so the main world frame isn't disturbed.
        mainState.capture(mc.levelRenderer);
        Frustum prevCapturedFrustum = mc.levelRenderer.capturedFrustum;

        // Swapped so code that draws to mc.mainRenderTarget during renderLevel writes into the
        // feed target.
        mc.mainRenderTarget = feed.target;
        feed.target.bindWrite(true);
        try
        {
            GameRenderer gr = mc.gameRenderer;
            Camera cam = gr.getMainCamera();

            // refresh this frame's light so the feed world isn't stuck in darkness
            gr.lightTexture().updateLightTexture(partialTick);

            double fov = gr.getFov(cam, partialTick, true);
            Matrix4f projMatrix = gr.getProjectionMatrix(fov);

            PoseStack bobPose = new PoseStack();
            gr.bobHurt(bobPose, partialTick);
            if(mc.options.bobView().get())
            {
                gr.bobView(bobPose, partialTick);
            }
            // bob baked into the projection
            projMatrix.mul(bobPose.last().pose());

            // camera pose for the feed world
            mc.setCameraEntity(dummy);
            cam.setup(mc.level, dummy, false, false, partialTick);
            // The view matrix is rotation only; translation is handled through the camera position
            // passed to the frustum and renderer.
            Matrix4f modelView = new Matrix4f().rotation(cam.rotation().conjugate(new Quaternionf()));

            // oblique-clip the projection to the surface plane. Only solid (non-wireless)
            // surfaces have a screen plane to clip against; wireless links keep the plain projection.
            boolean clip = placement.master.wirelessPos.isEmpty();
            // The frustum below still uses the unclipped projection, so culling ignores the clip
            // plane and only drawing is clipped.
            Matrix4f clippedProj = clip ? obliqueClippedProjection(projMatrix, modelView, cam.getPosition(), placement) : new Matrix4f(projMatrix);

            // feed-specific renderLevel setup
            LevelRenderer lr = mc.levelRenderer;
            Frustum feedFrustum = new Frustum(modelView, projMatrix);
            feedFrustum.prepare(cam.getPosition().x, cam.getPosition().y, cam.getPosition().z);
            // Empty frustumPoints slots are filled before handing over a captured frustum, so the
            // renderer never meets a null entry.
            for(int i = 0; i < lr.frustumPoints.length; i++)
            {
                if(lr.frustumPoints[i] == null)
                {
                    lr.frustumPoints[i] = new Vector4f();
                }
            }
            lr.capturedFrustum = feedFrustum;
            lr.frustumPos.set(cam.getPosition().x, cam.getPosition().y, cam.getPosition().z);
            // visibility for the feed world: clear, then a plain frustum cull over all sections
            buildFeedVisibility(lr, LevelRenderer.offsetFrustum(feedFrustum));
            // Set before renderLevel so shaders read the clipped projection during the feed
            // render.
            gr.resetProjectionMatrix(clippedProj);

            lr.renderLevel(mc.getTimer(), false, cam, gr, gr.lightTexture(), modelView, clippedProj);

            float[] fog = RenderSystem.getShaderFogColor();
            // Copied into a new array so the stored colour stays fixed after later renders change
            // the shader fog.
            feed.fogColor = new float[] { fog[0], fog[1], fog[2], 1F };
            feed.ready = true;
        }
        finally
        {
            // Everything swapped above is restored even if rendering throws, so a failing feed
            // can't leave the game camera or target redirected.
            mc.levelRenderer.capturedFrustum = prevCapturedFrustum;
            mainState.apply(mc.levelRenderer);
            mc.mainRenderTarget = prevMain;
            mc.setCameraEntity(prevCamEntity);
            renderingFeed = prevRenderingFeed;
            feedRoll = 0F;
        }

        // Plays only once per placement object.
        if(!placement.playedAmbience)
        {
            placement.playedAmbience = true;
            mc.getSoundManager().play(new SoundGlassAmbience(GeneralLaymansAestheticSpyingScreen.SOUND_AMB.get(), SoundSource.BLOCKS, 0.015F, 0.6F, placement));
        }
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event)
    {
        if(renderingFeed)
        {
            // Feed renders replace the camera roll with the channel's rotated roll; normal frames
            // are left alone.
            event.setRoll(feedRoll);
        }
    }

    /** Recomputes visibleSections into the level renderer for the current (feed) frustum. */
    private static void buildFeedVisibility(LevelRenderer lr, Frustum frustum)
    {
        // The main world's visible list is overwritten here; mainState.apply restores it
        // afterwards.
        lr.visibleSections.clear();
        if(lr.viewArea != null)
        {
            for(SectionRenderDispatcher.RenderSection section : lr.viewArea.sections)
            {
                // Null sections are skipped; a missing view area leaves the list empty.
                if(section != null && frustum.isVisible(section.getBoundingBox()))
                {
                    lr.visibleSections.add(section);
                }
            }
        }
    }

    /**
     * Returns the projection with the near plane swapped for the surface plane as seen from the
     * feed camera position (Lengyel's oblique near-plane clipping), so geometry behind the surface
     * is rejected. The surface plane faces along the opposite of the terminal's facing, offset
     * from the destination center.
     */
    private static Matrix4f obliqueClippedProjection(Matrix4f proj, Matrix4f viewRotation, Vec3 camPos, TerminalPlacement placement)
    {
        Direction pairFace = placement.terminal.facing.getOpposite();
        // view-space normal of the plane
        Vector3f nView = viewRotation.transformDirection(new Vector3f(pairFace.getStepX(), pairFace.getStepY(), pairFace.getStepZ()));
        // a point on the plane: the destination center moved 0.51 against pairFace
        double planeOffset = -0.51;
        // Only the rotation is applied because the offset is already taken relative to the camera
        // position.
        Vector3f pView = viewRotation.transformDirection(new Vector3f(
            (float)(placement.destCenter.x + pairFace.getStepX() * planeOffset - camPos.x),
            (float)(placement.destCenter.y + pairFace.getStepY() * planeOffset - camPos.y),
            (float)(placement.destCenter.z + pairFace.getStepZ() * planeOffset - camPos.z)));

        // Plane in view space as (n, d) with d = -n·p, so points on the plane give zero.
        Vector4f clipPlane = new Vector4f(nView.x, nView.y, nView.z, -nView.dot(pView));
        // A positive w puts the camera in front of the plane; clipping then would cut away the
        // visible scene, so the unclipped projection is used.
        if(clipPlane.w > 0F)
        {
            // camera on the wrong side of the plane: keep the plain projection
            return proj;
        }

        // project the far corner of the clipped frustum back through the inverse projection,
        // then build the plane-derived third row
        Matrix4f m = new Matrix4f(proj);
        // Corner picked from the signs of the plane normal, in clip space at the far depth.
        Vector4f q = new Vector4f(Math.signum(clipPlane.x), Math.signum(clipPlane.y), 1F, 1F);
        new Matrix4f(m).invert().transform(q);
        // Scaled so the far corner q lies on the new near plane; c·q equals 2.
        Vector4f c = new Vector4f(clipPlane).mul(2F / clipPlane.dot(q));
        // The third row becomes c minus the fourth row, so the near clip matches the surface
        // plane.
        m.m02(c.x - m.m03());
        m.m12(c.y - m.m13());
        m.m22(c.z - m.m23());
        m.m32(c.w - m.m33());
        return m;
    }

    /** The feed for a channel this frame, or null if not ready. Touches the use timestamp. */
    public static ChannelFeed getReadyFeed(String channel)
    {
        ChannelFeed feed = feeds.get(channel);
        // A feed that exists but hasn't finished a render since its last resize returns null.
        if(feed != null && feed.ready && feed.target != null)
        {
            feed.lastUseFrame = frameCounter;
            return feed;
        }
        return null;
    }

    /**
     * Frees a channel's GPU target. The close is posted to the client execute queue so it
     * runs on the render thread.
     */
    public static void releaseFeed(String channel)
    {
        // Removed right away so later lookups miss it; the GPU free itself is deferred.
        ChannelFeed feed = feeds.remove(channel);
        if(feed != null)
        {
            Minecraft.getInstance().execute(feed::close);
        }
    }

    /** Frees all feed targets. */
    public static void releaseAll()
    {
        for(ChannelFeed feed : feeds.values())
        {
            Minecraft.getInstance().execute(feed::close);
        }
        // Closes are queued before the clear, so each feed still gets freed.
        feeds.clear();
        // Dropped so the next render makes a fresh dummy in the current level.
        cameraDummy = null;
    }
}
