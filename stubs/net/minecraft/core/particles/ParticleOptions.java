// Stand-in of Minecraft's net.minecraft.core.particles.ParticleOptions (a particle to spawn: its type plus settings).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
