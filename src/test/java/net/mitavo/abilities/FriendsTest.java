/*
 * For each of the four kinds, bonds a level-5 player, spawns one villager ahead and one to the
 * side, and then presses every key in turn: X, Shift+X, R from the start point, and V after "look
 * -90 30". Both villagers must keep their full 20 health.
 */
package net.mitavo.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.LivingEntity;
import net.mitavo.Console;

/** SymbioteAbilities.isFriend: no kind's move hurts a villager, aimed at or standing in the area. */
class FriendsTest {
    @Test
    void noMoveHurtsAFriend() {
        for (String kind : new String[] {"weaver", "ravager", "stellar", "mystic"}) {
            try (Console c = Kit.bonded(kind, 5)) {
                LivingEntity aimed = Kit.spawn(c, "villager", 4, 64, 0.5);
                LivingEntity near = Kit.spawn(c, "villager", 0.5, 64, 3);
                // The ticks between keys let each move play out before the next one starts; the
                // final 164 ticks cover V's charge and its effect.
                c.run("key ability", "tick 20", "sneak on", "key ability", "tick 40", "sneak off",
                        "tp 0.5 64 0.5", "key fourth", "tick 60", "look -90 30", "key ultimate", "tick 164");
                assertEquals(20, aimed.m_21223_(), kind + ": the aimed villager");
                assertEquals(20, near.m_21223_(), kind + ": the villager nearby");
            }
        }
    }
}
