/*
 * Checks the symbiote's hunger by driving a Console-run game: a kill and a meal each raise hunger
 * by a fixed amount. Dropping below 15 hands control to a client takeover that chases and bites a
 * spawned mob until the symbiote is full. With no prey, it eats bread from the inventory and then
 * the host's health, and lets go only once hunger reaches 30. The helpers come from QuestTest and
 * UpkeepTest, and ClientTakeover is client static state that is read directly.
 */
package net.mitavo.symbiote;

import static net.mitavo.symbiote.QuestTest.*;
import static net.mitavo.symbiote.UpkeepTest.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.mitavo.Console;
import net.mitavo.client.ClientTakeover;
import org.junit.jupiter.api.Test;

class HungerTest {
    @Test
    void killsAndMealsFeedTheSymbiote() {
        try (Console c = new Console()) {
            c.run("/symbiote type weaver", "give bread");
            data().setHunger(50);
            // Aligns to the per-second upkeep first, so the exact 60 and 68 below are read before
            // an upkeep step can change hunger.
            align(c);
            kill(c, "zombie 2 64 0");
            // The kill takes hunger from 50 to 60, and the bread then adds 8 more, giving 68.
            assertEquals(60f, data().getHunger());
            c.run("eat bread");
            assertEquals(68f, data().getHunger());
        }
    }

    @Test
    void belowFifteenItHuntsUntilFull() {
        try (Console c = new Console()) {
            c.run("/symbiote type weaver");
            int id = spawn(c, "zombie 6 64 0");
            LivingEntity zombie = (LivingEntity) level().m_6815_(id);
            data().setHunger(15);
            // Exactly 15 is not below the threshold, so five ticks must leave control with the
            // player.
            c.run("tick 5");
            assertFalse(ClientTakeover.active, "not below 15");
            data().setHunger(14);
            String out = c.run("tick 2");
            assertTrue(out.contains("[chat] ⚠ The symbiote is hungry - and it's taking over! It's running off to hunt..."), out);
            assertTrue(ClientTakeover.active);
            assertEquals(id, ClientTakeover.targetId);
            // During the takeover the client's forward input is pushed to full toward the target.
            assertEquals(1f, Minecraft.m_91087_().f_91074_.input.f_108567_, "the client runs at it");
            StringBuilder hunt = new StringBuilder();
            // Ticks one at a time while the zombie lives, capped at 400, so a failed hunt ends in
            // failing asserts instead of an endless loop; three extra ticks let the devour and
            // release messages print.
            for (int i = 0; i < 400 && zombie.m_6084_(); i++) hunt.append(c.run("tick"));
            hunt.append(c.run("tick 3"));
            assertFalse(zombie.m_6084_(), "bitten to death");
            assertTrue(hunt.indexOf("[chat] The symbiote devoured Zombie!") >= 0, hunt.toString());
            assertTrue(hunt.indexOf("[chat] ✔ The symbiote is full and calm. You're back in control.") >= 0, hunt.toString());
            // From 14, the kill gives 10 and hunting gives 8, with 1 of slack for drain, so hunger
            // must be above 31.
            assertTrue(data().getHunger() > 14 + 10 + 8 - 1, "kill +10, +8 while hunting");
            assertFalse(ClientTakeover.active);
        }
    }

    @Test
    void withNoPreyItEatsFoodThenTheHostAndLetsGoAtThirty() {
        try (Console c = new Console()) {
            c.run("/symbiote type stellar", "give bread");
            data().setHunger(10);
            String out = c.run("tick 3");
            assertTrue(out.contains("[chat] The symbiote devoured Bread from your inventory!"), out);
            // The expected value is 10 + 5 × 3 = 25 over the three ticks, within 0.13.
            assertEquals(10f + 5 * 3, data().getHunger(), 0.13f);
            out = c.run("tick 40");
            assertTrue(out.contains("[bar] The symbiote is feeding on you! Bring it food!"), out);
            // Forty ticks with no food left take the player from full health to 19, so the host
            // was fed on.
            assertEquals(19f, player().m_21223_());
            data().setHunger(29.9f);
            out = c.run("tick 2");
            // At 29.9 the takeover must still hold; release comes only at 30.
            assertTrue(ClientTakeover.active && !out.contains("full and calm"), out);
            data().setHunger(30);
            out = c.run("tick 3");
            assertTrue(out.contains("The symbiote is full and calm."), out);
            assertFalse(ClientTakeover.active);
        }
    }
}
