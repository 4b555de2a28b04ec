// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public abstract class ViewportEvent extends Event
{
    public static class ComputeCameraAngles extends ViewportEvent
    {
        private float yaw, pitch, roll;

        /**
         * Drops camera and partialTick, which NeoForge keeps for its getters.
         */
        public ComputeCameraAngles(Camera camera, double partialTick, float yaw, float pitch, float roll)
        {
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() { return yaw; }
        public float getPitch() { return pitch; }
        public float getRoll() { return roll; }
        public void setRoll(float roll) { this.roll = roll; }
    }
}
