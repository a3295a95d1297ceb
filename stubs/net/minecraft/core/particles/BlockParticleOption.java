// Stand-in of Minecraft's net.minecraft.core.particles.BlockParticleOption (a particle showing a block state).
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {

    /**
     * Type and state are dropped here; vanilla keeps both.
     */
    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
    }
}
