// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity>
{
    BlockEntityRenderer<T> create(Context context);

    class Context {}
}
