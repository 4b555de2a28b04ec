// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraftforge.fml.network;

import net.minecraft.entity.player.ServerPlayerEntity;

import java.util.function.Supplier;

public class PacketDistributor<T>
{
    public static final PacketDistributor<ServerPlayerEntity> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input)
    {
        return new PacketTarget((ServerPlayerEntity)input.get());
    }

    public static class PacketTarget
    {
        public final ServerPlayerEntity player;

        PacketTarget(ServerPlayerEntity player)
        {
            this.player = player;
        }
    }
}
