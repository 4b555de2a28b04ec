// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.block.BlockState;
import net.minecraftforge.client.model.data.IModelData;
import org.joml.Matrix4f;

import java.util.ArrayList;
import java.util.List;

/** Draws nothing: records each block it is asked to render with the pose it was given. */
public class BlockRendererDispatcher
{
    public record Rendered(BlockState state, Matrix4f pose, int packedLight) {}

    public final List<Rendered> rendered = new ArrayList<>();

    public boolean renderBlock(BlockState state, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, int packedOverlay, IModelData modelData)
    {
        rendered.add(new Rendered(state, matrixStack.pose(), packedLight));
        return true;
    }
}
