/*
 * Builds a meteor crater in one pass over a disc whose radius is the crater radius plus the rim
 * width. Cells inside the radius are carved into a bowl whose floor curves from depth below
 * center's height up to that height at the edge, and cells in the outer ring get a raised, ragged
 * rim. After the pass, crust columns are scattered on the floor, the meteorite core is set just
 * above the deepest floor cell with KIND taken from type, and the 3 by 3 layer under it is
 * repainted. canReplace keeps the core and any block it refuses from being carved over.
 */
package net.mitavo.world;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.mitavo.block.MeteoriteCoreBlock;
import net.mitavo.block.ModBlocks;
import net.mitavo.symbiote.SymbioteType;

/**
 * Carves an impact crater and places the meteorite core at its center.
 */
public class CraterBuilder {

    public static void build(ServerLevel level, BlockPos center, RandomSource r, SymbioteType type) {
        // Radius and depth each add a random draw from r to bases of 15 and 9; the slag and core
        // steps below reuse both values, so they stay matched to the carved bowl.
        int radius = 15 + r.m_188503_(4);
        int depth = 9 + r.m_188503_(2);
        int rimW = 7;

        BlockState rock = ModBlocks.ALIEN_ROCK.get().m_49966_();
        BlockState crust = ModBlocks.ALIEN_CRUST.get().m_49966_();
        BlockState lava = Blocks.f_50450_.m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();

        int cy = center.m_123342_();

        // Scans the square around the crater and rim, and the distance test drops its corners;
        // with radius 15 and rim 7 each axis runs from -22 to 22.
        for (int dx = -radius - rimW; dx <= radius + rimW; dx++) {
            for (int dz = -radius - rimW; dz <= radius + rimW; dz++) {
                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist > radius + rimW) continue;
                int x = center.m_123341_() + dx;
                int z = center.m_123343_() + dz;

                // The floor sits at cy minus depth scaled by 1 - dist²/radius²: with radius 15 and
                // depth 9, dist 0 gives cy-9, dist 10 gives cy-4 (9 × 0.444 rounded) and dist 15
                // gives cy.
                if (dist <= radius) {
                    // bowl clearing
                    int bottom = cy - (int) Math.round(depth * (1 - (dist * dist) / (double) (radius * radius)));
                    // clear above
                    for (int y = bottom + 1; y <= cy + 14; y++) {
                        // Everything from one above the floor up to 14 above cy is cleared, except
                        // cells already passing the m_60795_ test and blocks canReplace refuses.
                        BlockPos p = new BlockPos(x, y, z);
                        if (level.m_8055_(p).m_60795_()) continue;
                        if (canReplace(level, p)) level.m_7731_(p, air, 2);
                    }
                    // bottom surface
                    BlockPos bp = new BlockPos(x, bottom, z);
                    // The roll picks the floor block: below 0.15 crust, from 0.15 to below 0.22
                    // lava, otherwise rock.
                    float roll = r.m_188501_();
                    if (canReplace(level, bp)) {
                        BlockState s = roll < 0.15f ? crust : roll < 0.22f ? lava : rock;
                        level.m_7731_(bp, s, 2);
                    }
                    // a bit of fill below
                    BlockPos below = bp.m_7495_();
                    // The cell under the floor becomes rock only on a roll under 0.7 and only if
                    // it fails the m_60795_ test, so it thickens existing ground instead of
                    // filling gaps.
                    if (r.m_188501_() < 0.7f && !level.m_8055_(below).m_60795_() && canReplace(level, below)) {
                        level.m_7731_(below, rock, 2);
                    }
                } else {
                    // rim: raise terrain
                    int surf = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
                    // The rim works on the column's top block (heightmap value minus one) and
                    // leaves the column alone if that block passes m_60795_, has a fluid state
                    // failing m_76178_, or is refused by canReplace.
                    BlockPos sp = new BlockPos(x, surf, z);
                    if (level.m_8055_(sp).m_60795_()) continue;
                    if (!level.m_6425_(sp).m_76178_()) continue;
                    if (!canReplace(level, sp)) continue;
                    if (r.m_188501_() < 0.75f) {
                        BlockState cap = r.m_188501_() < 0.1f ? crust : rock;
                        level.m_7731_(sp, cap, 2);
                    }
                    // scatter a few above for peak
                    double t = (dist - radius) / rimW; // 0..1
                    // t runs from 0 at the bowl edge to 1 at the outer rim, so the peak height 4 ×
                    // (1 - t) × a random factor falls to 0 outward; t 0.5 with factor 0.9 rounds
                    // to 2 blocks, placed only into cells passing m_60795_.
                    int up = (int) Math.round(4 * (1 - t) * (0.6 + r.m_188501_() * 0.6));
                    for (int i = 1; i <= up; i++) {
                        BlockPos above = sp.m_6630_(i);
                        if (level.m_8055_(above).m_60795_()) level.m_7731_(above, rock, 2);
                    }
                }
            }
        }

        // scatter slag
        for (int i = 0; i < 16; i++) {
            double ang = r.m_188500_() * Math.PI * 2;
            // Each of the sixteen columns lies at a random angle and at 2.5 plus a random multiple
            // of three quarters of the radius.
            double dr = 2.5 + r.m_188500_() * (radius * 0.75);
            int sx = (int) Math.round(Math.cos(ang) * dr);
            int sz = (int) Math.round(Math.sin(ang) * dr);
            double sd = Math.sqrt(sx * sx + sz * sz);
            // The bowl formula is reused at the rounded offset, so each column of 2 plus a random
            // count of crust blocks starts right on the carved floor.
            int surf = cy - (int) Math.round(depth * (1 - (sd * sd) / (double) (radius * radius)));
            int high = 2 + r.m_188503_(5);
            for (int h = 1; h <= high; h++) {
                BlockPos p = new BlockPos(center.m_123341_() + sx, surf + h, center.m_123343_() + sz);
                if (level.m_8055_(p).m_60795_()) level.m_7731_(p, crust, 2);
            }
        }

        // meteorite core, on top of floor
        BlockPos corePos = new BlockPos(center.m_123341_(), cy - depth + 1, center.m_123343_());
        // The core goes to cy - depth + 1, one above the floor cell at dist 0, which is cy -
        // depth.
        BlockState coreState = ModBlocks.METEORITE_CORE.get().m_49966_()
                .m_61124_(MeteoriteCoreBlock.KIND, type);
        level.m_7731_(corePos, coreState, 3);

        // slight floor glow
        for (int ox = -1; ox <= 1; ox++)
            for (int oz = -1; oz <= 1; oz++) {
                // This layer is the floor itself: the four diagonal corners become lava and the
                // center and edge cells crust, each only where canReplace allows.
                BlockPos p = corePos.m_7918_(ox, -1, oz);
                if (canReplace(level, p))
                    level.m_7731_(p, (ox != 0 && oz != 0) ? lava : crust, 2);
            }
    }

    /**
     * Refuses any meteorite core, any block for which m_155947_ holds, and any whose m_60800_
     * value here is negative.
     */
    private static boolean canReplace(ServerLevel level, BlockPos p) {
        BlockState s = level.m_8055_(p);
        return !s.m_155947_() && s.m_60800_(level, p) >= 0 && !s.m_60713_(ModBlocks.METEORITE_CORE.get());
    }
}
