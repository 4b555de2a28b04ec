// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks
{
    /** The spawn packet of an entity: its type, id and position. */
    public record SpawnEntity(Object type, int id, double x, double y, double z) implements Packet<ClientGamePacketListener> {}

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity)
    {
        // Forge's packet also carries rotation and velocity.
        return new SpawnEntity(entity.m_6095_(), entity.m_19879_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }
}
