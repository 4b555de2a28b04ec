// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.function.Function;
import java.util.function.Supplier;

/** Picks which connected players a packet goes to. */
public class PacketDistributor<T>
{
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((player, client) -> player == client);
    /** Players tracking the entity (the stand-in tracker: players in its level) and the entity itself. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>((entity, client) -> entity == client || entity.m_9236_() == client.m_9236_());

    private final java.util.function.BiPredicate<T, ServerPlayer> reaches;

    private PacketDistributor(java.util.function.BiPredicate<T, ServerPlayer> reaches)
    {
        this.reaches = reaches;
    }

    public PacketTarget with(Supplier<T> input)
    {
        T value = input.get();
        return new PacketTarget(client -> reaches.test(value, client));
    }

    public static class PacketTarget
    {
        public final Function<ServerPlayer, Boolean> reaches;

        PacketTarget(Function<ServerPlayer, Boolean> reaches)
        {
            this.reaches = reaches;
        }
    }
}
