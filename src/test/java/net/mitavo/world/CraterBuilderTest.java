/*
 * Runs CraterBuilder.build centred at (40, 63, 0) and checks what the crater keeps and what it
 * makes. An already placed core with its block entity and a bedrock block survive. The bowl is
 * cleared, and a corner of the scanned square stays untouched ground. A MYSTIC non-grave core sits
 * at the bowl bottom on alien crust, with Blocks.f_50450_ under the four diagonal neighbours.
 */
package net.mitavo.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.mitavo.Console;
import net.mitavo.block.MeteoriteCoreBlock;
import net.mitavo.block.ModBlocks;
import net.mitavo.symbiote.SymbioteType;

class CraterBuilderTest {
    @Test
    void craterSparesBlockEntitiesAndUnbreakablesAndSetsTheCoreOnCrustAndMagma() {
        try (Console console = new Console()) {
            ServerLevel level = Minecraft.m_91087_().serverPlayer().m_284548_();
            // Both blocks lie a few blocks from the centre at x 40.
            BlockPos placed = new BlockPos(45, 64, 0), bedrock = new BlockPos(43, 60, 0);
            console.run("place meteorite_core 45 64 0");
            BlockState placedState = level.m_8055_(placed);
            BlockEntity be = level.getBlockEntity(placed);
            // Flag 3 both updates neighbours and sends the change to clients.
            level.m_7731_(bedrock, Blocks.BEDROCK.m_49966_(), 3);

            // A fresh RandomSource makes the shape vary between runs, which is why the core's
            // height is accepted as 54 or 55 below.
            CraterBuilder.build(level, new BlockPos(40, 63, 0), RandomSource.m_216327_(), SymbioteType.MYSTIC);

            assertSame(placedState, level.m_8055_(placed), "a core with its block entity stays");
            // The same block entity object shows the core was never removed and re-placed.
            assertSame(be, level.getBlockEntity(placed));
            assertTrue(level.m_8055_(bedrock).m_60713_(Blocks.BEDROCK), "unbreakable stays");
            assertTrue(level.m_8055_(new BlockPos(41, 62, 0)).m_60795_(), "bowl cleared");
            // corners of the scanned square are outside the rim circle (radius + 7 <= 25)
            assertTrue(level.m_8055_(new BlockPos(58, 63, 18)).m_60713_(Blocks.GRASS_BLOCK));
            assertTrue(level.m_8055_(new BlockPos(58, 64, 18)).m_60795_());

            // Looks for the core at 54 first, otherwise 55, matching the one-block spread in bowl
            // depth.
            int y = level.m_8055_(new BlockPos(40, 54, 0)).m_60713_(ModBlocks.METEORITE_CORE.get()) ? 54 : 55;
            BlockState core = level.m_8055_(new BlockPos(40, y, 0));
            assertTrue(core.m_60713_(ModBlocks.METEORITE_CORE.get()), "core at the bowl bottom");
            assertEquals(SymbioteType.MYSTIC, core.m_61143_(MeteoriteCoreBlock.KIND));
            assertEquals(false, core.m_61143_(MeteoriteCoreBlock.GRAVE));
            // Air above the core leaves it open at the bowl bottom.
            assertTrue(level.m_8055_(new BlockPos(40, y + 1, 0)).m_60795_());
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    // z is dz alone because the centre's z is 0.
                    BlockState under = level.m_8055_(new BlockPos(40 + dx, y - 1, dz));
                    assertTrue(under.m_60713_(dx != 0 && dz != 0 ? Blocks.f_50450_ : ModBlocks.ALIEN_CRUST.get()));
                }
            }
        }
    }
}
