/*
 * Runs one level-4 mystic through all four moves in a row. For each move it checks the effect on
 * the server and, through ClientChains, ClientPortals and the ClientFx store, that the effect
 * reached the client. Two smaller tests check that a blocked portal costs no cooldown and that
 * sneaking deflects arrows only from level 2 on.
 */
package net.mitavo.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.mitavo.Console;
import net.mitavo.client.ClientChains;
import net.mitavo.client.ClientFx;
import net.mitavo.client.ClientPortals;
import net.mitavo.symbiote.MysticPortals;

/** The mystic's chains, portal, levitation and rune trap, and its magic strike and arrow deflect. */
class MysticKitTest {
    @Test
    void mysticKit() {
        try (Console c = Kit.bonded("mystic", 4)) {
            LivingEntity chained = Kit.spawn(c, "zombie", 6, 64, 0.5);
            // 200 is the baseline that the strike's damage check below compares against.
            chained.m_21153_(200);
            String x = c.run("key ability", "tick 2");
            assertTrue(ClientChains.any(), "the chain reaches the client");
            assertNotNull(chained.m_21124_(MobEffects.f_19597_), "held");
            assertTrue(x.contains("[bar] ✦ Magic strike!"), "the first hit is a magic strike");
            // At level 4 the strike adds 6 + 2*4 = 14, so health must end below 200 - 14 = 186;
            // the chain's own damage takes it lower still.
            assertTrue(chained.m_21223_() < 200 - 6 - 4 * 2, "+6+2*level on top of the chain's damage");
            // strikeReadyAt is the strike time plus 6000 ticks. Two ticks have passed since the
            // key, so the expected value is now - 2 + 6000, within 1.
            assertEquals(Kit.now() - 2 + 6000, Kit.data().tag().m_128454_("strikeReadyAt"), 1, "every 5 minutes");
            chained.m_146870_();

            // After 30 ticks, Shift+X with the look set to -90 10 opens the portal pair.
            c.run("tick 30", "look -90 10", "sneak on", "key ability", "tick", "sneak off");
            assertTrue(ClientPortals.any(), "the portal pair reaches the client");
            // x = 2.5 is at the entrance; two ticks later, the player must be past x = 6, at the
            // exit.
            c.run("tp 2.5 64 0.5", "tick 2");
            assertTrue(Kit.sp().m_20185_() > 6, "walking into the entrance comes out at the exit");

            c.run("tp 0.5 64 0.5", "look -90 0", "tick");
            LivingEntity lifted = Kit.spawn(c, "zombie", 4, 64, 3);
            // LIFTS is read by reflection before R, so any growth after R shows that the lift
            // reached the client.
            int lifts = Kit.clientStore(ClientFx.class, "LIFTS");
            c.run("key fourth", "tick 20");
            // After 20 ticks, the zombie spawned at y 64 must be above 66; 30 more ticks let it
            // come down, and it must then be hurt.
            assertTrue(lifted.m_20186_() > 66, "levitation lifts it");
            assertTrue(Kit.clientStore(ClientFx.class, "LIFTS") > lifts, "the lift reaches the client");
            c.run("tick 30");
            assertTrue(lifted.m_21223_() < 20, "then slams it");
            lifted.m_146870_();

            LivingEntity trapped = Kit.spawn(c, "zombie", 3.5, 64, 0.5);
            // V with the look lowered places the trap where the zombie at 3.5 stands, and 64 ticks
            // cover the 60-tick charge.
            String v = c.run("look -90 30", "key ultimate", "tick 64");
            assertTrue(v.contains("[bar] Rune trap placed!"), v);
            assertTrue(trapped.m_21223_() < 20, "the trap chains what stands in it");
            c.run("tick " + MysticPortals.LIFE); // the portal list is static: let it close before the next world
        }
    }

    @Test
    void noRoomForAPortal() {
        try (Console c = Kit.bonded("mystic", 3)) {
            // Stone placed in front of the player fills the space a portal needs, so Shift+X is
            // refused and leaves getCooldownUntil at 0.
            c.run("place stone 4 65 0", "place stone 3 64 0", "place stone 3 66 0", "place stone 3 68 0", "sneak on");
            assertTrue(c.run("key ability", "tick").contains("[bar] No room to open a portal there..."));
            assertEquals(0, Kit.data().getCooldownUntil());
        }
    }

    @Test
    void arrowsAreDeflectedWhileSneakingFromLevelTwo() {
        try (Console c = Kit.bonded("mystic", 1)) {
            LivingEntity skeleton = Kit.spawn(c, "skeleton", 6, 64, 0.5);
            c.run("sneak on");
            // shotUntilHurt fires up to 8 arrows; at level 1, sneaking does not help, and one of
            // them must hurt.
            assertTrue(Kit.shotUntilHurt(c, skeleton), "level 1: the arrow hits");
            // The value is put back to 20 before each later round, so shotUntilHurt measures from
            // a fresh baseline.
            Kit.sp().m_21153_(20);
            Kit.data().setLevel(2);
            assertFalse(Kit.shotUntilHurt(c, skeleton), "level 2, sneaking: every arrow deflected");
            c.run("sneak off");
            assertTrue(Kit.shotUntilHurt(c, skeleton), "not sneaking: the arrow hits");
        }
    }
}
