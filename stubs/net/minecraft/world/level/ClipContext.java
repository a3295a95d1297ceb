// Stand-in of Minecraft's net.minecraft.world.level.ClipContext (a ray: ends, what blocks and fluids stop it).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final ClipContext.Block block;
    private final ClipContext.Fluid fluid;

    /**
     * The entity argument is ignored here; Minecraft uses it to build the collision context for
     * shape checks.
     */
    public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    /** Host getters. */
    public Vec3 getFrom() { return from; }

    public Vec3 getTo() { return to; }

    /** Host: whether the block at pos stops this ray. */
    public boolean hits(BlockGetter level, BlockPos pos) {
        BlockState s = level.m_8055_(pos);
        boolean blockHit = switch (block) {
            case COLLIDER -> s.blocksMotion();
            case OUTLINE, VISUAL -> !s.m_60795_() && s.m_60819_().m_76178_();
        };
        return blockHit || (fluid != Fluid.NONE && !s.m_60819_().m_76178_());
    }

    public static enum Block {
        COLLIDER,
        OUTLINE,
        VISUAL
    }

    public static enum Fluid {
        /**
         * Only NONE exists here; Minecraft also has SOURCE_ONLY, ANY and WATER.
         */
        NONE
    }
}
