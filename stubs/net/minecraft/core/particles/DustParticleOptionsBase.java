// Stand-in of Minecraft's net.minecraft.core.particles.DustParticleOptionsBase (a coloured dust particle's settings).
package net.minecraft.core.particles;

import org.joml.Vector3f;

public abstract class DustParticleOptionsBase implements ParticleOptions {
    protected final Vector3f color;
    protected final float scale;

    protected DustParticleOptionsBase(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = scale;
    }

    /** Host: the colour (r, g, b in 0..1). */
    public Vector3f getColor() { return new Vector3f(color); }

    /** Host: the size. */
    public float getScale() { return scale; }
}
