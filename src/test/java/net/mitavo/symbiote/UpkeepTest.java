/*
 * Checks the symbiote's per-second upkeep: stress from its surroundings, hunger drain, syncing to
 * the client, the rejection that full stress triggers, and body changes by level. It also supplies
 * player(), data() and align(), which the other symbiote tests import. align() ticks until the
 * player's tick count is a multiple of 20. second() then sets stress and ticks 20 times, measuring
 * the change over exactly one upkeep.
 */
package net.mitavo.symbiote;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.common.ForgeMod;
import net.mitavo.Console;
import net.mitavo.client.ClientSymbioteData;
import org.junit.jupiter.api.Test;

class UpkeepTest {
    static ServerPlayer player() { return Minecraft.m_91087_().serverPlayer(); }

    static SymbioteData data() { return SymbioteData.get(player()); }

    /** Ticks until a per-second upkeep has just run, so the next 20 ticks hold exactly one. */
    static void align(Console c) {
        while (player().f_19797_ % 20 != 0) c.run("tick");
    }

    /** The stress change over one second, starting from the given stress. */
    private static float second(Console c, float stress) {
        align(c);
        // Stress is set after aligning, so the single upkeep in the next 20 ticks starts from this
        // value.
        data().setStress(stress);
        c.run("tick 20");
        return data().getStress() - stress;
    }

    @Test
    void mysticInWaterIsStressedAndSynced() {
        try (Console c = new Console()) {
            c.run("/symbiote type mystic", "place water 0 64 0");
            String out = c.run("tick 100");
            assertTrue(out.contains("[bar] The water washes away the magic... get out of the water and rain!"), out);
            assertEquals(30f, data().getStress(), 0.01f, "15 + 5 s x 3");
            // Five upkeeps drain 0.12 hunger each from 80, leaving 79.4.
            assertEquals(80f - 5 * 0.12f, data().getHunger(), 0.01f);
            // Comparing with ClientSymbioteData shows the server's stress value reached the client
            // side.
            assertEquals(data().getStress(), ClientSymbioteData.get().getStress(), "client synced");
        }
    }

    @Test
    void eachStressSourceHasItsSign() {
        try (Console c = new Console()) {
            c.run("/symbiote type mystic");
            assertEquals(-1.5f, second(c, 50), 0.01f, "calm and fed");
            // Hunger 19 turns the calm drop of 1.5 into a rise of 1.5.
            data().setHunger(19);
            assertEquals(1.5f, second(c, 50), 0.01f, "hungry");
            data().setHunger(80);
            c.run("/symbiote type stellar");
            assertEquals(-1.5f, second(c, 50), 0.01f, "stellar under the sky");
            // Digs a two-block pit under the origin and drops the player into it for the dark
            // case.
            c.run("break 0 61 0", "break 0 62 0", "tp 0.5 61 0.5");
            assertEquals(2.5f, second(c, 50), 0.01f, "stellar in the dark");
            // Returns to the surface, then places a campfire two blocks off diagonally.
            c.run("tp 0.5 64 0.5", "/symbiote type ravager", "place campfire 2 64 2");
            assertEquals(4f, second(c, 50), 0.01f, "near a lit campfire");
            // The campfire is broken first, so only the lava counts.
            c.run("break 2 64 2", "place lava 0 64 0");
            assertEquals(12f, second(c, 50), 0.01f, "in lava");
        }
    }

    @Test
    void fullStressRejectsThenCalms() {
        try (Console c = new Console()) {
            c.run("/symbiote type mystic", "place water 0 64 0");
            align(c);
            // At 99, a mystic's water rise of 3 a second passes 100 within this one second.
            data().setStress(99);
            String out = c.run("tick 20");
            assertTrue(out.contains("[chat] The symbiote panics and tries to break free!"), out);
            assertEquals(55f, data().getStress());
            // Trust goes 30 − 0.3 − 15 = 14.7.
            assertEquals(30f - 0.3f - 15f, data().getTrust(), 0.01f);
            assertEquals(600, data().getRejectTicks());
            assertNotNull(player().m_21124_(MobEffects.f_19613_), "weakened");
            out = c.run("tp 10.5 64 0.5", "tick 579");
            assertFalse(out.contains("calms down"), out);
            // The countdown must not finish before these last 20 ticks.
            assertEquals(20, data().getRejectTicks());
            out = c.run("tick 20");
            assertTrue(out.contains("[chat] The symbiote calms down and returns to you."), out);
            assertEquals(0, data().getRejectTicks());
        }
    }

    @Test
    void heroSizeGrowsAtFourAndFiveAndShrinksBelow() {
        try (Console c = new Console()) {
            // Each level change is followed by 20 ticks so an upkeep pass applies the new size.
            c.run("/symbiote type weaver", "/symbiote level 4", "tick 20");
            assertEquals(24f, player().m_21233_());
            assertEquals(0.5, player().m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get()).getValue(), 1e-9);
            assertEquals(2, player().m_21124_(MobEffects.f_19603_).getAmplifier(), "weaver jump boost");
            c.run("/symbiote level 5", "tick 20");
            assertEquals(28f, player().m_21233_());
            c.run("/symbiote level 3", "tick 20");
            // Back at level 3, health returns to 20, the step and reach modifiers are removed, and
            // jump boost falls to amplifier 1.
            assertEquals(20f, player().m_21233_());
            assertTrue(player().m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get()).getModifiers().isEmpty());
            assertTrue(player().m_21051_(ForgeMod.BLOCK_REACH.get()).getModifiers().isEmpty());
            assertEquals(1, player().m_21124_(MobEffects.f_19603_).getAmplifier());
        }
    }
}
