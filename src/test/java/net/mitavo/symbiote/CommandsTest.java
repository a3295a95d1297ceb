/*
 * Exercises the /symbiote command through the console: the replies of info, quest, level, type,
 * bossportal, meteor and reset, and how each one changes SymbioteData. It then dispatches the
 * command directly with sources built at permission 1 and 2, and only the second may act.
 */
package net.mitavo.symbiote;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.mitavo.Console;
import org.junit.jupiter.api.Test;

class CommandsTest {
    private static ServerPlayer player() { return Minecraft.m_91087_().serverPlayer(); }

    private static SymbioteData data() { return SymbioteData.get(player()); }

    @Test
    void symbioteCommandsAnswerAndChangeTheBond() {
        try (Console c = new Console()) {
            assertEquals("[chat] You don't have a symbiote.\n", c.run("/symbiote info"));
            // With no bond, quest prints nothing at all.
            assertEquals("", c.run("/symbiote quest"));

            // The argument allows at most 5, so 9 is refused before anything changes.
            String refused = c.run("/symbiote level 9");
            assertTrue(refused.contains("Integer must not be more than 5, found 9"), refused);
            assertFalse(data().isBonded());

            // On an unbonded player, the level command also bonds with the starting stats.
            String out = c.run("/symbiote level 3", "/symbiote info");
            assertTrue(out.contains("[chat] Symbiote level: 3"), out);
            assertTrue(out.contains("Level 3| Hunger 80 | Stress 15 | Trust 30"), out);

            out = c.run("/symbiote type mystic");
            assertTrue(out.contains("[chat] Your symbiote is now: The Sorcerer"), out);
            // Changing type keeps the level, which is 3 here.
            assertTrue(data().getType() == SymbioteType.MYSTIC && data().getLevel() == 3, "swap keeps the level");

            assertTrue(c.run("/symbiote quest").contains("[chat] The symbiote asks: "));
            assertFalse(c.run("/symbiote bossportal").isBlank());
            assertTrue(c.run("/symbiote meteor stellar").contains("[chat] ☄ A meteor is coming! Look at the sky."));

            assertEquals("[chat] The symbiote was removed.\n", c.run("/symbiote reset"));
            assertFalse(data().isBonded());

            // After reset, type bonds afresh at level 1.
            out = c.run("/symbiote type ravager");
            assertTrue(out.contains("Your symbiote is now: "), out);
            assertTrue(data().isBonded() && data().getType() == SymbioteType.RAVAGER && data().getLevel() == 1);
        }
    }

    @Test
    void symbioteNeedsPermissionTwo() {
        try (Console c = new Console()) {
            var commands = Minecraft.m_91087_().server.m_129892_();
            // m_230957_ returns 0 for the source from m_81325_(1) and 1 for m_81325_(2); only the
            // second sets level 2.
            assertEquals(0, commands.m_230957_(player().createCommandSourceStack().m_81325_(1), "symbiote level 2"));
            assertFalse(data().isBonded());
            assertEquals(1, commands.m_230957_(player().createCommandSourceStack().m_81325_(2), "symbiote level 2"));
            assertEquals(2, data().getLevel());
        }
    }
}
