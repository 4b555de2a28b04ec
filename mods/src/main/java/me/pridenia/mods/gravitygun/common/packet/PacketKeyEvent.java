/*
 * Carries one key code and its pressed state from client to server. On the server, the update runs
 * on the game thread and adds the key to, or removes it from, the sender's set.
 */
package me.pridenia.mods.gravitygun.common.packet;

import me.pridenia.mods.gravitygun.common.GravityGun;
import me.pridenia.mods.ichunutil.common.network.AbstractPacket;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.network.NetworkEvent;

import java.util.HashSet;
import java.util.Set;

/** A client's gravity gun key going down or up; the server keeps each player's held keys in playerKeyInfo. */
public class PacketKeyEvent extends AbstractPacket
{
    public int key;
    public boolean down;

    public PacketKeyEvent() {}

    public PacketKeyEvent(int key, boolean down)
    {
        this.key = key;
        this.down = down;
    }

    @Override
    public void writeTo(PacketBuffer buf)
    {
        buf.writeInt(key);
        // The flag goes as a single byte, 1 or 0, and readFrom treats any non-zero byte as down.
        // Fields are read in the same order they are written.
        buf.writeByte(down ? 1 : 0);
    }

    @Override
    public void readFrom(PacketBuffer buf)
    {
        key = buf.readInt();
        down = buf.readByte() != 0;
    }

    @Override
    public void process(NetworkEvent.Context context)
    {
        // Packets arriving on the client are ignored.
        if(context.getDirection().getReceptionSide() != LogicalSide.SERVER)
        {
            return;
        }
        // The work is queued rather than done on the network thread, so the shared map is changed
        // on the game thread.
        context.enqueueWork(() -> {
            ServerPlayerEntity player = context.getSender();
            if(player == null)
            {
                return;
            }
            // The set is created on a player's first key event, and a release leaves it in place
            // even when empty. For example, down 5 then up 5 leaves an empty set.
            Set<Integer> keys = GravityGun.eventHandlerServer.playerKeyInfo.computeIfAbsent(player.func_110124_au(), k -> new HashSet<>());
            if(down)
            {
                keys.add(key);
            }
            else
            {
                keys.remove(key);
            }
        });
    }
}
