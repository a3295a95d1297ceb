// Stand-in of Minecraft's net.minecraft.client.model.geom.builders.CubeDeformation (how much a box is grown on each axis).
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    /** Host: growth on each axis, in model units. */
    public final float growX, growY, growZ;

    public CubeDeformation(float grow) {
        this(grow, grow, grow);
    }

    /** Host: a deformation per axis. */
    public CubeDeformation(float growX, float growY, float growZ) {
        this.growX = growX;
        this.growY = growY;
        this.growZ = growZ;
    }

    /** Host: this deformation grown further by the same amount on every axis. */
    public CubeDeformation extend(float grow) {
        return new CubeDeformation(growX + grow, growY + grow, growZ + grow);
    }
}
