/*
 * Runs the server side of a bonded symbiote. tickSecond is the hub: each call drains hunger,
 * adjusts stress by type and surroundings, converts high hunger or stress into trust loss, and
 * then either runs out a rejection cooldown or rejects the host, risks a loss of control,
 * reapplies powers, shows charge and aura particles and advances movement quests. Every path
 * through tickSecond that passes the bond check ends in sync. That sends the full state tag to the
 * owner and an appearance packet to the owner and everyone tracking them. progress, sonicShock and
 * levelUpFx are entry points from outside and also mutate SymbioteData and call sync.
 */
package net.mitavo.symbiote;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.mitavo.network.AppearancePacket;
import net.mitavo.network.FxPacket;
import net.mitavo.network.ModNetwork;
import net.mitavo.network.SyncSymbiotePacket;

/**
 * Server-side state logic: per-second ticking (hunger/stress/rejection/quests), power management,
 * symbiote powers, quest progress and level-up effects.
 */
public class SymbioteLogic {

    /** The "power" mob effects we manage (ambient ones are cleared and re-applied each second). */
    private static final List<MobEffect> POWER_EFFECTS = List.of(
            MobEffects.f_19611_, MobEffects.f_19600_, MobEffects.f_19603_, MobEffects.f_19607_,
            MobEffects.f_19596_, MobEffects.f_19606_, MobEffects.f_19598_, MobEffects.f_19605_,
            MobEffects.f_19591_);

    /** Human-readable description of the abilities unlocked at a level, for screens and chat. */
    public static String powerName(SymbioteType type, int level) {
        // The switch over the enum must cover every type, so adding a constant won't compile until
        // it gets a case here. Any level outside 1 to 4, including 0 or negatives, falls to the
        // ultimate-form text.
        return switch (type) {
            case WEAVER -> switch (level) {
                case 1 -> "Web shots (X)";
                case 2 -> "High jump + web kick (R)";
                case 3 -> "Wall climbing + web zip (Shift+X)";
                case 4 -> "Hits that stick webs + super ability: silk cocoons (V)";
                default -> "Ultimate form - spider legs from your back, three webs at once";
            };
            case RAVAGER -> switch (level) {
                case 1 -> "Crystal spikes that burst from the ground (X)";
                case 2 -> "Crystal armor + devour (R) that heals you";
                case 3 -> "Predator pounce that smashes the ground (Shift+X)";
                case 4 -> "Crystal-armored skin + super ability: control a creature for 15 seconds (V)";
                default -> "Ultimate form - glowing blue crystals and three rows of crystal spikes";
            };
            case MYSTIC -> switch (level) {
                case 1 -> "Magic chains that bind enemies (X)";
                case 2 -> "Rune shield that blocks arrows (while sneaking) + levitation spell (R)";
                case 3 -> "Portal (Shift+X)";
                case 4 -> "Enchanted skin + super ability: giant rune trap (V)";
                default -> "Ultimate form - glowing rune rings and fast chains";
            };
            case STELLAR -> switch (level) {
                case 1 -> "Fire immunity + an energy blast from your palm (X)";
                case 2 -> "Walk on water (Shift to sink), charges in sunlight + energy shield (R)";
                case 3 -> "Jet dash (Shift+X)";
                case 4 -> "Steel armor + super ability: missile barrage (V)";
                default -> "Ultimate form - a glowing halo and fast energy blasts";
            };
        };
    }

    /** What the symbiote looks like at each level. */
    public static String lookName(int level) {
        // Like powerName, levels above 4 and anything below 1 both reach the default ultimate
        // text.
        return switch (level) {
            case 1 -> "The symbiote covers your hands";
            case 2 -> "The symbiote spreads to your legs too";
            case 3 -> "The symbiote covers your whole body and head";
            case 4 -> "Superhero form! The suit takes shape and you grow (+2 hearts, longer reach, step up blocks)";
            default -> "Ultimate form! You're even bigger (+4 hearts) and your suit glows";
        };
    }

