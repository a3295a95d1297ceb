// Stand-in of Minecraft's net.minecraft.client.model.geom.builders.LayerDefinition (a mesh plus its texture size, bakeable).
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;
    /** Host: texture size the box texture offsets refer to. */
    public final int texWidth, texHeight;

    private LayerDefinition(MeshDefinition mesh, int texWidth, int texHeight) {
        this.mesh = mesh;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int texWidth, int texHeight) {
        return new LayerDefinition(mesh, texWidth, texHeight);
    }

    /** Host: a fresh ModelPart tree built from the mesh. */
    public ModelPart bakeRoot() {
        return mesh.m_171576_().bake();
    }
}
