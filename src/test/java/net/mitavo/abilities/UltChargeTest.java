/*
 * Checks the charge phase of V through the client charge bar. Progress starts near 0, is about
 * half after 30 of the 60 ticks, and goes back to -1 when the charge ends, whether it fired or was
 * cancelled by reject ticks.
 */
package net.mitavo.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mitavo.Console;
import net.mitavo.client.ClientUltCharge;
import net.mitavo.symbiote.UltCharge;

/** V at level 4+ charges for 60 ticks (client charge bar), then fires the kind's ultimate. */
class UltChargeTest {
    @Test
    void chargeThenFire() {
        try (Console c = Kit.bonded("stellar", 4)) {
            assertTrue(c.run("key ultimate", "tick").contains("[bar] Super ability charging..."));
            float start = ClientUltCharge.progress(0);
            assertTrue(start >= 0 && start < 0.1, "charge bar starts: " + start);
            c.run("tick 30");
            float mid = ClientUltCharge.progress(0);
            // 30 of 60 ticks is 0.5; the bounds 0.4 to 0.6 leave room for a tick either way.
            assertTrue(mid > 0.4 && mid < 0.6, "and rises: " + mid);
            assertEquals(0, Kit.data().getUltUntil(), "nothing fired yet");
            // 31 more ticks complete the charge and fire the barrage; no mob was spawned, so 0
            // targets are locked.
            assertTrue(c.run("tick 31").contains("[bar] Missile barrage! 0 targets locked"));
            assertEquals(-1, ClientUltCharge.progress(0), "the off packet ends the bar");
            // ultUntil is the firing time plus 900 ticks, which is 45 s at 20 ticks a second,
            // within 2 ticks.
            assertEquals(Kit.now() + 900, Kit.data().getUltUntil(), 2, "45 s cooldown from the firing");
        }
    }

    @Test
    void aCancelledChargeSendsTheOffPacket() {
        try (Console c = Kit.bonded("weaver", 5)) {
            c.run("key ultimate", "tick 10");
            assertTrue(ClientUltCharge.progress(0) > 0);
            // Reject ticks set in the middle of the charge cancel it; over the next 60 ticks the
            // charge stays off, the bar goes back to -1 and neither ultimate message appears.
            Kit.data().setRejectTicks(100);
            String out = c.run("tick 60");
            assertFalse(UltCharge.isCharging(Kit.sp()));
            assertEquals(-1, ClientUltCharge.progress(0));
            assertFalse(out.contains("No enemies nearby") || out.contains("Silk cocoons"), "no ultimate fired");
        }
    }
}
