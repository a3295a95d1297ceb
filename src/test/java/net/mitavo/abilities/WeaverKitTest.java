/*
 * Drives a weaver-bonded session through Console commands and checks each move by its effect on
 * spawned zombies, on the player's position and on the console output. The first test fires the
 * moves in order in one world, so each step starts from the entities, blocks and cooldowns the
 * earlier steps left behind. The second test checks passives that depend on the level, and it
 * changes the level on the data directly before ticking.
 */
package net.mitavo.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.mitavo.Console;
import net.mitavo.symbiote.SymbioteLogic;

/** The weaver's web shot, web zip, web kick and silk cocoons, and its passives. */
class WeaverKitTest {
    @Test
    void weaverKit() {
        try (Console c = Kit.bonded("weaver", 4)) {
            // The zombie stands six blocks along x from the start, so the web shot should leave a
            // web on the block at 6 64 0, which is where the find check below looks.
            LivingEntity zombie = Kit.spawn(c, "zombie", 6, 64, 0.5);
            c.run("key ability", "tick 20");
            assertTrue(zombie.m_21223_() < 20);
            assertNotNull(zombie.m_21124_(MobEffects.f_19597_), "slowed");
            assertTrue(c.run("find cobweb").contains("minecraft:cobweb at 6 64 0"), "a web where it was hit");
            // After 200 more ticks the same search must report none, so the web is timed rather
            // than permanent.
            assertTrue(c.run("tick 200", "find cobweb").contains("no minecraft:cobweb"), "WebManager removes it");

            // Two stacked stones at x 20 give the web line an anchor, and the first zombie is
            // removed next so that only the wall is in reach; the player must then end past x 12.
            c.run("place stone 20 65 0", "place stone 20 66 0", "sneak on");
            zombie.m_146870_();
            c.run("key ability", "tick 12");
            assertTrue(Minecraft.m_91087_().f_91074_.m_20185_() > 12, "the web line pulls the player to the anchor");

            // Sneak is turned off and 40 ticks pass before the teleport back to the start, so the
            // kick and the ultimate begin from the origin.
            c.run("sneak off", "tick 40", "tp 0.5 64 0.5", "tick 5");
            LivingEntity target = Kit.spawn(c, "zombie", 7, 64, 0.5);
            c.run("key fourth", "tick 15");
            assertTrue(target.m_21223_() < 20, "web kick");
            LivingEntity wrapped = Kit.spawn(c, "zombie", -3, 64, 0.5);
            String v = c.run("key ultimate", "tick 64");
            assertTrue(v.contains("[bar] Silk cocoons! 1 enemies cocooned"), v);
            // Right after the cocoon forms, the wrapped zombie still reads 20; only 100 ticks
            // later must the value drop, when the cocoon pops.
            assertEquals(20, wrapped.m_21223_());
            c.run("tick 100");
            assertTrue(wrapped.m_21223_() < 20, "the cocoon pops");
        }
    }

    @Test
    void weaverPassives() {
        try (Console c = Kit.bonded("weaver", 2)) {
            c.run("tick 20");
            assertNotNull(Kit.sp().m_21124_(MobEffects.f_19603_), "jump boost");
            c.run("place stone 2 64 0", "place stone 2 65 0", "place stone 2 66 0", "tp 1.5 64 0.5", "walk on", "tick 10");
            assertEquals(64.0, Kit.sp().m_20186_(), 1e-6, "no climbing at level 2");
            // The level is set on the data and then pushed with sync, so the climb is tested
            // without going through the level command.
            Kit.data().setLevel(3);
            SymbioteLogic.sync(Kit.sp());
            c.run("tick 10");
            assertTrue(Kit.sp().m_20186_() > 65, "climbs the wall at level 3");
        }
    }
}
