// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer
{
    public final net.minecraft.client.multiplayer.ClientPacketListener connection = new net.minecraft.client.multiplayer.ClientPacketListener();

    public LocalPlayer(Level level)
    {
        super(level);
    }
}
