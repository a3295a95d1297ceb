/*
 * Places 24 meteorite cores along x 2 to 25 and checks that each one reports a kind when placed
 * and leaves a CoreBlockEntity. It then checks that the kinds read back are not all alike.
 */
package net.mitavo.world;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.mitavo.Console;
import net.mitavo.block.CoreBlockEntity;
import net.mitavo.block.MeteoriteCoreBlock;

class CorePlacementTest {
    @Test
    void placedCoresGetRandomKindsAndTheirBlockEntity() {
        try (Console console = new Console()) {
            ServerLevel level = Minecraft.m_91087_().serverPlayer().m_284548_();
            Set<Object> kinds = new HashSet<>();
            for (int x = 2; x < 26; x++) {
                String out = console.run("place meteorite_core " + x + " 64 5");
                assertTrue(out.startsWith("placed mitavo:meteorite_core[kind="), out);
                BlockPos pos = new BlockPos(x, 64, 5);
                // The set keeps one entry per distinct KIND, so a size above 1 means at least two
                // kinds appeared.
                kinds.add(level.m_8055_(pos).m_61143_(MeteoriteCoreBlock.KIND));
                assertInstanceOf(CoreBlockEntity.class, level.getBlockEntity(pos));
            }
            assertTrue(kinds.size() > 1, "24 cores, all one kind: " + kinds);
        }
    }
}
