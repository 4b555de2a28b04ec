// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity>
{
    EntityRenderer<T> create(Context context);

    class Context
    {
        private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();

        public ItemInHandRenderer m_234598_() { return itemInHandRenderer; } // getItemInHandRenderer

        /** Every layer the parts bake is a humanoid (armour) layer, so a humanoid mesh. */
        public ModelPart m_174023_(ModelLayerLocation layer) { return HumanoidModel.m_170681_(0F).bake(); } // bakeLayer
    }
}
