/*
 * Drives the ability keys through the console of a bonded weaver player and checks what the server
 * records: bar messages, web shots in the world, and cooldown timestamps in SymbioteData. The
 * tests cover the level gates (R at 2, Shift+X as a zip at 3, V at 4) and the X cooldown that
 * Shift+X shares. They also cover the separate cooldowns of R and V, and moves that find no target
 * and set no cooldown.
 */
package net.mitavo.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.LivingEntity;
import net.mitavo.Console;
import net.mitavo.entity.WebShotEntity;
import net.mitavo.symbiote.SymbioteData;

/** The X/R/V keys reach SymbioteAbilities.use on the server, through its gates and cooldowns. */
class AbilityKeysTest {
    /**
     * Counts every WebShotEntity the query returns for an area built around the server player with
     * the value 40; the filter keeps all of them, whoever fired them.
     */
    private static int webShots() {
        return Kit.sp().m_9236_().m_6443_(WebShotEntity.class, Kit.sp().m_20191_().m_82400_(40), e -> true).size();
    }

    @Test
    void keysAreSentToTheServerAndGated() {
        try (Console c = Kit.bonded("weaver", 1)) {
            // At level 1, both R and V are refused, and each shows its own unlock level on the
            // bar.
            assertTrue(c.run("key fourth", "tick").contains("[bar] The fourth move (R) unlocks at level 2."));
            assertTrue(c.run("key ultimate", "tick").contains("[bar] The super ability (V) unlocks at level 4 - in hero form."));
            // Sneaking plus X is Shift+X; below level 3 it fires a web shot like plain X and
            // starts the shared cooldown.
            c.run("sneak on", "key ability", "tick");
            assertEquals(1, webShots(), "Shift+X below level 3 shoots the web");
            assertTrue(Kit.data().getCooldownUntil() > Kit.now());
            // setRejectTicks(100) must make the next X press fail with the panic message instead
            // of firing.
            Kit.data().setRejectTicks(100);
            assertTrue(c.run("sneak off", "tick 20", "key ability", "tick")
                    .contains("[bar] The symbiote is panicking and won't listen to you!"));
        }
    }

    @Test
    void eachLevelGateOpensAtItsLevel() {
        try (Console c = Kit.bonded("weaver", 2)) {
            LivingEntity zombie = Kit.spawn(c, "zombie", 6, 64, 0.5);
            // The zombie stands in the +X direction the player faces, so R at level 2 prints no
            // unlock message and its kick brings the zombie below 20.
            assertFalse(c.run("key fourth", "tick 15").contains("unlocks"), "R at level 2");
            assertTrue(zombie.m_21223_() < 20, "the web kick lands");
            c.run("tick 30", "sneak on");
            // At level 2, Shift+X still acts as plain X, so the zip's miss message must not
            // appear.
            assertFalse(c.run("key ability", "tick").contains("Nothing to grab onto"), "Shift+X at 2 is X");
            // The level is changed directly in the data; after 30 ticks, Shift+X becomes the zip
            // and, finding nothing to grab, prints its miss message.
            Kit.data().setLevel(3);
            assertTrue(c.run("tick 30", "key ability", "tick").contains("Nothing to grab onto..."), "Shift+X at 3 zips");
            Kit.data().setLevel(4);
            assertTrue(c.run("key ultimate", "tick").contains("[bar] Super ability charging..."));
        }
    }

    @Test
    void xAndShiftXShareACooldownWhileRAndVKeepTheirOwn() {
        try (Console c = Kit.bonded("weaver", 4)) {
            LivingEntity zombie = Kit.spawn(c, "zombie", 10, 64, 0.5);
            c.run("key ability", "tick");
            SymbioteData d = Kit.data();
            // The cooldown-until value minus the current game time must be exactly 14 right after
            // the one tick.
            assertEquals(14, d.getCooldownUntil() - Kit.now(), "X at level 4 costs 14 ticks");
            // Shift+X pressed inside those 14 ticks prints no zip message, because it waits on X's
            // cooldown.
            assertFalse(c.run("sneak on", "key ability", "tick").contains("Nothing to grab"), "Shift+X waits for X");
            c.run("sneak off", "key fourth", "tick 15");
            // cd4Until is R's own cooldown in the data tag; R still fires while X's cooldown runs,
            // so the two do not block each other.
            assertTrue(d.tag().m_128454_("cd4Until") > Kit.now(), "R is not blocked by X's cooldown");
            float health = zombie.m_21223_();
            assertTrue(health < 20, "the web kick lands");
            c.run("key fourth", "tick 15");
            // A second R 15 ticks later leaves the zombie's health unchanged, because cd4Until has
            // not passed yet.
            assertEquals(health, zombie.m_21223_(), "R waits for its own cooldown");
            Kit.spawn(c, "zombie", -3, 64, 0.5);
            // The zombie at x = -3 gives the first V a target, and 62 ticks cover its 60-tick
            // charge. The second press is answered with the charging message showing 59 s.
            String v = c.run("key ultimate", "tick 62", "key ultimate", "tick");
            assertTrue(v.contains("[bar] Super ability charging... 59 s"), v);
        }
    }

    @Test
    void aMoveThatFindsNothingCostsNoCooldown() {
        try (Console c = Kit.bonded("weaver", 4)) {
            c.run("sneak on");
            // Facing +X with nothing to grab, the zip prints its miss message and leaves
            // getCooldownUntil at 0, so plain X fires at once.
            assertTrue(c.run("key ability", "tick").contains("Nothing to grab onto..."));
            assertEquals(0, Kit.data().getCooldownUntil());
            c.run("sneak off", "key ability", "tick");
            assertEquals(1, webShots(), "X fires at once after the missed zip");
            // R with no enemy in aim prints a hint and leaves cd4Until at 0.
            assertTrue(c.run("key fourth", "tick").contains("Aim at an enemy..."));
            assertEquals(0, Kit.data().tag().m_128454_("cd4Until"));
            // V with no enemies runs its full charge within 62 ticks, reports that none were found
            // and leaves ultUntil at 0, so the next V starts charging at once.
            assertTrue(c.run("key ultimate", "tick 62").contains("No enemies nearby..."));
            assertEquals(0, Kit.data().getUltUntil());
            assertTrue(c.run("key ultimate", "tick").contains("[bar] Super ability charging..."));
        }
    }
}
