// Stand-in of Minecraft's net.minecraft.client.model.geom.builders.LayerDefinition (a mesh plus its texture size, bakeable).
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh, int texWidth, int texHeight) {
        this.mesh = mesh;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int texWidth, int texHeight) {
        return new LayerDefinition(mesh, texWidth, texHeight);
    }

    /** Host: a fresh ModelPart tree built from the mesh. */
    public ModelPart bakeRoot() {
        // Texture size is ignored in this stub, unlike Minecraft.
        return mesh.m_171576_().bake();
    }
}
