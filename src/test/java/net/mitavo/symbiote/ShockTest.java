/*
 * Checks the stress spikes from loud events: a bell used within reach and a creeper exploding
 * nearby. ring() aligns to the upkeep, sets stress to 20, uses the bell and returns the rise. The
 * expected values give a base of 35 for a bell, scaled by the kind: weaver 1, mystic 0.8, stellar
 * 0.6 and ravager 1.4.
 */
package net.mitavo.symbiote;

import static net.mitavo.symbiote.QuestTest.*;
import static net.mitavo.symbiote.UpkeepTest.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Creeper;
import net.mitavo.Console;
import org.junit.jupiter.api.Test;

class ShockTest {
    /** The stress a ringing bell gives the kind, from 20. */
    private static float ring(Console c, String kind, String bell) {
        c.run("/symbiote type " + kind);
        align(c);
        data().setStress(20);
        c.run("use " + bell);
        return data().getStress() - 20;
    }

    @Test
    void aRungBellShakesTheRavager() {
        try (Console c = new Console()) {
            c.run("/symbiote type ravager", "place bell 2 64 0");
            align(c);
            float before = data().getStress();
            String out = c.run("use 2 64 0");
            assertTrue(out.contains("[bar] The bell's ring shakes the symbiote!"), out);
            // The ravager gains 35 × 1.4 = 49 over its earlier stress.
            assertEquals(before + 35 * 1.4f, data().getStress(), 0.01f);
            assertEquals(1, player().m_21124_(MobEffects.f_19597_).getAmplifier(), "slowness");
        }
    }

    @Test
    void theShockScalesWithTheKindAndTheReach() {
        try (Console c = new Console()) {
            c.run("place bell 2 64 0", "place bell 25 64 0");
            assertEquals(35f, ring(c, "weaver", "2 64 0"), 0.01f);
            assertEquals(21f, ring(c, "stellar", "2 64 0"), 0.01f);
            assertEquals(28f, ring(c, "mystic", "2 64 0"), 0.01f);
            // A bell 25 blocks away gives nothing, even to the ravager, the kind most shaken.
            assertEquals(0f, ring(c, "ravager", "25 64 0"), 0.01f, "beyond 20 blocks");
            int id = spawn(c, "creeper 10 64 0");
            align(c);
            data().setStress(20);
            ((Creeper) level().m_6815_(id)).m_32312_();
            // Ticking for MAX_SWELL lets the ignited creeper swell fully and explode.
            String out = c.run("tick " + Creeper.MAX_SWELL);
            assertTrue(out.contains("[bar] The shockwave rattles the symbiote!"), out);
            // 20 + 30 × 1.4 = 62, minus the 1.5 that one calm second removes, gives 60.5.
            assertEquals(20 + 30 * 1.4f - 1.5f, data().getStress(), 0.01f, "explosion within 16, one calm second");
        }
    }
}
