/*
 * Checks what dying while bonded does. The bond is cleared and its type kept as lostType until
 * respawn; respawn shows the loss once, with four debuffs and the shock overlay; and a storm
 * around the death spot hurts hostile mobs but spares a villager. The second test shows that the
 * storm does not carry over into a fresh Console.
 */
package net.mitavo.session;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.mitavo.Console;
import net.mitavo.client.ClientFx;
import net.mitavo.symbiote.SymbioteData;

class BondedDeathTest {

    @Test
    void deathWipesBondStormHurtsMobsAndRespawnRevealsOnce() {
        try (Console c = new Console()) {
            c.run("/symbiote type mystic", "/symbiote level 3", "tick 45");
            List<Integer> zombies = new ArrayList<>();
            // Nine zombies on a 3 by 3 grid, spaced eight apart from -8 to 8 on x and z, surround
            // the death spot, and their ids come from each spawn output.
            for (int dx = -8; dx <= 8; dx += 8)
                for (int dz = -8; dz <= 8; dz += 8) {
                    Matcher m = Pattern.compile("#(\\d+)").matcher(c.run("spawn zombie " + dx + " 64 " + dz));
                    assertTrue(m.find());
                    zombies.add(Integer.parseInt(m.group(1)));
                }
            Matcher v = Pattern.compile("#(\\d+)").matcher(c.run("spawn villager 2 64 2"));
            assertTrue(v.find());
            var level = Minecraft.m_91087_().server.m_129783_();

            assertTrue(c.run("die").contains("you died"));
            SymbioteData dead = SymbioteData.get(Minecraft.m_91087_().serverPlayer());
            assertFalse(dead.isBonded());
            // lostType holds the type name between death and respawn; after respawn it must be
            // gone.
            assertEquals("mystic", dead.tag().m_128461_("lostType"));

            // shockStart is cleared so the later check proves that the respawn set it.
            ClientFx.shockStart = -1;
            String back = c.run("respawn");
            assertTrue(back.contains("The symbiote The Sorcerer is gone... You lost all your powers."), back);
            String status = c.run("status");
            for (String debuff : new String[]{"nausea", "weakness", "slowness", "darkness"})
                assertTrue(status.contains("effect minecraft:" + debuff), status);
            assertTrue(ClientFx.shockStart >= 0);
            assertTrue(c.run("frame").contains("[hud] The symbiote is gone!"));
            assertFalse(SymbioteData.get(Minecraft.m_91087_().serverPlayer()).tag().m_128441_("lostType"));

            c.run("die");
            // A second death and respawn, with no bond now, prints only respawned; carriage
            // returns are stripped before comparing.
            assertEquals("respawned\n", c.run("respawn").replace("\r", ""));

            // the storm's impacts over its 3 minutes hurt hostile mobs near the death spot, not the villager
            c.run("tick 3650");
            assertTrue(zombies.stream().anyMatch(id -> ((LivingEntity) level.m_6815_(id)) == null
                    || ((LivingEntity) level.m_6815_(id)).m_21223_() < 20.0F));
            assertEquals(20.0F, ((LivingEntity) level.m_6815_(Integer.parseInt(v.group(1)))).m_21223_());
        }
    }

    @Test
    void theStormEndsWithItsWorld() {
        try (Console c = new Console()) {
            c.run("/symbiote type mystic", "tick 45", "die", "respawn");
        }
        // A fresh console must report no thunder after 110 ticks, although a storm carried over
        // from the previous world would have rumbled by then.
        try (Console c = new Console()) {
            String status = c.run("tick 110", "status");   // a storm rumbles every 100 ticks
            assertFalse(status.contains("thunder"), status);
        }
    }
}
