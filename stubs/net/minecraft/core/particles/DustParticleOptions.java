// Stand-in of Minecraft's net.minecraft.core.particles.DustParticleOptions (redstone-like coloured dust).
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions extends DustParticleOptionsBase {
    public DustParticleOptions(Vector3f color, float scale) {
        super(color, scale);
    }
}
