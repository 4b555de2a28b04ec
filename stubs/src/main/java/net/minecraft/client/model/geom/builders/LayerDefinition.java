// Stand-in (Minecraft and Forge can't be had here): only the members the parts call.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition
{
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh)
    {
        this.mesh = mesh;
    }

    /**
     * The texture size is dropped; Minecraft keeps it for texture coordinates.
     */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) { return new LayerDefinition(mesh); } // create

    public ModelPart m_171564_() { return mesh.bake(); } // bakeRoot
}
