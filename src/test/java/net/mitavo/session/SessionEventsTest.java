/*
 * Checks what joining and leaving do. Before the console opens, the client store is seeded with a
 * bonded state that the first tick's login sync must clear, and a second player bonded on the
 * server must have its look sent once the local player tracks it. The second test quits during
 * bonding: the taken core must come back and no bond may be granted. Quitting during a boss fight
 * must remove the boss and the whole arena, send the player home and clear a web placed through
 * WebManager.
 */
package net.mitavo.session;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.mitavo.Console;
import net.mitavo.boss.BossFightTest;
import net.mitavo.client.ClientAppearance;
import net.mitavo.client.ClientSymbioteData;
import net.mitavo.entity.CorruptedBoss;
import net.mitavo.symbiote.SymbioteData;
import net.mitavo.symbiote.SymbioteType;
import net.mitavo.world.WebManager;

class SessionEventsTest {

    @Test
    void loginSyncsTrackingSendsLookAndQuitCleansFightAndWebs() {
        // The stale bond is built with a fixed seed, so its contents are the same on every run.
        SymbioteData stale = SymbioteData.fromTag(new CompoundTag());
        stale.bond(RandomSource.create(1), SymbioteType.RAVAGER);
        ClientSymbioteData.set(stale.tag());   // the client still holds an old session's bond
        try (Console c = new Console()) {
            c.run("tick 1");
            assertFalse(ClientSymbioteData.get().isBonded());   // the login sync replaced it

            ServerLevel level = BossFightTest.level();
            ServerPlayer other = Minecraft.m_91087_().server.placeNewPlayer("Alex", 0);
            SymbioteData.get(other).bond(RandomSource.create(2), SymbioteType.STELLAR);
            c.run("tick 1");   // the player starts tracking Alex and gets Alex's look
            assertEquals(SymbioteType.STELLAR, ClientAppearance.get(other.m_19879_()).type());

            c.run("/symbiote type weaver");
            ServerPlayer sp = BossFightTest.player();
            int id = BossFightTest.enterPortal(c, "The Corrupted");
            CorruptedBoss boss = (CorruptedBoss) level.m_6815_(id);
            BlockPos centre = new BlockPos(sp.m_146903_(), 245, sp.m_146907_() + 9);
            BlockPos web = new BlockPos(5, 64, 5);
            // The web is given 6000 ticks, far longer than the test runs, so only the quit can
            // remove it.
            WebManager.place(level, web, 6000);
            assertEquals(Blocks.f_50033_, level.m_8055_(web).getBlock());

            c.run("quit");
            assertTrue(boss.m_213877_());
            // The count here is 0 because no block was placed in the sky beforehand, unlike the
            // won fight in BossFightTest.
            assertEquals(0, BossFightTest.arenaBlocks(level, centre));
            assertTrue(Math.abs(sp.m_20186_() - 64) < 1.5, "sent home: " + sp.m_20182_());
            assertTrue(level.m_8055_(web).m_60795_());
        }
    }

    @Test
    void quitWhileBondingPutsTheCoreBack() {
        try (Console c = new Console()) {
            c.run("place meteorite_core 3 64 0");
            ServerLevel level = BossFightTest.level();
            BlockPos core = new BlockPos(3, 64, 0);
            var state = level.m_8055_(core);
            ServerPlayer sp = BossFightTest.player();
            c.run("use 3 64 0", "tick 5");
            // Five ticks into bonding the core is gone; quitting must restore the exact same state
            // and leave the player unbonded.
            assertTrue(level.m_8055_(core).m_60795_());   // taken by the symbiote
            c.run("quit");
            assertEquals(state, level.m_8055_(core));
            assertFalse(SymbioteData.get(sp).isBonded());   // stopped before the absorb: no bond
        }
    }
}
