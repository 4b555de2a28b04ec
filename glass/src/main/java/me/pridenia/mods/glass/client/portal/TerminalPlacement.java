package me.pridenia.mods.glass.client.portal;

import java.util.Set;

import me.pridenia.mods.glass.common.tileentity.TileEntityGlassBase;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassMaster;
import me.pridenia.mods.glass.common.tileentity.TileEntityGlassTerminal;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A channel's master paired with its terminal: looking into the glass from in front of the master's placing face is
 * looking out of the terminal against its facing, so positions and view directions are turned from one to the other.
 */
public class TerminalPlacement
{
    public final String channel;
    public final TileEntityGlassMaster master;
    public final TileEntityGlassTerminal terminal;
    /** The channel's active glass, as the client keeps it. */
    public final Set<TileEntityGlassBase> activeBlocks;
    public final Vec3 masterCenter;
    public final Vec3 destCenter;
    public final Transform transform;
    public boolean playedAmbience;

    public TerminalPlacement(String channel, TileEntityGlassMaster master, TileEntityGlassTerminal terminal, Set<TileEntityGlassBase> activeBlocks)
    {
        this.channel = channel;
        this.master = master;
        this.terminal = terminal;
        this.activeBlocks = activeBlocks;
        // Both centres are taken once, so a placement stays tied to these two block entities and
        // their positions.
        this.masterCenter = Vec3.atCenterOf(master.getBlockPos());
        this.destCenter = Vec3.atCenterOf(terminal.getBlockPos());
        this.transform = new Transform(master.placingFace, terminal.facing);
    }

    public boolean isValid()
    {
        // Goes false once either block entity is removed, the master is inactive, either channel
        // no longer matches the one this placement was built for, or no active glass is left.
        return !master.isRemoved() && master.active && master.channel.equals(channel) && !terminal.isRemoved() && channel.equals(terminal.channelName) && !activeBlocks.isEmpty();
    }

    /** The rotation that turns the master's placing face onto the terminal's facing. */
    public static class Transform
    {
        private final Quaternionf rotation;

        public Transform(Direction from, Direction to)
        {
            Vector3f a = new Vector3f(from.getStepX(), from.getStepY(), from.getStepZ());
            Vector3f b = new Vector3f(to.getStepX(), to.getStepY(), to.getStepZ());
            // opposite horizontal faces turn half round the vertical, not about an arbitrary axis
            rotation = from == to.getOpposite() && from.getStepY() == 0 ? new Quaternionf().rotationY((float)Math.PI) : new Quaternionf().rotationTo(a, b);
        }

        /** An offset {x, y, z} from the master turned into the same offset from the terminal. */
        public float[] applyPositionalRotation(float[] offset)
        {
            // Only rotates; moving the result onto destCenter is left to the caller.
            Vector3f v = rotation.transform(new Vector3f(offset[0], offset[1], offset[2]));
            return new float[] { v.x, v.y, v.z };
        }

        /**
         * What a view {yaw, pitch, roll} in degrees changes by when turned: {yaw change, pitch change, roll}. The roll
         * is the signed angle, towards the new view's right, from the up of the new yaw and pitch to the turned up.
         */
        public float[] applyRotationalRotation(float[] view)
        {
            double yaw = Math.toRadians(view[0]), pitch = Math.toRadians(view[1]);
            // Look vector in the game's convention: yaw 0 looks along +Z, yaw 90 along -X, and a
            // positive pitch looks down. For example, yaw 0 and pitch 0 give (0, 0, 1).
            Vector3f look = rotation.transform(new Vector3f((float)(-Math.sin(yaw) * Math.cos(pitch)), (float)-Math.sin(pitch), (float)(Math.cos(yaw) * Math.cos(pitch))));
            Vector3f up = rotation.transform(up(yaw, pitch));
            // Undoes the look formula above, giving a yaw in -180..180.
            float newYaw = (float)Math.toDegrees(Math.atan2(-look.x, look.z));
            // The clamp keeps asin in its domain when float rounding pushes the y component
            // slightly past 1.
            float newPitch = (float)Math.toDegrees(Math.asin(Math.max(-1F, Math.min(1F, -look.y))));
            Vector3f newUp = up(Math.toRadians(newYaw), Math.toRadians(newPitch));
            Vector3f newRight = look.cross(newUp, new Vector3f());
            float yawChange = newYaw - view[0];
            // Wraps the change into [-180, 180). For example, from 170 to -170 is first -340;
            // floor((-340 + 180) / 360) is -1, so the change becomes 20.
            yawChange -= 360F * (float)Math.floor((yawChange + 180F) / 360F);
            // The roll from the turn is added to the view's existing roll.
            return new float[] { yawChange, newPitch - view[1], view[2] + (float)Math.toDegrees(Math.atan2(up.dot(newRight), up.dot(newUp))) };
        }

        /** The up of a view looking along the yaw and pitch (radians), unrolled. */
        private static Vector3f up(double yaw, double pitch)
        {
            // Perpendicular to the look vector for any yaw and pitch. At pitch 0 it is (0, 1, 0);
            // at pitch 90 it is the horizontal yaw direction.
            return new Vector3f((float)(-Math.sin(yaw) * Math.sin(pitch)), (float)Math.cos(pitch), (float)(Math.cos(yaw) * Math.sin(pitch)));
        }
    }
}
