/*
 * Tests symbiote quests and supplies helpers that other tests import. spawn reads back the id that
 * the spawn command prints. kill finishes a freshly spawned mob. quest writes the quest kind, its
 * goal and zero progress straight into the symbiote data tag. Each deed check sets its quest with
 * a goal of 99, runs the deed and reads the progress. The last test checks what completing a quest
 * gives and which quest is asked next.
 */
package net.mitavo.symbiote;

import static net.mitavo.symbiote.UpkeepTest.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.mitavo.Console;
import org.junit.jupiter.api.Test;

class QuestTest {
    static ServerLevel level() { return Minecraft.m_91087_().server.m_129783_(); }

    static int spawn(Console c, String what) {
        String out = c.run("spawn " + what);
        // Parses the text after the first '#', so output ending in '#17' gives 17; without a '#',
        // indexOf gives -1, the whole output is parsed and parseInt throws.
        return Integer.parseInt(out.substring(out.indexOf('#') + 1).trim());
    }

    /** Spawns a mob, leaves it half a health point and hits it once; returns what the attack printed. */
    static String kill(Console c, String what) {
        int id = spawn(c, what);
        ((LivingEntity) level().m_6815_(id)).m_21153_(0.5f);
        // At half a health point, this single attack is expected to kill, so the returned text
        // carries the kill's messages.
        return c.run("attack " + id);
    }

    static void quest(QuestType q, int goal) {
        // The quest is stored by enum ordinal, so reordering QuestType changes which quest a
        // stored tag names.
        data().tag().m_128405_("quest", q.ordinal());
        data().tag().m_128405_("questGoal", goal);
        // Zeroing progress keeps counts from an earlier deed out of the next one.
        data().setQuestProgress(0);
    }

    private static int count(QuestType q, Runnable deed) {
        // A goal of 99 cannot be reached by one deed, so completion never resets the progress
        // before it is read.
        quest(q, 99);
        deed.run();
        return data().getQuestProgress();
    }

    @Test
    void aKillAdvancesAKillQuest() {
        try (Console c = new Console()) {
            c.run("/symbiote type ravager");
            quest(QuestType.KILL_MONSTERS, 6);
            String out = kill(c, "zombie 2 64 0");
            assertTrue(out.contains("[bar] Quest: Kill monsters 1/6"), out);
        }
    }

    @Test
    void eachDeedCountsForItsQuest() {
        try (Console c = new Console()) {
            c.run("/symbiote type weaver", "give bread 2", "give beef");
            assertEquals(1, count(QuestType.MINE_ORES, () -> c.run("place iron_ore 3 64 0", "break 3 64 0")));
            assertEquals(1, count(QuestType.MINE_DEEP, () -> c.run("break 0 -5 0")));
            // Breaking at y -5 counts for MINE_DEEP, but breaking at y 0 does not.
            assertEquals(0, count(QuestType.MINE_DEEP, () -> c.run("break 0 0 0")));
            assertEquals(1, count(QuestType.EAT_FOOD, () -> c.run("eat bread")));
            assertEquals(1, count(QuestType.EAT_MEAT, () -> c.run("eat beef")));
            // Bread counts toward EAT_FOOD but not toward EAT_MEAT.
            assertEquals(0, count(QuestType.EAT_MEAT, () -> c.run("eat bread")));
            assertEquals(1, count(QuestType.KILL_SKELETONS, () -> kill(c, "skeleton 2 64 0")));
            assertEquals(1, count(QuestType.KILL_SPIDERS, () -> kill(c, "spider 2 64 0")));
            assertEquals(1, count(QuestType.KILL_CREEPERS, () -> kill(c, "creeper 2 64 0")));
            // Night is set before NIGHT_HUNT, so the zombie kill below happens at night.
            c.run("time night");
            assertEquals(1, count(QuestType.NIGHT_HUNT, () -> kill(c, "zombie 2 64 0")));
            int villager = spawn(c, "villager 3 64 3");
            assertEquals(1, count(QuestType.TRADE, () -> c.run("use " + villager)));
            int wolf = spawn(c, "wolf -3 64 3");
            c.run("give bone 60"); // tamed one time in three: 60 bones miss it with p < 1e-10
            assertEquals(1, count(QuestType.TAME, () -> {
                // The condition does all the work: each check uses a bone on the wolf, and the
                // loop stops at the first ': tamed' or after 60 tries.
                for (int i = 0; i < 60 && !c.run("use " + wolf).contains(": tamed"); i++) { }
            }));
            c.run("tick 20");
            // The expected 30 matches a 30-block move along x to 30.5.
            assertEquals(30, count(QuestType.TRAVEL, () -> c.run("tp 30.5 64 0.5", "tick 20")));
            // The stone at y 129 gives the teleport to y 130 something to stand on.
            c.run("place stone 30 129 0");
            align(c);
            assertEquals(1, count(QuestType.CLIMB_HIGH, () -> c.run("tp 30.5 130 0.5", "tick 19")));
            c.run("/symbiote type stellar", "/symbiote level 3", "look 0 -45", "sneak on");
            align(c);
            // Only a positive count is required, because the dash's distance is not fixed.
            assertTrue(count(QuestType.FLY_FAR, () -> c.run("key ability", "tick 20", "sneak off")) > 0);   // a jet dash flies
        }
    }

    @Test
    void completingAQuestRewardsAndAsksAgain() {
        try (Console c = new Console()) {
            c.run("/symbiote type mystic", "give bread");
            // Goal 4 with progress 3, so the one bread completes the quest.
            quest(QuestType.EAT_FOOD, 4);
            SymbioteData d = data();
            d.setQuestProgress(3);
            d.setTrust(30);
            d.setHunger(50);
            d.setStress(50);
            align(c);
            String out = c.run("eat bread");
            assertTrue(out.contains("The symbiote is pleased! Your trust grows."), out);
            // Completion adds 25 trust, from 30 to 55.
            assertEquals(55f, d.getTrust());
            // Hunger is 50 + 8 for the bread + 25 more = 83.
            assertEquals(50f + 8 + 25, d.getHunger());
            // Stress drops by 20, from 50 to 30.
            assertEquals(30f, d.getStress());
            assertNotEquals(QuestType.EAT_FOOD, d.getQuest());
            assertEquals(0, d.getQuestProgress());
            // The new quest's goal is its goalFor(1), and its announcement shows 0 out of that
            // goal.
            assertEquals(d.getQuest().goalFor(1), d.getQuestGoal());
            assertTrue(out.contains("[chat] The symbiote asks: " + d.getQuest().description
                    + " (0/" + d.getQuestGoal() + ")"), out);
        }
    }
}
