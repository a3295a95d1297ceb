/*
 * Tests bonding from a meteorite core. core() places a core with its KIND property, use starts the
 * sequence, and the tests tick through BondTimeline's timings for each kind. They check the held
 * player and the client visuals during the timeline, the bond on the last tick, that a second core
 * does nothing once the player is bonded, and what death or quitting does before and after the
 * absorb step. Before it, the core comes back unless something now stands on the spot; after it,
 * the bond is granted.
 */
package net.mitavo.symbiote;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import net.mitavo.Console;
import net.mitavo.block.MeteoriteCoreBlock;
import net.mitavo.block.ModBlocks;
import net.mitavo.client.ClientBonding;
import net.mitavo.client.ClientSymbioteData;
import org.junit.jupiter.api.Test;

class BondingTest {
    /**
     * Every test puts its core two blocks along x from the origin; the first test also uses a
     * second spot at x 4.
     */
    private static final BlockPos CORE = new BlockPos(2, 64, 0);

    private static ServerLevel level() { return Minecraft.m_91087_().server.m_129783_(); }

    private static ServerPlayer player() { return Minecraft.m_91087_().serverPlayer(); }

    private static void core(BlockPos pos, SymbioteType kind) {
        // The KIND property on the placed state records which symbiote the core holds, and the
        // later checks read it back.
        level().m_7731_(pos, ModBlocks.METEORITE_CORE.get().m_49966_().m_61124_(MeteoriteCoreBlock.KIND, kind), 3);
    }

    private static boolean coreAt(BlockPos pos) {
        return level().m_8055_(pos).m_60713_(ModBlocks.METEORITE_CORE.get());
    }

    @Test
    void useOnCoreBondsTheWeaver() {
        try (Console c = new Console()) {
            core(CORE, SymbioteType.WEAVER);
            String start = c.run("use 2 64 0"); // use runs one tick
            assertTrue(start.contains("[bar] The core cracks... something moves inside."), start);
            assertFalse(coreAt(CORE), "core taken");
            // While bonding, an effect with amplifier 255 holds the player; it must be gone once
            // the bond completes.
            assertEquals(255, player().m_21124_(MobEffects.f_19597_).getAmplifier(), "player held");
            assertNotNull(ClientBonding.get(player().m_19879_()), "client bonding visuals");

            // use plus 128 ticks makes 129, one short of the bond, as the next test's end - 2
            // timing also implies; the narrative lines are shown but no bond is set yet.
            String seq = c.run("tick 128");
            assertTrue(seq.contains("Something small crawls out of the core...")
                    && seq.contains("The cocoon closes...")
                    && seq.contains("The symbiote spreads over your whole body!"), seq);
            assertFalse(SymbioteData.get(player()).isBonded());

            String done = c.run("tick", "/symbiote info");
            assertTrue(done.contains("[chat] The Weaver symbiote bonded with you!"), done);
            assertTrue(done.contains("[chat] The symbiote asks: "), done);
            // A new bond starts at level 1 with hunger 80, stress 15 and trust 30.
            assertTrue(done.contains("Level 1| Hunger 80 | Stress 15 | Trust 30"), done);
            assertNull(player().m_21124_(MobEffects.f_19597_), "released");
            SymbioteData client = ClientSymbioteData.get();
            assertTrue(client.isBonded() && client.getType() == SymbioteType.WEAVER && client.getLevel() == 1);

            // A core of another kind is refused while bonded: it stays in place and the type
            // remains WEAVER.
            core(new BlockPos(4, 64, 0), SymbioteType.STELLAR);
            String again = c.run("use 4 64 0", "tick");
            assertTrue(again.contains("Your symbiote is already with you. The core is silent..."), again);
            assertTrue(coreAt(new BlockPos(4, 64, 0)));
            assertEquals(SymbioteType.WEAVER, SymbioteData.get(player()).getType());
        }
    }

    @Test
    void eachKindRunsItsTimelineAndEndsBondedAtLevelOne() {
        String[][] lines = {
                {"WEAVER", "The core cracks... something moves inside."},
                {"RAVAGER", "The core starts to melt..."},
                {"MYSTIC", "Runes light up on the ground around you..."},
                {"STELLAR", "The core trembles... something inside woke up."}};
        for (String[] l : lines) {
            SymbioteType kind = SymbioteType.valueOf(l[0]);
            try (Console c = new Console()) {
                core(CORE, kind);
                // use counts as one tick, so end - 2 more ticks stop at end - 1, and the next
                // single tick must be the one that bonds.
                String out = c.run("use 2 64 0", "tick " + (BondTimeline.end(kind) - 2)); // use ticks once
                assertTrue(out.contains("[bar] " + l[1]), kind + ": " + out);
                assertFalse(SymbioteData.get(player()).isBonded(), kind + " bonded early");
                out = c.run("tick");
                SymbioteData d = SymbioteData.get(player());
                assertTrue(out.contains(" symbiote bonded with you!"), kind + ": " + out);
                assertTrue(d.isBonded() && d.getType() == kind && d.getLevel() == 1, kind.name());
            }
        }
    }

    @Test
    void bondCutBeforeAbsorbPutsCoreBackAfterAbsorbGrantsIt() {
        try (Console c = new Console()) {
            core(CORE, SymbioteType.MYSTIC);
            // Dying 21 ticks in, before the mystic absorb step, puts the core back with its kind,
            // and respawning leaves no bond.
            String out = c.run("use 2 64 0", "tick 20", "die", "tick");
            assertTrue(coreAt(CORE), out);
            assertEquals(SymbioteType.MYSTIC, level().m_8055_(CORE).m_61143_(MeteoriteCoreBlock.KIND));
            c.run("respawn", "tick");
            assertFalse(SymbioteData.get(player()).isBonded());
        }
        // lvl and sp are captured inside each console and checked after close, because closing the
        // console is what quits the session.
        ServerLevel lvl;
        ServerPlayer sp;
        try (Console c = new Console()) {
            core(CORE, SymbioteType.STELLAR);
            c.run("use 2 64 0", "tick 20");
            lvl = level();
        }
        assertTrue(lvl.m_8055_(CORE).m_60713_(ModBlocks.METEORITE_CORE.get()), "quit before absorb");
        try (Console c = new Console()) {
            core(CORE, SymbioteType.WEAVER);
            // Stone placed on the emptied spot during bonding stays there after the quit and is
            // not replaced by the core.
            c.run("use 2 64 0", "tick 10", "place stone 2 64 0");
            lvl = level();
            sp = player();
        }
        assertTrue(lvl.m_8055_(CORE).m_60713_(Blocks.STONE), "quit before absorb leaves what stands on the spot");
        assertFalse(SymbioteData.get(sp).isBonded(), "and grants no bond");
        try (Console c = new Console()) {
            core(CORE, SymbioteType.STELLAR);
            // use plus the absorb count runs absorb + 1 ticks, past the absorb step, yet the bond
            // is still unset; quitting then must grant it and keep the core gone.
            c.run("use 2 64 0", "tick " + BondTimeline.absorb(SymbioteType.STELLAR));
            lvl = level();
            sp = player();
            assertFalse(SymbioteData.get(sp).isBonded());
        }
        assertTrue(lvl.m_8055_(CORE).m_60795_(), "quit after absorb keeps the core gone");
        assertTrue(SymbioteData.get(sp).isBonded(), "quit after absorb grants the bond");
        assertEquals(SymbioteType.STELLAR, SymbioteData.get(sp).getType());
    }
}
