/*
 * Exercises meteors from start to finish through the Console. /symbiote meteor spawns a
 * MeteorEntity of a named or random kind high above the player. Ticking brings it down to a crash
 * that shakes and flashes the client, throws falling-block debris and leaves a core in a crater. A
 * player far from the impact gets no crash message and no shake, and meteors fall by chance only
 * at night. The client effect fields are static, so a test ticks on afterwards to let the shake
 * fade.
 */
package net.mitavo.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.phys.AABB;
import net.mitavo.Console;
import net.mitavo.client.ClientEffects;
import net.mitavo.entity.MeteorEntity;
import net.mitavo.symbiote.SymbioteType;

class MeteorTest {
    private static final String OMEN = "[bar] ☄ Something burning crosses the night sky...";
    private static final String CRASH = "[bar] ☄ The meteor crashed! Something glows inside the crater...";
    /**
     * Captures the x, y and z that find prints after the core's id, allowing negative values.
     */
    private static final Pattern CORE = Pattern.compile("mitavo:meteorite_core at (-?\\d+) (-?\\d+) (-?\\d+)");

    private static ServerLevel level() {
        return Minecraft.m_91087_().serverPlayer().m_284548_();
    }

    private static List<MeteorEntity> meteors() {
        // Covers 500 blocks each way horizontally and the full build height; the always-true
        // filter keeps every meteor.
        return level().m_6443_(MeteorEntity.class, new AABB(-500, -64, -500, 500, 320, 500), m -> true);
    }

    /** Ticks one at a time until the crash message comes (or gives up); returns everything printed. */
    private static String tickUntilCrash(Console console, int max) {
        StringBuilder out = new StringBuilder();
        // The accumulated text is checked before each tick, so the loop stops right after the tick
        // whose output holds CRASH, or after max ticks.
        for (int i = 0; i < max && !out.toString().contains(CRASH); i++) out.append(console.run("tick"));
        return out.toString();
    }

    @Test
    void meteorCommandDropsAMeteorThatLeavesACoreOfItsKind() {
        try (Console console = new Console()) {
            String out = console.run("/symbiote meteor ravager");
            assertTrue(out.contains(OMEN), out);
            List<MeteorEntity> meteors = meteors();
            assertEquals(1, meteors.size());
            MeteorEntity meteor = meteors.get(0);
            assertEquals(SymbioteType.RAVAGER, meteor.getKind());
            // Spawned at 64 + 180 = 244, 180 blocks above the player.
            assertEquals(64 + 180, meteor.m_20186_(), 1e-9);
            // The meteor moves 1.4 blocks per tick in total.
            assertEquals(1.4, meteor.m_20184_().m_82553_(), 1e-6);

            out = tickUntilCrash(console, 400);
            assertTrue(out.contains(CRASH), out);
            // The meteor entity is gone after the impact.
            assertTrue(meteor.m_213877_());
            // Right after the crash the shake has more than 80 ticks left.
            assertTrue(ClientEffects.shakeTicks > 80 && ClientEffects.shakeStrength > 0, "shake started");
            assertTrue(ClientEffects.flashTicks > 0);
            assertFalse(level().m_6443_(FallingBlockEntity.class, new AABB(-500, -64, -500, 500, 320, 500),
                    e -> true).isEmpty(), "debris thrown");

            Matcher m = CORE.matcher(console.run("find meteorite_core"));
            assertTrue(m.find());
            int x = Integer.parseInt(m.group(1)), y = Integer.parseInt(m.group(2)), z = Integer.parseInt(m.group(3));
            // The +0.5 and −0.5 cancel, so this is hypot(x, z); for example, a core at (60, 54,
            // 80) is 100 blocks away.
            double d = Math.hypot(x + 0.5 - 0.5, z + 0.5 - 0.5);
            assertTrue(d > 55 && d < 125, "core " + d + " blocks away");
            assertTrue(y == 54 || y == 55, "core at the bottom of a 9-10 deep bowl: " + y);
            assertTrue(console.run("block " + x + " " + y + " " + z).contains("meteorite_core[kind=ravager,grave=false]"));
            assertTrue(console.run("block " + x + " " + (y - 1) + " " + z).contains("mitavo:alien_crust"));
            console.run("tick 90"); // the shake is the client's static state: let it fade for later tests
        }
    }

    @Test
    void eachKindByNameAndARandomOneWithout() {
        try (Console console = new Console()) {
            for (SymbioteType t : SymbioteType.values()) {
                console.run("/symbiote meteor " + t.id);
                List<MeteorEntity> meteors = meteors();
                // The newest meteor is taken as the last in the list, relying on the level listing
                // entities in spawn order.
                assertEquals(t, meteors.get(meteors.size() - 1).getKind());
            }
            assertTrue(console.run("/symbiote meteor").contains(OMEN));
            // Five meteors means one per kind plus the random one: the four kinds in the pattern
            // below plus 1.
            assertEquals(5, meteors().size());
        }
    }

    @Test
    void aPlayerFarFromTheImpactGetsNoCrashNorShake() {
        try (Console console = new Console()) {
            // The teleport comes right after the command, so the player is 3000 blocks away well
            // before the landing.
            console.run("/symbiote meteor stellar", "tp 0 64 3000");
            String out = console.run("tick 300");
            assertFalse(out.contains(CRASH), out);
            assertEquals(0, ClientEffects.shakeTicks);
            // Back at the origin the core is found anyway, so the crash happened with no player
            // near.
            console.run("tp 0 64 0");
            assertTrue(console.run("find meteorite_core").contains("mitavo:meteorite_core at"));
        }
    }

    @Test
    void meteorsFallAtNightOnlyByChance() {
        try (Console console = new Console()) {
            // 50000 day ticks: none (at 1 in 24000 a night-style roll would almost surely have hit)
            for (int i = 0; i < 10; i++) {
                // Time is reset to day before each 5000 ticks, so the clock never drifts into
                // night.
                assertFalse(console.run("time day", "tick 5000").contains(OMEN));
            }
            assertTrue(meteors().isEmpty());
            // night: one comes on average every 24000 ticks; 10^6 ticks leave a miss at about e^-41
            String out = "";
            // Night is likewise reset each round, for at most 200 rounds.
            for (int i = 0; i < 200 && !out.contains(OMEN); i++) out = console.run("time night", "tick 5000");
            assertTrue(out.contains(OMEN), "a meteor by night");
            // 300 more ticks after the omen give the meteor time to land.
            out += console.run("tick 300");
            assertTrue(out.contains(CRASH), out);
            Matcher m = CORE.matcher(console.run("find meteorite_core"));
            assertTrue(m.find());
            String block = console.run("block " + m.group(1) + " " + m.group(2) + " " + m.group(3));
            // (?s) lets .* cross the line breaks in the command output.
            assertTrue(block.matches("(?s).*meteorite_core\\[kind=(weaver|ravager|stellar|mystic),grave=false].*"), block);
        }
    }
}
