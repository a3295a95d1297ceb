/*
 * Checks the level-up sequence that the level command starts. The client must record the start
 * time, level and type at once; no lightning may appear near the player through 38 ticks; four
 * bolts must be there at 40; and the next frame must show the level banner.
 */
package net.mitavo.boss;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LightningBolt;
import net.mitavo.Console;
import net.mitavo.client.ClientFx;
import net.mitavo.symbiote.SymbioteType;

class LevelUpTest {

    @Test
    void levelCommandChargesThenBurstsAndShowsBanner() {
        try (Console c = new Console()) {
            c.run("/symbiote type ravager", "tick 1");
            // levelUpStart is cleared to -1 first, so the equality below proves the level command
            // wrote it.
            ClientFx.levelUpStart = -1;
            assertTrue(c.run("/symbiote level 3", "tick 1").contains("Symbiote level: 3"));
            Minecraft mc = Minecraft.m_91087_();
            assertEquals(mc.f_91073_.m_46467_(), ClientFx.levelUpStart);
            assertEquals(3, ClientFx.levelUpLevel);
            assertEquals(SymbioteType.RAVAGER, ClientFx.levelUpType);
            var level = mc.server.m_129783_();
            // The player's box grown by 8 is the search area for both lightning checks.
            var near = mc.serverPlayer().m_20191_().m_82400_(8);
            c.run("tick 37");   // charging: no burst yet
            assertTrue(level.m_45976_(LightningBolt.class, near).isEmpty());
            c.run("tick 2");    // 40 ticks: the burst with its four visual bolts
            assertEquals(4, level.m_45976_(LightningBolt.class, near).size());
            assertTrue(c.run("frame").contains("[hud] Level 3!"));
        }
    }
}
