// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

/** The camera: at an entity's eyes, turned by its view rotation. */
public class Camera
{
    public float eyeHeight, eyeHeightOld;
    private Vec3 position = Vec3.f_82478_;
    private final Quaternionf rotation = new Quaternionf();
    private float xRot, yRot;
    private Entity entity;

    /**
     * This stub ignores level, detached and mirrored, so the camera never leaves the eyes, whereas
     * Minecraft pulls a detached camera back from the entity.
     */
    public void setup(Level level, Entity entity, boolean detached, boolean mirrored, float partialTick)
    {
        this.entity = entity;
        eyeHeightOld = eyeHeight;
        eyeHeight = entity.getEyeHeight();
        yRot = entity.getViewYRot(partialTick);
        xRot = entity.getViewXRot(partialTick);
        rotation.rotationYXZ((float)Math.PI - (float)Math.toRadians(yRot), -(float)Math.toRadians(xRot), 0F);
        position = new Vec3(entity.xo + (entity.getX() - entity.xo) * partialTick, entity.yo + (entity.getY() - entity.yo) * partialTick + eyeHeight, entity.zo + (entity.getZ() - entity.zo) * partialTick);
    }

    public Vec3 getPosition() { return position; }
    public Quaternionf rotation() { return rotation; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public Entity getEntity() { return entity; }
}
