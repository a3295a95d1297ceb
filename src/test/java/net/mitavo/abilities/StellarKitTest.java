/*
 * Runs a level-4 stellar through blast, jet dash, shield and barrage in one world, with ticks
 * passing between the steps. It then checks that water walking works for the stellar kind only.
 */
package net.mitavo.abilities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.LivingEntity;
import net.mitavo.Console;

/** The stellar's energy blast, jet dash, energy shield and missile barrage, and its water walk. */
class StellarKitTest {
    @Test
    void stellarKit() {
        try (Console c = Kit.bonded("stellar", 4)) {
            LivingEntity hit = Kit.spawn(c, "zombie", 8, 64, 0.5);
            // The second zombie stands 1.2 blocks to the side of the first, so its damage shows
            // that the blast reaches around the point it hits.
            LivingEntity beside = Kit.spawn(c, "zombie", 8, 64, 1.7);
            c.run("key ability", "tick");
            assertTrue(hit.m_21223_() < 20 && beside.m_21223_() < 20, "the blast hurts around the impact");
            hit.m_146870_();
            beside.m_146870_();

            // Shift+X followed by 5 ticks must carry the player past x = 4.
            c.run("tick 30", "sneak on", "key ability", "tick 5", "sneak off");
            assertTrue(Kit.sp().m_20185_() > 4, "jet dash");

            c.run("tick 40", "tp 0.5 64 0.5", "tick");
            LivingEntity skeleton = Kit.spawn(c, "skeleton", 6, 64, 0.5);
            LivingEntity near = Kit.spawn(c, "zombie", 2, 64, 0.5);
            assertTrue(c.run("key fourth", "tick").contains("[bar] Energy shield!"));
            // With the shield up, none of the 8 arrows may hurt the player, and the zombie at x =
            // 2 must end past x = 3.
            assertFalse(Kit.shotUntilHurt(c, skeleton), "the shield stops every arrow");
            assertTrue(near.m_20185_() > 3, "and pushes the mob away");

            // The count of 2 matches the skeleton and the pushed zombie, the two mobs spawned in
            // this step; 60 more ticks let the missiles land.
            assertTrue(c.run("key ultimate", "tick 64").contains("[bar] Missile barrage! 2 targets locked"));
            c.run("tick 60");
            assertTrue(skeleton.m_21223_() < 20, "the missiles hit");
        }
    }

    @Test
    void waterWalkIsStellarOnly() {
        for (String kind : new String[] {"stellar", "mystic"}) {
            try (Console c = Kit.bonded(kind, 1)) {
                // The block under the player becomes water and the player drops in from 64.2.
                // After 40 ticks, a stellar must stay above 63.95 while a mystic sinks below 63.9.
                c.run("break 0 63 0", "place water 0 63 0", "tp 0.5 64.2 0.5", "tick 40");
                double y = Kit.sp().m_20186_();
                assertTrue(kind.equals("stellar") ? y > 63.95 : y < 63.9, kind + " at " + y);
            }
        }
    }
}
