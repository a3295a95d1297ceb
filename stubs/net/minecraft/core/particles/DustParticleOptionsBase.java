// Stand-in of Minecraft's net.minecraft.core.particles.DustParticleOptionsBase (a coloured dust particle's settings).
package net.minecraft.core.particles;

import org.joml.Vector3f;

public abstract class DustParticleOptionsBase implements ParticleOptions {

    /**
     * Colour and scale are dropped here; vanilla keeps both.
     */
    protected DustParticleOptionsBase(Vector3f color, float scale) {
    }
}
