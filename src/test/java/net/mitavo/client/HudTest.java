/*
 * Renders frame output and checks the HUD text, which hud() picks out by its [hud] prefix. The
 * tests cover the status panel of a bonded player, its absence for an unbonded one, cooldown
 * countdowns that turn back into move names, and the overlays for level-up, takeover and loss.
 * Each test builds its state with Console commands and takes the expected numbers from the
 * server-side SymbioteData, so the text must agree with that data at the current game time.
 */
package net.mitavo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.mitavo.Console;
import net.mitavo.symbiote.SymbioteData;
import net.mitavo.symbiote.SymbioteLogic;
import net.mitavo.symbiote.SymbioteType;
import org.junit.jupiter.api.Test;

/** The HUD overlay drawn by `frame`. */
class HudTest {

    private static List<String> hud(String out) {
        // Keeps only lines that start with "[hud] " and strips those six characters; all other
        // console output is dropped.
        return out.lines().filter(l -> l.startsWith("[hud] ")).map(l -> l.substring(6)).toList();
    }

    private static SymbioteData data() {
        return SymbioteData.get(Minecraft.m_91087_().serverPlayer());
    }

    private static long now() {
        return Minecraft.m_91087_().f_91073_.m_46467_();
    }

    @Test
    void bondedFrameShowsTheStatusPanel() {
        try (Console c = new Console()) {
            c.run("/symbiote type stellar", "/symbiote level 5", "tick");
            List<String> hud = hud(c.run("frame"));
            // The optional space before the dash lets the title match with or without that space.
            assertTrue(hud.stream().anyMatch(l -> l.matches("Symbiote: The Armor ?- Level 5")), hud.toString());
            SymbioteData d = data();
            for (String line : List.of("Hunger", "Stress", "Trust", "[X] Energy Blast", "[R] Energy Shield",
                    "[V] Missile Barrage", d.getQuest().description + " " + d.getQuestProgress() + "/" + d.getQuestGoal())) {
                assertTrue(hud.contains(line), line + " in " + hud);
            }
            // At level 5 no line may start with To level up.
            assertFalse(hud.stream().anyMatch(l -> l.startsWith("To level up")), hud.toString());
        }
    }

    @Test
    void unbondedPlayerHasNoStatusPanel() {
        try (Console c = new Console()) {
            List<String> hud = hud(c.run("tick", "frame"));
            assertFalse(hud.stream().anyMatch(l -> l.startsWith("Symbiote:") || l.equals("Hunger") || l.startsWith("[X]")),
                    hud.toString());
        }
    }

    @Test
    void cooldownsShowAsChargingTimesThenTheMoveName() {
        try (Console c = new Console()) {
            // One zombie is spawned ahead of the player and the view is set before a second zombie
            // is spawned; the second zombie's id is taken from the spawn output.
            c.run("/symbiote type mystic", "/symbiote level 5", "spawn zombie 0 64 3", "tick 2", "look 0 10");
            String spawned = c.run("spawn zombie 1 64 1");
            // Everything except the digits after # is dropped, so output naming #42 yields 42.
            String id = spawned.replaceAll("(?s).*#(\\d+).*", "$1");
            // The ultimate is used first and 62 ticks pass; then the ability, the fourth key and
            // an attack start the other timers, so all four are still running in the same frame.
            c.run("key ultimate", "tick 62", "key ability", "key fourth", "attack " + id, "tick");
            List<String> hud = hud(c.run("frame"));
            SymbioteData d = data();
            // Each remaining time is its stored end tick minus the client's game time; cd4Until
            // and strikeReadyAt are read straight from the tag.
            long x = d.getCooldownUntil() - now(), r = d.tag().m_128454_("cd4Until") - now();
            long v = d.getUltUntil() - now(), s = d.tag().m_128454_("strikeReadyAt") - now();
            assertTrue(x > 0 && r > 0 && v > 0 && s > 0, x + " " + r + " " + v + " " + s);
            // X and R show seconds with one decimal, so 30 ticks left prints 1.5. V shows whole
            // seconds from integer division. The strike shows minutes and zero-padded seconds, so
            // 1300 ticks is 65 seconds and prints 1:05.
            assertTrue(hud.contains("[X] Charging... " + String.format("%.1f", x / 20f)), hud.toString());
            assertTrue(hud.contains("[R] Charging... " + String.format("%.1f", r / 20f)), hud.toString());
            assertTrue(hud.contains("[V] Super ability charging... " + v / 20), hud.toString());
            assertTrue(hud.contains(String.format("Magic strike: %d:%02d", s / 20 / 60, s / 20 % 60)), hud.toString());
            // Ticking one past the larger of the X and R times lets both timers run out, so their
            // move names return.
            hud = hud(c.run("tick " + (Math.max(x, r) + 1), "frame"));
            assertTrue(hud.contains("[X] Magic Chains") && hud.contains("[R] Levitation Spell"), hud.toString());
        }
    }

    @Test
    void overlaysShowWhileTheirStateIsSet() {
        try (Console c = new Console()) {
            // Level 4 plus 40 ticks brings up the level banner, and the ultimate then starts
            // charging, so three overlays share one frame.
            c.run("/symbiote type ravager", "/symbiote level 4", "spawn zombie 0 64 4", "tick 40", "key ultimate", "tick 2");
            List<String> hud = hud(c.run("frame"));
            assertTrue(hud.contains("Level 4!"), hud.toString());
            assertTrue(hud.contains(SymbioteLogic.powerName(SymbioteType.RAVAGER, 4)), hud.toString());
            assertTrue(hud.contains("Super ability charging..."), hud.toString());

            // Dropping hunger to 10 must bring up the takeover overlay two ticks later.
            data().setHunger(10);
            hud = hud(c.run("tick 2", "frame"));
            assertTrue(hud.contains("The symbiote has taken over!"), hud.toString());

            // Death and respawn remove the bond, so the loss overlay shows and no Symbiote: panel
            // line remains.
            hud = hud(c.run("die", "respawn", "tick 2", "frame"));
            assertTrue(hud.contains("The symbiote is gone!"), hud.toString());
            assertEquals(List.of(), hud.stream().filter(l -> l.startsWith("Symbiote:")).toList());
        }
    }
}
