/*
 * Tests the boss portal flow. Static helpers open a portal with the symbiote command, find it from
 * the status output, teleport onto it and return the spawned CorruptedBoss's id, and
 * SessionEventsTest reuses them. The tests check the boss's stats and tier for each symbiote
 * level, the sky arena that is built for the fight and removed afterwards, the outcomes of a win
 * and a loss, the timing of two area moves, and the timed portal stored in the player's tag. Every
 * test ticks one Console's world forward and reads server state through player() and level().
 */
package net.mitavo.boss;

import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.mitavo.Console;
import net.mitavo.abilities.Kit;
import net.mitavo.client.ClientFx;
import net.mitavo.entity.CorruptedBoss;
import net.mitavo.symbiote.SymbioteData;

public class BossFightTest {

    public static ServerPlayer player() { return Minecraft.m_91087_().serverPlayer(); }

    public static ServerLevel level() { return Minecraft.m_91087_().server.m_129783_(); }

    /** Opens the portal and walks in. */
    public static int enterPortal(Console c, String name) {
        assertTrue(c.run("/symbiote bossportal").contains("A mysterious blue portal opened near you!"));
        return walkIn(c, name);
    }

    /** Finds the open portal by its sound, as the console player does, and walks in; returns the boss id. */
    public static int walkIn(Console c, String name) {
        // The portal position is parsed from the sound line that status prints, with optional
        // minus signs for negative coordinates. Only x and z are used, each shifted by 0.5 to the
        // block's centre, and y is fixed at 64.
        Matcher m = Pattern.compile("heard minecraft:end_portal_spawn at (-?\\d+) (-?\\d+) (-?\\d+)").matcher(c.run("status"));
        assertTrue(m.find());
        String out = c.run("tp " + (Integer.parseInt(m.group(1)) + 0.5) + " 64 " + (Integer.parseInt(m.group(3)) + 0.5));
        assertTrue(out.contains(name + " is waiting for you!"), out);
        // The boss is the first CorruptedBoss within 64 of the player's box; if none is there,
        // get(0) throws instead of returning an id.
        return level().m_45976_(CorruptedBoss.class, player().m_20191_().m_82400_(64)).get(0).m_19879_();
    }

    /**
     * Counts every position whose state fails m_60795_ in an 81 by 23 by 81 box around c: 40
     * either side on x and z, and 2 below to 20 above on y. The tests read this count as how much
     * of the arena stands.
     */
    public static int arenaBlocks(ServerLevel level, BlockPos c) {
        int n = 0;
        for (BlockPos p : BlockPos.m_121940_(c.m_7918_(-40, -2, -40), c.m_7918_(40, 20, 40)))
            if (!level.m_8055_(p).m_60795_()) n++;
        return n;
    }

    @Test
    void portalFightAndWin() {
        try (Console c = new Console()) {
            c.run("/symbiote type weaver");
            ServerPlayer sp = player();
            BlockPos home = sp.m_20183_();
            // a block already in the sky where the arena will be: it must be kept
            BlockPos mine = new BlockPos(home.m_123341_() + 3, 245, home.m_123343_() + 3);
            level().m_7731_(mine, Blocks.f_50074_.m_49966_(), 3);
            int id = enterPortal(c, "The Corrupted");
            // The arena centre is at height 245, nine blocks along z from the player after the
            // portal teleport; the counts later in the test must use this same centre.
            BlockPos centre = new BlockPos(sp.m_146903_(), 245, sp.m_146907_() + 9);
            CorruptedBoss boss = (CorruptedBoss) level().m_6815_(id);
            assertEquals(70.0F, boss.m_21233_());
            assertEquals(0, boss.tier());
            assertSame(sp, ((Mob) boss).m_5448_());
            // The player must be above 240 with a block under the feet that fails m_60795_, that
            // is, standing in the sky arena.
            assertTrue(sp.m_20186_() > 240 && !level().m_8055_(sp.m_20183_().m_7495_()).m_60795_());
            assertEquals(0, (int) SymbioteData.get(sp).getStress());
            // A count above 1000 shows the arena was built.
            assertTrue(arenaBlocks(level(), centre) > 1000);

            String fight = c.run("tick 100", "status");   // the boss fights back with its own moves
            assertTrue(sp.m_21223_() < 20.0F, fight);
            ((LivingEntity) boss).m_21153_(2.0F);
            assertTrue(c.run("attack " + id + " 10").contains("The Corrupted defeated!"));
            c.run("tick 40");   // the boss died less than 80 ticks ago
            assertTrue(sp.m_20186_() > 240);
            // The player is still in the arena after 40 ticks, and the win message and level 2
            // appear by 85, so the trip home falls between the two.
            String won = c.run("tick 45");
            assertTrue(won.contains("You won! The symbiote reached level 2"), won);
            assertEquals(2, SymbioteData.get(sp).getLevel());
            double fromSpawn = Math.hypot(sp.m_20185_() - 0.5, sp.m_20189_() - 0.5);   // back at the portal
            assertTrue(Math.abs(sp.m_20186_() - 64) < 1.5 && fromSpawn > 6 && fromSpawn < 15, "home at " + sp.m_20182_());
            assertTrue(boss.m_213877_());
            // After cleanup exactly one block remains in the box, the one placed at mine before
            // the fight, and it keeps its type.
            assertEquals(1, arenaBlocks(level(), centre));
            assertEquals(Blocks.f_50074_, level().m_8055_(mine).getBlock());
        }
    }

