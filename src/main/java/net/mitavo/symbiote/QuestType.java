package net.mitavo.symbiote;

import java.util.ArrayList;
import java.util.List;

/**
 * Types of quest. Goals scale with symbiote level,
 * and each one has an owner:
 *  <ul>
 *   <li>{@code owner == null}: common to any symbiote.</li>
 *   <li>{@code owner != null}: only that symbiote.</li>
 *  </ul>
 * "(X)" = requires the power button. "(Shift+X)" = requires the special.
 */
public enum QuestType {
    // === Common to any symbiote ===
    KILL_MONSTERS("Kill monsters", 6, 2, null),
    MINE_ORES("Mine ores", 8, 2, null),
    EAT_FOOD("Eat to feed me", 4, 1, null),
    // === Power classes ===
    WEB_MOBS("Trap monsters in webs (X)", 6, 2, SymbioteType.WEAVER),
    SLAM_MOBS("Hit monsters with crystal spikes (X)", 8, 2, SymbioteType.RAVAGER),
    BEAM_MOBS("Hit monsters with energy blasts (X)", 6, 2, SymbioteType.STELLAR),
    // === MOB quests ===
    KILL_ZOMBIES("Kill zombies", 5, 2, null),
    KILL_SKELETONS("Kill skeletons", 4, 2, null),
    KILL_SPIDERS("Kill spiders", 4, 1, null),
    KILL_CREEPERS("Kill creepers (before they explode!)", 3, 1, null),
    NIGHT_HUNT("Hunt monsters at night", 8, 2, null),
    // === LIFE quests: eat meat / mine deep ===
    EAT_MEAT("Eat meat", 5, 1, null),
    /**
     * Large goals here, and in TRAVEL and FLY_FAR, are counts of blocks, not actions.
     */
    MINE_DEEP("Dig deep - break blocks below height 0", 40, 15, null),
    // === NON-combat quests: trade / tame / go on an adventure ===
    TRADE("Trade with villagers", 3, 1, null),
    /**
     * A zero per-level step keeps the goal at 1 at every level.
     */
    TAME("Tame an animal", 1, 0, null),
    TRAVEL("Go on a journey - travel a distance (blocks)", 300, 60, null),
    CLIMB_HIGH("Climb to a high point (height 120)", 1, 0, null),
    // === Power-specific quests (complement the class) ===
    WEB_ZIP("Fly with webs (Shift+X)", 8, 2, SymbioteType.WEAVER),
    PULL_MOBS("Smash monsters with the predator pounce (Shift+X)", 8, 2, SymbioteType.RAVAGER),
    FLY_FAR("Fly in the sky (blocks)", 250, 60, SymbioteType.STELLAR),
    CHAIN_MOBS("Chain monsters with magic chains (X)", 6, 2, SymbioteType.MYSTIC),
    PORTAL_JUMPS("Go through portals (Shift+X)", 6, 2, SymbioteType.MYSTIC);

    /** Quest description shown in the menu. */
    public final String description;
    /** Base goal at level 1. */
    public final int baseGoal;
    /** Goal added for each extra level. */
    public final int perLevel;
    /** Which symbiote the quest is for; {@code null} = common. */
    public final SymbioteType owner;

    QuestType(String description, int baseGoal, int perLevel, SymbioteType owner) {
        this.description = description;
        this.baseGoal = baseGoal;
        this.perLevel = perLevel;
        this.owner = owner;
    }

    /** Goal of this quest at a given level. */
    public int goalFor(int level) {
        // Level 1 gives the base goal; e.g. KILL_MONSTERS at level 3 is 6 + 2*2 = 10.
        return baseGoal + (level - 1) * perLevel;
    }

    /** “Special” quests of a symbiote at a given level. */
    public static List<QuestType> specialsFor(SymbioteType t, int level) {
        List<QuestType> out = new ArrayList<>();
        for (QuestType q : values()) {
            if (q.owner != t) continue;
            // Below level 3 only the basic power quests.
            boolean advanced = q == WEB_ZIP || q == PULL_MOBS || q == FLY_FAR || q == PORTAL_JUMPS;
            if (level >= 3 || !advanced) out.add(q);
        }
        return out;
    }

    /** Common quests (any symbiote). */
    public static List<QuestType> common() {
        List<QuestType> out = new ArrayList<>();
        for (QuestType q : values()) if (q.owner == null) out.add(q);
        return out;
    }

    /**
     * Ids are enum ordinals, as written by newQuest, so reordering the constants changes which
     * quest saved data refers to. Out-of-range ids fall back to KILL_MONSTERS.
     */
    public static QuestType byId(int id) {
        QuestType[] all = values();
        return (id >= 0 && id < all.length) ? all[id] : KILL_MONSTERS;
    }
}
