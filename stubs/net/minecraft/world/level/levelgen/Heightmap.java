// Stand-in of Minecraft's net.minecraft.world.level.levelgen.Heightmap (which blocks count for a column's height).
package net.minecraft.world.level.levelgen;

import java.util.Locale;
import java.util.function.Predicate;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public static enum Types implements StringRepresentable {
        MOTION_BLOCKING(s -> s.blocksMotion() || !s.m_60819_().m_76178_()),
        /**
         * Same test as above; vanilla also leaves out leaves.
         */
        MOTION_BLOCKING_NO_LEAVES(s -> s.blocksMotion() || !s.m_60819_().m_76178_());

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) {
            this.counts = counts;
        }

        /** Host: whether a block of this state counts as the column's top. */
        public boolean counts(BlockState state) { return counts.test(state); }

        @Override
        public String m_7912_() { return name().toLowerCase(Locale.ROOT); }
    }
}
