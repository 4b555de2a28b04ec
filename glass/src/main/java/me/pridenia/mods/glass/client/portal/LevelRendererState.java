/*
 * Snapshots the level renderer's visible sections, frustum position and frustum points with
 * capture, then writes them back with apply. Both copy contents rather than keep references, so
 * whatever changes the renderer makes in between do not touch the snapshot.
 */
package me.pridenia.mods.glass.client.portal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;

import org.joml.Vector3d;
import org.joml.Vector4f;

/** The level renderer's per-frame view state, kept while a feed is drawn and put back after. */
public class LevelRendererState
{
    private final List<SectionRenderDispatcher.RenderSection> visibleSections = new ArrayList<>();
    private final Vector3d frustumPos = new Vector3d();
    private Vector4f[] frustumPoints = new Vector4f[0];

    public void capture(LevelRenderer lr)
    {
        visibleSections.clear();
        // The list's entries are copied, not the list itself, so the renderer can refill its own
        // list freely.
        visibleSections.addAll(lr.visibleSections);
        frustumPos.set(lr.frustumPos);
        // Cloned so later writes into the renderer's array leave the snapshot unchanged.
        frustumPoints = lr.frustumPoints.clone();
    }

    public void apply(LevelRenderer lr)
    {
        lr.visibleSections.clear();
        lr.visibleSections.addAll(visibleSections);
        lr.frustumPos.set(frustumPos);
        // Written into the renderer's existing array rather than replacing it; before any capture
        // the snapshot is empty, so apply would clear the visible sections and copy no points.
        System.arraycopy(frustumPoints, 0, lr.frustumPoints, 0, frustumPoints.length);
    }
}
