// Stand-in of Minecraft's net.minecraft.core.particles.SimpleParticleType (a particle type with no settings, its own options).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    /** Host constructor. */
    public SimpleParticleType(String id) {
        super(id);
    }
}