    // ---- Per-second ticking (hunger, stress, rejection, quests) ----
    public static void tickSecond(ServerPlayer sp) {
        // Players without a bond get no drain, no sync and no effects at all.
        SymbioteData d = SymbioteData.get(sp);
        if (!d.isBonded()) return;
        ServerLevel level = sp.m_284548_();
        SymbioteType type = d.getType();

        // hunger drains slowly
        d.addHunger(-0.12f);

        // stress: water for Mystic, darkness for Stellar, heat for the rest
        if (type == SymbioteType.MYSTIC && sp.m_20070_()) {
            d.addStress(3f);
            // With one call every 20 ticks, exactly one call in each 100-tick window lands in 0 to
            // 19, so the warning repeats about every fifth call rather than every second.
            if ((sp.f_19797_ % 100) < 20)
                sp.m_5661_(Component.m_237113_("§dThe water washes away the magic... get out of the water and rain!"), true);
        } else if (type == SymbioteType.STELLAR) {
            BlockPos head = sp.m_20183_().m_7494_();
            // Dark here means the first check at the head block fails and the brightness read
            // there is under 5. Only then does the heavier 2.5 stress apply.
            boolean dark = !level.m_45527_(head) && level.m_46803_(head) < 5;
            if (dark) {
                d.addStress(2.5f);
                if ((sp.f_19797_ % 100) < 20)
                    sp.m_5661_(Component.m_237113_("§6The armor charges from light - it weakens in the dark! Get to the light!"), true);
            } else if (d.getHunger() < 20) {
                d.addStress(1.5f);
            } else {
                d.addStress(-1.5f);
            }
        } else {
            boolean fight = BossEvents.inFight(sp);
            // Burning and nearby heat are both ignored during a boss fight, so a fight in lava
            // never pushes stress toward rejection through heat.
            boolean burning = (sp.m_6060_() || sp.m_20077_()) && !fight;
            if (burning) {
                d.addStress(12f);
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1));
                sp.m_5661_(Component.m_237113_("§cThe symbiote screams from the heat! Get out of the fire!"), true);
            } else if (!fight && isNearHeat(level, sp.m_20183_())) {
                d.addStress(4f);
                sp.m_5661_(Component.m_237113_("§6The heat stresses the symbiote..."), true);
            } else if (d.getHunger() < 20) {
                d.addStress(1.5f);
            } else {
                d.addStress(-1.5f);
            }
        }

        // These run every call, so a starving host at 85 or more stress loses 0.8 trust per call.
        if (d.getHunger() <= 0) d.addTrust(-0.5f);
        if (d.getStress() >= 85) d.addTrust(-0.3f);

        // This fires only on a call whose tick count is an exact multiple of 300. Whether it ever
        // appears depends on the call landing on such a tick.
        if (d.getHunger() < 20 && sp.f_19797_ % 300 == 0)
            sp.m_5661_(Component.m_237113_("§5The symbiote is hungry... hunt something for it."), true);

        // cooldown after a reject
        if (d.getRejectTicks() > 0) {
            // Stress and hunger are already updated above, but while the cooldown runs, powers,
            // quests and the control check are skipped. Starting from reject's 600, that is 30
            // calls of 20 each, matching the 30 seconds in its message.
            d.setRejectTicks(d.getRejectTicks() - 20);
            if (d.getRejectTicks() <= 0)
                sp.m_213846_(Component.m_237113_("§5The symbiote calms down and returns to you."));
            setFlight(sp, false);
            sync(sp);
            return;
        }

        // full stress: the symbiote rejects the host (not during a boss fight)
        if (d.getStress() >= 100 && !BossEvents.inFight(sp)) {
            reject(sp, d);
            sync(sp);
            return;
        }

        // From 75 stress upward, each call has a 20% chance of one loss-of-control event.
        if (d.getStress() >= 75 && !BossEvents.inFight(sp) && sp.m_217043_().m_188501_() < 0.2f) loseControl(sp);

        // powers based on level
        applyPowers(sp, d);

        // MYSTIC: a visible sign that the magic strike is charged (fires on the next hit)
        if (d.getType() == SymbioteType.MYSTIC) {
            // strikeReadyAt holds a game time. The flag pair makes the message and sound play once
            // per charge, and the flag is cleared whenever the strike is not ready so the next
            // charge notifies again.
            if (level.m_46467_() >= d.tag().m_128454_("strikeReadyAt")) {
                if (!d.tag().m_128471_("strikeNotified")) {
                    d.tag().m_128379_("strikeNotified", true);
                    sp.m_5661_(Component.m_237113_("§d§l✦ Magic strike charged! §r§dYour next hit will send the enemy flying"), true);
                    level.m_5594_(null, sp.m_20183_(), SoundEvents.f_276532_,
                            SoundSource.PLAYERS, 1.2f, 1.4f);
                }
                for (int k = 0; k < 8; k++) {
                    // Eight points sit 45 degrees apart on a ring of radius 0.8. The tick-based
                    // offset turns the ring by a different angle on each call.
                    double a = sp.f_19797_ * 0.3 + k * Math.PI / 4;
                    level.m_8767_(type.dust(1.0f), sp.m_20185_() + Math.cos(a) * 0.8,
                            sp.m_20186_() + 1.1, sp.m_20189_() + Math.sin(a) * 0.8, 1, 0, 0, 0, 0);
                }
            } else {
                d.tag().m_128379_("strikeNotified", false);
            }
        }

        // movement quests track position changes each second
        trackMovementQuests(sp, d);

        // aura scales with level
        if (d.getLevel() >= 2) {
            // The particle count is level times 2, for example 6 at level 3. Ravager gets a fixed
            // particle type, and every other type gets dust in its own color.
            if (type == SymbioteType.RAVAGER) {
                level.m_8767_(ParticleTypes.f_123765_,
                        sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), d.getLevel() * 2, 0.3, 0.6, 0.3, 0.01);
            } else {
                level.m_8767_(type.dust(1.0f),
                        sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), d.getLevel() * 2, 0.3, 0.6, 0.3, 0.01);
            }
        }

        sync(sp);
    }

    /** Movement-based quests (FLY_FAR / CLIMB_HIGH / TRAVEL) accumulate per-second progress. */
    private static void trackMovementQuests(ServerPlayer sp, SymbioteData d) {
        // The new position is stored before the null check, so the first call only records a
        // baseline and counts nothing.
        CompoundTagHelper.Pos last = CompoundTagHelper.lastPos(d);
        CompoundTagHelper.setLastPos(d, sp.m_20185_(), sp.m_20189_());
        if (last == null) return;
        // Capping a step at 40 keeps a teleport from counting as a huge move. For example, a
        // 3.7-block move adds 3, while a 500-block jump adds at most 40.
        double dist = Math.min(40, Math.hypot(sp.m_20185_() - last.x(), sp.m_20189_() - last.z()));
        QuestType q = d.getQuest();
        // Casting to int drops the fraction, so steps under 1 block per second never count. Flying
        // is any second that ends off the ground, since survival players never keep flight.
        if (q == QuestType.TRAVEL && dist >= 1) progress(sp, q, (int) dist);
        else if (q == QuestType.FLY_FAR && !sp.m_20096_() && dist >= 1) progress(sp, q, (int) dist);
        else if (q == QuestType.CLIMB_HIGH && sp.m_20186_() >= 120) progress(sp, q, 1);
    }

    // ---- Power management ----

    /** Apply an ambient, particle-free effect. */
    private static void give(ServerPlayer sp, MobEffect effect, int amp, int duration) {
        // Every power effect goes through here, so all of them share these three flags.
        sp.m_7292_(new MobEffectInstance(effect, duration, amp, true, false, true));
    }

    private static void applyPowers(ServerPlayer sp, SymbioteData d) {
        int lvl = d.getLevel();

        // a clean slate, then the active passives
        for (MobEffect e : POWER_EFFECTS) {
            // Only instances that pass this check are removed. removePowers, by contrast, drops
            // every listed effect whatever its flags.
            MobEffectInstance inst = sp.m_21124_(e);
            if (inst != null && inst.m_19571_()) sp.m_21195_(e);
        }
        if (d.getType() == SymbioteType.WEAVER)
            give(sp, MobEffects.f_19603_, lvl >= 4 ? 2 : 1, 60);   // Jump Boost
        // This runs every call, which is why setFlight returns early when nothing changes.
        setFlight(sp, false);
        HeroSize.apply(sp, lvl);
    }

    // ---- Flight control ----

    /**
     * Enable or disable creative-style flight for the player. No-op for creative/spectator players.
     */
    public static void setFlight(ServerPlayer sp, boolean allow) {
        if (sp.m_7500_() || sp.m_5833_()) return;
        Abilities a = sp.m_150110_();
        // The early return skips the refresh call when the state already matches, so the per-call
        // disable sends nothing extra.
        if (a.f_35936_ == allow) return;
        a.f_35936_ = allow;
        // When flight is withdrawn the second flag is cleared as well, so a player who is
        // mid-flight drops instead of keeping it.
        if (!allow) a.f_35935_ = false;
        sp.m_6885_();
    }

    /** Clear all powers and size changes. */
    public static void removePowers(ServerPlayer sp) {
        for (MobEffect e : POWER_EFFECTS) sp.m_21195_(e);
        setFlight(sp, false);
        HeroSize.apply(sp, 0);
    }

    // ---- High-stress events ----
    private static boolean isNearHeat(ServerLevel level, BlockPos center) {
        // The scan covers a 5 by 4 by 5 box, 100 blocks, from one below the feet to two above. It
        // stops at the first match.
        for (BlockPos p : BlockPos.m_121940_(center.m_7918_(-2, -1, -2), center.m_7918_(2, 2, 2))) {
            BlockState s = level.m_8055_(p);
            if (s.m_204336_(BlockTags.f_13076_)
                    || s.m_60819_().m_205070_(FluidTags.f_13132_)
                    || (s.m_204336_(BlockTags.f_13087_) && CampfireBlock.m_51319_(s)))
                return true;
        }
        return false;
    }

    private static void loseControl(ServerPlayer sp) {
        // Each event is drawn with equal odds from three cases: a forced leap, an effect on the
        // host, or an attack on nearby mobs.
        switch (sp.m_217043_().m_188503_(3)) {
            case 0 -> {
                Vec3 look = sp.m_20154_();
                // The horizontal push follows the look direction scaled by 1.2, with a fixed
                // upward speed of 0.5.
                sp.m_20334_(look.f_82479_ * 1.2, 0.5, look.f_82481_ * 1.2);
                sp.f_19864_ = true;
                sp.m_5661_(Component.m_237113_("§4The symbiote leaped without your permission!"), true);
            }
            case 1 -> {
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 120, 0));
                sp.m_5661_(Component.m_237113_("§4The symbiote is fighting you for control..."), true);
            }
            default -> {
                // Other players are excluded, so a loss of control can hurt mobs within 4 blocks
                // but never another player.
                List<LivingEntity> near = sp.m_9236_().m_6443_(LivingEntity.class,
                        sp.m_20191_().m_82400_(4), e -> e != sp && !(e instanceof Player));
                for (LivingEntity e : near) e.m_6469_(sp.m_269291_().m_269075_(sp), 4);
                if (!near.isEmpty()) sp.m_5661_(Component.m_237113_("§4The symbiote attacked on its own!"), true);
            }
        }
    }

    private static void reject(ServerPlayer sp, SymbioteData d) {
        // The 600 is counted down by 20 per tickSecond call. During the cooldown, tickSecond keeps
        // reapplying setFlight(false) and skips applyPowers.
        d.setRejectTicks(600);
        d.setStress(55); // partial recovery
        d.addTrust(-15);
        removePowers(sp);
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 600, 1));
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 600, 0));
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 160, 0));
        ServerLevel level = sp.m_284548_();
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_215769_, SoundSource.PLAYERS, 1.0f, 1.4f);
        level.m_8767_(ParticleTypes.f_123765_,
                sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 80, 0.5, 1.0, 0.5, 0.1);
        sp.m_213846_(Component.m_237113_("§4§lThe symbiote panics and tries to break free! §cPowers off for 30 seconds."));
    }

    /**
     * Loud noises stress bonded players nearby, scaled by the type's sound sensitivity.
     * Players in a boss fight are not affected.
     */
    public static void sonicShock(ServerLevel level, Vec3 pos, double radius, float stress, String message) {
        for (ServerPlayer sp : level.m_6907_()) {
            // The distance test uses the player position against pos, so radius is in blocks.
            if (sp.m_20182_().m_82554_(pos) > radius) continue;
            SymbioteData d = SymbioteData.get(sp);
            if (!d.isBonded() || BossEvents.inFight(sp)) continue;
            // The scaling depends on type: a base of 10 gives 14 stress to a Ravager and 6 to a
            // Stellar.
            d.addStress(stress * d.getType().soundMult);
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1)); // brief slowness
            sp.m_5661_(Component.m_237113_(message), true);
            sync(sp);
        }
    }

    /** Progress the current quest if it matches the given type. */
    public static void progress(ServerPlayer sp, QuestType type, int amount) {
        SymbioteData d = SymbioteData.get(sp);
        if (!d.isBonded()) return;
        // A call for a different quest type changes nothing, but sync still runs below.
        if (d.getQuest() == type) {
            d.setQuestProgress(d.getQuestProgress() + amount);
            // Reaching or passing the goal completes the quest right away, and completeQuest swaps
            // in a new quest in place of any progress message.
            if (d.getQuestProgress() >= d.getQuestGoal()) completeQuest(sp, d);
            else sp.m_5661_(Component.m_237113_("§eQuest: " + type.description + " "
                    + d.getQuestProgress() + "/" + d.getQuestGoal()), true);
        }
        sync(sp);
    }

    private static void completeQuest(ServerPlayer sp, SymbioteData d) {
        d.addTrust(25);
        d.addHunger(25);
        d.addStress(-20);
        ServerLevel level = sp.m_284548_();
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0f, 0.8f);
        sp.m_213846_(Component.m_237113_("§a✔ The symbiote is pleased! Your trust grows."));
        // The next quest is drawn from the player's random source and announced at once.
        d.newQuest(sp.m_217043_());
        announceQuest(sp, d);
    }

    public static void levelUpFx(ServerPlayer sp, SymbioteType t, int lvl) {
        ServerLevel level = sp.m_284548_();
        // The packet goes to the player and to every client tracking them, carrying the entity id,
        // new level and type ordinal.
        ModNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF
                        .with(() -> sp),
                new FxPacket(11,
                        sp.m_19879_(), lvl, t.ordinal(), 0, 0, 70));
        // All three booleans are false, unlike give, so these effects are applied with different
        // flags from the power effects.
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 25, 0, false, false, false));
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 80, 0, false, false, false));
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0f, 1.2f);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 1.5f, 0.8f);
        level.m_8767_(ParticleTypes.f_123767_,
                sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 60, 0.5, 1.0, 0.5, 0.5);
    }

    public static void announceQuest(ServerPlayer sp, SymbioteData d) {
        // The counter is always printed as 0 rather than the stored progress, since it is only
        // shown right after a quest is set.
        sp.m_213846_(Component.m_237113_("§eThe symbiote asks: §f" + d.getQuest().description
                + " §7(0/" + d.getQuestGoal() + ")"));
    }

    /** Sync the state toward the owner and toward any client tracking them. */
    public static void sync(ServerPlayer sp) {
        SymbioteData d = SymbioteData.get(sp);
        // The full state tag goes only to the owner. Trackers receive only the appearance packet
        // below.
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> sp),
                new SyncSymbiotePacket(d.tag().m_6426_()));
        ModNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                AppearancePacket.of(sp, d));
    }
}
