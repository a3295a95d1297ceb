/*
 * Runs a level-4 ravager through spikes, pounce, devour and possession in one world. It then
 * checks the passives that fire on a kill or when hit, and the two ways possession ends. The
 * ClientFx SPIKES store, read by reflection, shows that the spikes reached the client.
 */
package net.mitavo.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.mitavo.Console;
import net.mitavo.client.ClientFx;
import net.mitavo.symbiote.Possession;

/** The ravager's crystal spikes, pounce, devour and possession, and its kill passives. */
class RavagerKitTest {
    @Test
    void ravagerKit() {
        try (Console c = Kit.bonded("ravager", 4)) {
            LivingEntity zombie = Kit.spawn(c, "zombie", 6, 64, 0.5);
            // SPIKES is counted before X, so any growth afterwards shows the spikes arrived on the
            // client.
            int spikes = Kit.clientStore(ClientFx.class, "SPIKES");
            c.run("key ability", "tick 10");
            assertTrue(zombie.m_21223_() < 20, "the wave hits it");
            assertTrue(Kit.clientStore(ClientFx.class, "SPIKES") > spikes, "the spikes reach the client");
            zombie.m_146870_();

            LivingEntity far = Kit.spawn(c, "zombie", 10, 64, 0.5);
            // After 60 ticks, Shift+X pounces; 30 ticks cover the leap and landing, after which
            // the player must be past x = 5 and the zombie at x = 10 hurt.
            c.run("tick 60", "sneak on", "key ability", "tick 30", "sneak off");
            assertTrue(Kit.sp().m_20185_() > 5, "pounce leaps forward");
            assertTrue(far.m_21223_() < 20, "and slams on landing");

            far.m_146870_();
            // The prey is spawned 2 blocks ahead of wherever the pounce left the player, so R's
            // devour can reach it.
            LivingEntity prey = Kit.spawn(c, "zombie", Kit.sp().m_20185_() + 2, 64, 0.5);
            float hunger = Kit.data().getHunger();
            assertTrue(c.run("key fourth", "tick").contains("[bar] The symbiote devours!"));
            // Devour must both hurt the prey and raise the symbiote's hunger value.
            assertTrue(prey.m_21223_() < 20 && Kit.data().getHunger() > hunger);
            prey.m_146870_();

            // Back at the start after 100 ticks, V possesses the zombie at x = 5, and 64 ticks
            // later it prints that control was taken.
            c.run("tp 0.5 64 0.5", "tick 100");
            LivingEntity host = Kit.spawn(c, "zombie", 5, 64, 0.5);
            LivingEntity victim = Kit.spawn(c, "zombie", 1, 64, -4);
            assertTrue(c.run("key ultimate", "tick 64").contains("took control of Zombie"));
            c.run("tp 0.5 64 -3", "tick");
            // Moving the player to z = -3 must bring the host to the same z, within 0.01, after
            // one tick.
            assertEquals(-3, host.m_20189_(), 0.01, "the mob follows the player");
            // The victim at (1, -4) must take damage from the player's attack, which the test
            // counts as the attack passing through the host.
            c.run("attack " + victim.m_19879_());
            assertTrue(victim.m_21223_() < 20, "the attack goes through the mob");
            // A second V ends possession at once, with the leave message.
            assertTrue(c.run("key ultimate", "tick").contains("[bar] You left the creature."));
            assertFalse(Possession.isPossessing(Kit.sp()));
        }
    }

    @Test
    void killRageHealOnKillAndRiposte() {
        try (Console c = Kit.bonded("ravager", 2)) {
            LivingEntity zombie = Kit.spawn(c, "zombie", 2, 64, 0.5);
            // The zombie's 0.5 makes one hit a kill, and the player's 10 leaves room for the heal:
            // level 2 heals 2 + 2 = 4, giving 14 within 0.5.
            zombie.m_21153_(0.5F);
            Kit.sp().m_21153_(10);
            c.run("attack " + zombie.m_19879_());
            assertFalse(zombie.m_6084_());
            assertNotNull(Kit.sp().m_21124_(MobEffects.f_19596_), "kill rage");
            assertEquals(14, Kit.sp().m_21223_(), 0.5, "heals 2 + level");
            LivingEntity attacker = Kit.spawn(c, "zombie", 1.5, 64, 0.5);
            for (int i = 0; i < 40; i++) { // riposte: 35% a hit, so 40 hits miss it with p < 1e-7
                Kit.sp().m_21153_(20);
                c.run("attacked-by " + attacker.m_19879_(), "tick 10");
            }
            assertTrue(attacker.m_21223_() < 20, "riposte");
        }
    }

    @Test
    void possessionEnds() {
        try (Console c = Kit.bonded("ravager", 4)) {
            LivingEntity host = Kit.spawn(c, "zombie", 5, 64, 0.5);
            c.run("key ultimate", "tick 64");
            assertTrue(Possession.isPossessing(Kit.sp()));
            // Waiting Possession.TICKS ticks ends possession on its own, and the host must survive
            // it.
            assertTrue(c.run("tick " + Possession.TICKS).contains("[bar] You left the creature."), "after 15 s");
            assertFalse(Possession.isPossessing(Kit.sp()));
            assertTrue(host.m_6084_());

            // Clearing ultUntil removes the cooldown left by the first possession, so V can fire
            // again at once.
            Kit.data().setUltUntil(0);
            c.run("tp 0.5 64 0.5", "look -90 0", "tick");
            host.m_6021_(5, 64, 0.5);
            c.run("key ultimate", "tick 64");
            assertTrue(Possession.isPossessing(Kit.sp()));
            // Killing the host ends possession on the next tick with the same message.
            host.kill();
            assertTrue(c.run("tick").contains("[bar] You left the creature."), "when the mob dies");
        }
    }
}
