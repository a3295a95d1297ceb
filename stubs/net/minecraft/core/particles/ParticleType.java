// Stand-in of Minecraft's net.minecraft.core.particles.ParticleType (a kind of particle).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public abstract class ParticleType<T extends ParticleOptions> {
    private final ResourceLocation id;

    /** Host constructor: a type named "namespace:path". */
    protected ParticleType(String id) {
        this.id = new ResourceLocation(id);
    }

    @Override
    public String toString() { return id.toString(); }
}
