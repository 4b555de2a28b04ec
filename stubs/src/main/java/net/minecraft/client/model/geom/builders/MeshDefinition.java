// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

import java.util.List;

public class MeshDefinition
{
    private final PartDefinition root = new PartDefinition(List.of(), PartPose.f_171404_);

    public PartDefinition m_171576_() { return root; } // getRoot

    public ModelPart bake() { return root.bake(); }
}