    @Test
    void tierByLevelAndDeathInFight() {
        // Levels 2 to 5 pick a name and a health value by index lvl - 2. The tier is lvl - 1
        // capped at 3, so levels 4 and 5 both give The Void King with 520 and tier 3.
        String[] names = {"The Storm", "The Inferno", "The Void King", "The Void King"};
        float[] health = {180, 320, 520, 520};
        try (Console c = new Console()) {
            // One console runs all four fights, so each pass starts from the state the previous
            // death left.
            for (int lvl = 2; lvl <= 5; lvl++) {
                c.run("/symbiote level " + lvl, "tick 50");
                CorruptedBoss boss = (CorruptedBoss) level().m_6815_(enterPortal(c, names[lvl - 2]));
                assertEquals(health[lvl - 2], boss.m_21233_());
                assertEquals(Math.min(3, lvl - 1), boss.tier());
                ServerPlayer sp = player();
                for (int i = 0; i < 15; i++) {   // blink, ice wave, meteors or black hole by tier
                    c.run("tick 10");
                    // Setting the player back to 20 every 10 ticks keeps them in the fight long
                    // enough for the tier's moves to run.
                    sp.m_21153_(20.0F);
                }
                // Dying ends the fight: the output must say the boss won but the player lives, the
                // value reads 6, the player is back below 70 and the boss is removed, while level
                // and bond are kept.
                String out = c.run("die");
                assertTrue(out.contains("The boss won this time...") && out.contains("you are still alive"), out);
                assertEquals(6.0F, sp.m_21223_());
                assertTrue(sp.m_20186_() < 70 && boss.m_213877_());
                assertEquals(lvl, SymbioteData.get(sp).getLevel());
                assertTrue(SymbioteData.get(sp).isBonded());
            }
        }
    }

    /** Ticks, keeping the player alive, until the boss casts the move that holds it for the given ticks. */
    static void untilCast(Console c, CorruptedBoss boss, int ticks) {
        // Steps up to 200 single ticks and stops as soon as casting() equals ticks; if the move
        // never comes, the assert below fails.
        for (int i = 0; i < 200 && boss.casting() != ticks; i++) {
            player().m_21153_(20.0F);
            c.run("tick");
        }
        assertEquals(ticks, boss.casting());
    }

    @Test
    void iceWaveAndMeteorsLandOverTime() {
        try (Console c = new Console()) {
            c.run("/symbiote type stellar", "/symbiote level 2", "tick 50");
            CorruptedBoss boss = (CorruptedBoss) level().m_6815_(enterPortal(c, "The Storm"));
            // The client's SPIKES counter is read before the cast, so the differences below count
            // only this wave's spikes.
            int spikes = Kit.clientStore(ClientFx.class, "SPIKES");
            untilCast(c, boss, 20);
            c.run("tick");
            // One tick after the cast starts, fewer than 42 spikes exist, and 30 ticks later all
            // 42 are there, so the wave spreads over time rather than appearing at once.
            assertTrue(Kit.clientStore(ClientFx.class, "SPIKES") - spikes < 42, "the ice wave's front has only just left");
            c.run("tick 30");
            assertEquals(42, Kit.clientStore(ClientFx.class, "SPIKES") - spikes, "three lines of 14 spikes");
            // Dying ends the Storm fight, so the same console can move to level 3 and The Inferno.
            c.run("die");

            c.run("/symbiote level 3", "tick 50");
            boss = (CorruptedBoss) level().m_6815_(enterPortal(c, "The Inferno"));
            untilCast(c, boss, 30);
            Vec3 marked = player().m_20182_();   // the first meteor's marker is at the player's feet
            // After 10 ticks the player is put back on the marker and set to 20; 15 more ticks
            // must cost at least 7 there.
            c.run("tick 10", "tp " + marked.f_82479_ + " " + marked.f_82480_ + " " + marked.f_82481_);
            player().m_21153_(20.0F);
            c.run("tick 15");
            assertTrue(player().m_21223_() <= 20.0F - 7, "the meteor falls 20 ticks after its marker");
        }
    }

    @Test
    void timedPortal() {
        try (Console c = new Console()) {
            c.run("/symbiote type stellar", "tick 1");
            SymbioteData d = SymbioteData.get(player());
            // nextPortal holds an absolute game time; right after bonding it must lie between now
            // + 11999 and just under now + 24000.
            long now = level().m_46467_(), next = d.tag().m_128454_("nextPortal");
            assertTrue(next >= now + 12000 - 1 && next < now + 24000, "next " + next + " now " + now);
            // Moving it to now + 5 makes the portal open within the next 10 ticks, after which a
            // new time at least 12000 ahead must be stored.
            d.tag().m_128356_("nextPortal", now + 5);
            assertTrue(c.run("tick 10").contains("A mysterious blue portal opened near you!"));
            assertTrue(d.tag().m_128454_("nextPortal") >= now + 12000);
            walkIn(c, "The Corrupted");   // entering also leaves no portal behind for other tests
        }
    }
}
