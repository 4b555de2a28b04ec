// Stand-in (Minecraft and NeoForge can't be had here): only the members the parts call.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The block entity renderers by type; draws a level's block entities in view, recording what they hand to the buffers. */
public class BlockEntityRenderers
{
    public record Drawn(BlockEntity blockEntity, Object what, Matrix4f pose) {}

    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();
    public static final List<Drawn> DRAWN = new ArrayList<>();

    public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider)
    {
        PROVIDERS.put(type, provider);
        // Made at once with an empty context, where the game only stores the provider and builds
        // renderers when resources reload.
        RENDERERS.put(type, provider.create(new BlockEntityRendererProvider.Context()));
    }

    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> BlockEntityRenderer<T> get(BlockEntityType<T> type) { return (BlockEntityRenderer<T>)RENDERERS.get(type); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void renderAll(Level level, Vec3 camera, float partialTick, net.minecraft.client.renderer.culling.Frustum view)
    {
        if(level == null) return;
        for(BlockEntity be : level.blockEntities())
        {
            BlockEntityRenderer renderer = RENDERERS.get(be.getType());
            BlockPos p = be.getBlockPos();
            if(renderer == null || !view.isVisible(new net.minecraft.world.phys.AABB(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 1, p.getZ() + 1))) continue;
            PoseStack pose = new PoseStack();
            pose.m_85837_(be.getBlockPos().getX() - camera.x, be.getBlockPos().getY() - camera.y, be.getBlockPos().getZ() - camera.z);
            MultiBufferSource buffers = type -> (VertexConsumer)(what, m, light, rgba) -> DRAWN.add(new Drawn(be, what, m));
            // Light is fixed at full brightness, not read from the level at the block as in the
            // game.
            renderer.render(be, partialTick, pose, buffers, 15728880, OverlayTexture.f_118083_);
        }
    }
}
