/*
 * Stores the symbiote state in a compound tag found under PlayerPersisted, then mitavo_data, in
 * the player's persistent data. Accessors read and write that tag directly, and the class keeps no
 * state of its own besides the tag it wraps. Level is clamped to 1 through MAX_LEVEL, and trust,
 * hunger and stress are clamped to 0 through 100 when set. Quests are stored by enum ordinal
 * together with their progress and a goal fixed when the quest is created; bond sets up a fresh
 * symbiote and reset clears everything.
 */
package net.mitavo.symbiote;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/** Symbiote data stored on the player's persisted data. */
public class SymbioteData {
    private static final String PERSISTED = "PlayerPersisted";
    private static final String KEY = "mitavo_data";
    public static final int MAX_LEVEL = 5;

    private final CompoundTag tag;

    private SymbioteData(CompoundTag tag) {
        this.tag = tag;
    }

    public static SymbioteData get(Player player) {
        CompoundTag root = player.getPersistentData();
        // A missing key, or a value under the key that is not a compound, is replaced with an
        // empty compound, so get always returns a usable wrapper.
        if (!root.m_128425_(PERSISTED, Tag.TAG_COMPOUND)) {
            root.m_128365_(PERSISTED, new CompoundTag());
        }
        CompoundTag persisted = root.m_128469_(PERSISTED);
        if (!persisted.m_128425_(KEY, Tag.TAG_COMPOUND)) {
            persisted.m_128365_(KEY, new CompoundTag());
        }
        return new SymbioteData(persisted.m_128469_(KEY));
    }

    /** Wraps an existing CompoundTag. */
    public static SymbioteData fromTag(CompoundTag tag) {
        return new SymbioteData(tag);
    }

    public CompoundTag tag() {
        return tag;
    }

    // ====== Basic state ======

    public boolean isBonded() {
        return tag.m_128471_("bonded");
    }

    public SymbioteType getType() {
        return SymbioteType.byId(tag.m_128461_("type"));
    }

    public void setType(SymbioteType t) {
        tag.m_128359_("type", t.id);
    }

    /** Until when the ultimate form lasts. */
    public long getUltUntil() {
        return tag.m_128454_("ultUntil");
    }

    public void setUltUntil(long t) {
        tag.m_128356_("ultUntil", t);
    }

    /** When the cooldown ends. */
    public long getCooldownUntil() {
        return tag.m_128454_("cdUntil");
    }

    public void setCooldownUntil(long t) {
        tag.m_128356_("cdUntil", t);
    }

    public int getLevel() {
        // The clamp is applied on read as well, so a missing level, which reads as 0, is reported
        // as 1.
        return Mth.m_14045_(tag.m_128451_("level"), 1, MAX_LEVEL);
    }

    public void setLevel(int v) {
        tag.m_128405_("level", Mth.m_14045_(v, 1, MAX_LEVEL));
    }

    // ====== Meters (0-100) ======

    public float getTrust() {
        return tag.m_128457_("trust");
    }

    public void setTrust(float v) {
        // Only the setters clamp; a value written to the tag some other way is returned by the
        // getter as it is.
        tag.m_128350_("trust", Mth.m_14036_(v, 0, 100));
    }

    public void addTrust(float v) {
        setTrust(getTrust() + v);
    }

    public float getHunger() {
        return tag.m_128457_("hunger");
    }

    public void setHunger(float v) {
        tag.m_128350_("hunger", Mth.m_14036_(v, 0, 100));
    }

    public void addHunger(float v) {
        setHunger(getHunger() + v);
    }

    public float getStress() {
        return tag.m_128457_("stress");
    }

    public void setStress(float v) {
        tag.m_128350_("stress", Mth.m_14036_(v, 0, 100));
    }

    public void addStress(float v) {
        setStress(getStress() + v);
    }

    // ====== Quest ======

    public QuestType getQuest() {
        // An ordinal outside the enum range falls back to KILL_MONSTERS, so reordering or removing
        // QuestType constants changes which quest saved data points to.
        return QuestType.byId(tag.m_128451_("quest"));
    }

    public int getQuestProgress() {
        return tag.m_128451_("questProgress");
    }

    public void setQuestProgress(int v) {
        tag.m_128405_("questProgress", v);
    }

    public int getQuestGoal() {
        // The goal is never reported below 1, even when it was never written.
        return Math.max(1, tag.m_128451_("questGoal"));
    }

    /** For how many more ticks the symbiote rejects you. */
    public int getRejectTicks() {
        return tag.m_128451_("rejectTicks");
    }

    public void setRejectTicks(int v) {
        // Negative values are stored as 0.
        tag.m_128405_("rejectTicks", Math.max(0, v));
    }

    // ====== Actions ======

    /** Generates a new quest (WITHOUT repeating the previous one when it can be avoided). */
    public void newQuest(RandomSource r) {
        // The previous quest is only avoided for a bonded symbiote that already has a quest key.
        QuestType old = (isBonded() && tag.m_128441_("quest")) ? getQuest() : null;
        List<QuestType> specials = QuestType.specialsFor(getType(), getLevel());
        // 40% of the time, special quest; otherwise common
        List<QuestType> pool = (!specials.isEmpty() && r.m_188501_() < 0.4f)
                ? specials : QuestType.common();
        pool = new ArrayList<>(pool);
        // Removing null, or a quest that is not in the pool, leaves the pool unchanged; a pool
        // with only one quest can repeat it.
        if (pool.size() > 1) pool.remove(old); // whenever possible, avoid the same
        QuestType q = pool.get(r.m_188503_(pool.size()));
        tag.m_128405_("quest", q.ordinal());
        setQuestProgress(0);
        // The goal is fixed now; for example, MINE_DEEP at level 3 is 40 + 2 * 15 = 70, and later
        // level-ups do not change it.
        tag.m_128405_("questGoal", q.goalFor(getLevel()));
    }

    /** Bonds a symbiote of the given type. */
    public void bond(RandomSource r, SymbioteType type) {
        tag.m_128379_("bonded", true);
        // Type and level must be set before newQuest, which reads both to choose the pool and the
        // goal.
        setType(type);
        setCooldownUntil(0);
        setLevel(1);
        setTrust(30);
        setHunger(80);
        setStress(15);
        setRejectTicks(0);
        newQuest(r);
    }

    /** Wipes all symbiote data. */
    public void reset() {
        // Keys are copied first so that removing entries does not disturb iteration over the live
        // key set.
        for (String k : new ArrayList<>(tag.m_128431_())) {
            tag.m_128473_(k);
        }
    }
}
