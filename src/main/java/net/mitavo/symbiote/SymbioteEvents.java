/*
 * Server-side Forge event handlers that hook a player-bonded symbiote into gameplay and add the
 * admin commands that control it. Ticks, kills, mining, eating, trades and tames feed hunger and
 * quest progress through SymbioteData and SymbioteLogic. Combat handlers add type- and level-gated
 * abilities, and bells and explosions trigger a sonic shock. Death clears the bond and stores the
 * lost type in the data tag. The next respawn reads that entry and removes it, and logins,
 * respawns and dimension changes call SymbioteLogic.sync.
 */
package net.mitavo.symbiote;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.mitavo.network.AppearancePacket;
import net.mitavo.network.FxPacket;
import net.mitavo.network.ModNetwork;
import net.mitavo.world.MeteorEvents;

@Mod.EventBusSubscriber(modid = "mitavo")
public class SymbioteEvents {

    /* ---------- TICK ---------- */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // The tick event fires in two phases, so this guard makes the handler run once per tick.
        if (e.phase != TickEvent.Phase.END) return;
        // Only server players continue, which also keeps the server-only calls below off the
        // client.
        if (!(e.player instanceof ServerPlayer sp)) return;
        // The modulo check calls SymbioteLogic.tickSecond on one tick in every twenty.
        if (sp.f_19797_ % 20 == 0) SymbioteLogic.tickSecond(sp);
        // Hunger does not tick while BossEvents reports the player as in a fight.
        if (!BossEvents.inFight(sp)) SymbioteHunger.tick(sp);
        // While hunger is active, field f_19789_ is zeroed on every tick.
        if (SymbioteHunger.isActive(SymbioteData.get(sp))) sp.f_19789_ = 0f;
    }

    /* ---------- KILL ---------- */
    @SubscribeEvent
    public static void onKill(LivingDeathEvent e) {
        // The player is taken from the damage source's m_7639_, so kills credited to a player
        // count even when they were not dealt directly.
        if (!(e.getSource().m_7639_() instanceof ServerPlayer sp)) return;
        SymbioteData d = SymbioteData.get(sp);
        if (!d.isBonded()) return;
        // Any kill by a bonded player adds 10 hunger. A kill made while hunger is already active
        // adds 8 more, for 18 in total.
        d.addHunger(10);
        // Ravager frenzy: after a kill, rage
        if (d.getType() == SymbioteType.RAVAGER && d.getRejectTicks() <= 0) {
            // Ravager rage applies an amplifier-2 effect for 100 ticks, and rejection must have
            // run out first.
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 2, false, true, true));
            // The rageUntil stamp is the current m_46467_ time plus 100, matching the effect's
            // 100-tick duration.
            d.tag().m_128356_("rageUntil", sp.m_9236_().m_46467_() + 100);
            FxPacket.send(sp.m_284548_(), sp.m_20182_(),
                    new FxPacket(40, sp.m_19879_(), -1, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), 1));
            sp.m_284548_().m_5594_(null, sp.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 0.7f, 1.6f);
        }
        // The second hunger check comes after the rage block and after the first addHunger(10), so
        // it sees the updated hunger.
        if (SymbioteHunger.isActive(d)) { // a hungry symbiote devours the kill
            d.addHunger(8);
            sp.m_213846_(Component.m_237113_("§cThe symbiote devoured " + e.getEntity().m_7755_().getString() + "!"));
        }
        // Ravager level 2: heal on kill
        if (d.getType() == SymbioteType.RAVAGER && d.getLevel() >= 2 && d.getRejectTicks() <= 0) {
            // Heal amount is 2 plus level: a level-3 Ravager heals 5.
            sp.m_5634_(2 + d.getLevel());
        }
        LivingEntity dead = e.getEntity();
        // A single Enemy kill can advance several quests: a night kill of a zombie advances
        // KILL_MONSTERS, NIGHT_HUNT and KILL_ZOMBIES by one each.
        if (dead instanceof Enemy) {
            SymbioteLogic.progress(sp, QuestType.KILL_MONSTERS, 1);
            if (sp.m_9236_().m_46462_()) SymbioteLogic.progress(sp, QuestType.NIGHT_HUNT, 1);
            if (dead instanceof Zombie)
                SymbioteLogic.progress(sp, QuestType.KILL_ZOMBIES, 1);
            if (dead instanceof AbstractSkeleton)
                SymbioteLogic.progress(sp, QuestType.KILL_SKELETONS, 1);
            if (dead instanceof Spider)
                SymbioteLogic.progress(sp, QuestType.KILL_SPIDERS, 1);
            if (dead instanceof Creeper)
                SymbioteLogic.progress(sp, QuestType.KILL_CREEPERS, 1);
        } else {
            // Kills of anything that is not an Enemy skip quest progress and only call
            // SymbioteLogic.sync after the hunger change above.
            SymbioteLogic.sync(sp);
        }
    }

    /* ---------- MINING ---------- */
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayer sp)) return;
        // Both checks are independent, so an ore broken below height 0 advances MINE_ORES and
        // MINE_DEEP together.
        if (e.getState().m_204336_(Tags.Blocks.ORES))
            SymbioteLogic.progress(sp, QuestType.MINE_ORES, 1);
        if (e.getPos().m_123342_() < 0)
            SymbioteLogic.progress(sp, QuestType.MINE_DEEP, 1);
    }

    /* ---------- EAT (hunger + quest) ---------- */
    @SubscribeEvent
    public static void onEat(LivingEntityUseItemEvent.Finish e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        // Only items for which m_41614_ holds go on, and unbonded players return before hunger or
        // quests change.
        if (!e.getItem().m_41614_()) return;
        SymbioteData d = SymbioteData.get(sp);
        if (!d.isBonded()) return;
        d.addHunger(8);
        SymbioteLogic.progress(sp, QuestType.EAT_FOOD, 1);
        FoodProperties fp = e.getItem().getFoodProperties(sp);
        // getFoodProperties may return null, so it is checked before m_38746_ decides whether
        // EAT_MEAT also advances.
        if (fp != null && fp.m_38746_()) SymbioteLogic.progress(sp, QuestType.EAT_MEAT, 1);
    }

    /* ---------- TRADE / TAME ---------- */
    @SubscribeEvent
    public static void onTrade(TradeWithVillagerEvent e) {
        // Trade progress is counted for any server player, whether bonded or not, and
        // SymbioteLogic.progress gets the call either way.
        if (e.getEntity() instanceof ServerPlayer sp)
            SymbioteLogic.progress(sp, QuestType.TRADE, 1);
    }

    @SubscribeEvent
    public static void onTame(AnimalTameEvent e) {
        // Like trades, tames are passed to SymbioteLogic.progress without a bond check here.
        if (e.getTamer() instanceof ServerPlayer sp)
            SymbioteLogic.progress(sp, QuestType.TAME, 1);
    }

    /* ---------- COMBAT ABILITIES ---------- */

    /* Mystic Deflect: crouch + being shot = the projectile is destroyed */
    @SubscribeEvent
    public static void onAttacked(LivingAttackEvent e) {
        // Runs on the attack event, before damage is applied, so cancelling it stops the hit
        // entirely.
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        if (!(e.getSource().m_7640_() instanceof Projectile proj)) return;
        SymbioteData d = SymbioteData.get(sp);
        if (!d.isBonded() || d.getType() != SymbioteType.MYSTIC) return;
        // Deflection needs MYSTIC at level 2 or higher, no active rejection, and m_6144_ true on
        // the player.
        if (d.getLevel() < 2 || d.getRejectTicks() > 0 || !sp.m_6144_()) return;
        // The attack is cancelled before the projectile is removed, so the player takes no damage
        // from it.
        e.setCanceled(true);
        proj.m_146870_();
        Vec3 look = sp.m_20154_();
        // The ring centre sits 0.9 along the look vector from the point given by m_146892_.
        Vec3 c = sp.m_146892_().m_82549_(look.m_82490_(0.9));
        // right and up are built from cross products with the world up axis, giving two
        // perpendicular unit vectors so the ring faces the look direction.
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 up = right.m_82537_(look).m_82541_();
        // ring of particles in front of the player
        for (int i = 0; i < 30; i++) {
            // Thirty points are spaced 2π/30 apart, 12 degrees each, on a circle of radius 0.9.
            double a = i * Math.PI * 2 / 30;
            Vec3 p = c.m_82549_(right.m_82490_(Math.cos(a) * 0.9)).m_82549_(up.m_82490_(Math.sin(a) * 0.9));
            sp.m_284548_().m_8767_(SymbioteType.MYSTIC.dust(0.9f),
                    p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
        sp.m_284548_().m_5594_(null, sp.m_20183_(), SoundEvents.f_144245_,
                SoundSource.PLAYERS, 1.5f, 1.2f);
    }

    /* Ravager Riposte: LVL2 — 35% to punish attackers that hit you */
    @SubscribeEvent
    public static void onRavagerHit(LivingHurtEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        // Self-inflicted damage and non-living sources are ignored so the riposte never targets
        // the player.
        if (!(e.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == sp) return;
        SymbioteData d = SymbioteData.get(sp);
        if (!d.isBonded() || d.getType() != SymbioteType.RAVAGER) return;
        if (d.getLevel() < 2 || d.getRejectTicks() > 0) return;
        if (SymbioteAbilities.isFriend(attacker)) return; // friends are spared
        // The check returns when the random float is above 0.35, so the riposte fires on roughly
        // 35% of qualifying hits.
        if (sp.m_217043_().m_188501_() > 0.35f) return;
        // Counter-damage is 2 plus level, sourced to the player: a level-2 Ravager deals 4.
        attacker.m_6469_(sp.m_269291_().m_269374_(sp), 2 + d.getLevel());
        // Twenty block particles burst at the attacker's mid-height, which is its y plus half of
        // m_20206_.
        sp.m_284548_().m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50568_.m_49966_()),
                attacker.m_20185_(), attacker.m_20186_() + attacker.m_20206_() / 2, attacker.m_20189_(),
                20, 0.3, 0.3, 0.3, 0.1);
        sp.m_284548_().m_5594_(null, sp.m_20183_(), SoundEvents.f_144245_, SoundSource.PLAYERS, 1.2f, 0.8f);
    }

    /* Mystic Magic Strike: empower the player's next melee */
    @SubscribeEvent
    public static void onMagicStrike(LivingHurtEvent e) {
        // Only damage whose source returns the player from m_7640_ is empowered.
        if (!(e.getSource().m_7640_() instanceof ServerPlayer sp)) return;
        SymbioteData d = SymbioteData.get(sp);
        if (!d.isBonded() || d.getType() != SymbioteType.MYSTIC || d.getRejectTicks() > 0) return;
        long now = sp.m_9236_().m_46467_();
        // The strike is skipped until the stored strikeReadyAt time has passed.
        if (now < d.tag().m_128454_("strikeReadyAt")) return;
        // The cooldown is rearmed before the bonus is applied: 300*20 = 6000 ticks from now.
        d.tag().m_128356_("strikeReadyAt", now + 300 * 20); // 5 min cooldown
        LivingEntity t = e.getEntity();
        // Bonus damage is 6 + 2×level, so a level-3 Mystic adds 12 to the hit.
        e.setAmount(e.getAmount() + 6 + d.getLevel() * 2);
        // arcane knockback
        Vec3 push = t.m_20182_().m_82546_(sp.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(1.8);
        // The horizontal push is paired with a fixed upward velocity of 0.55.
        t.m_20334_(push.f_82479_, 0.55, push.f_82481_);
        // Field f_19864_ is set to true right after the target's velocity is changed.
        t.f_19864_ = true;
        FxPacket.send(sp.m_284548_(), t.m_20182_(),
                new FxPacket(41, sp.m_19879_(), t.m_19879_(), t.m_20185_(), t.m_20186_(), t.m_20189_(), 30));
        sp.m_284548_().m_5594_(null, t.m_20183_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 1.5f, 1.2f);
        sp.m_284548_().m_5594_(null, t.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.7f, 1.5f);
        sp.m_5661_(Component.m_237113_("§d§l✦ Magic strike!"), true);
        // Sync runs after the tag write, so the new strikeReadyAt is pushed out along with the
        // strike.
        SymbioteLogic.sync(sp);
    }

    /* Weaver Webbing: 30% to entangle the target hit by the player at LVL4 */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent e) {
        if (!(e.getSource().m_7640_() instanceof ServerPlayer sp)) return;
        SymbioteData d = SymbioteData.get(sp);
        // Rejection blocks webbing the same way it blocks the other abilities.
        if (!d.isBonded() || d.getRejectTicks() > 0) return;
        // Webbing needs a WEAVER at level 4 or higher, a random float under 0.3 (about 30% of
        // hits) and a target that isFriend rejects.
        if (d.getType() == SymbioteType.WEAVER && d.getLevel() >= 4
                && sp.m_217043_().m_188501_() < 0.3f && !SymbioteAbilities.isFriend(e.getEntity())) {
            // The webbed target gets an amplifier-2 effect for 60 ticks.
            e.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
            sp.m_284548_().m_8767_(ParticleTypes.f_123790_, e.getEntity().m_20185_(),
                    e.getEntity().m_20186_() + 1, e.getEntity().m_20189_(), 15, 0.3, 0.5, 0.3, 0.02);
        }
    }

    /* Ringing a bell shocks the symbiote — a weakness */
    @SubscribeEvent
    public static void onBell(PlayerInteractEvent.RightClickBlock e) {
        Level lvl = e.getLevel();
        // Client-side clicks return at once, which is what allows the ServerLevel cast below.
        if (lvl.f_46443_) return;
        // Any right-click on this block type triggers the shock, whether or not the clicker is
        // bonded.
        if (lvl.m_8055_(e.getPos()).m_60713_(Blocks.f_50680_)) {
            // The bell passes 20 and 35 to sonicShock, where the explosion handler passes 16 and
            // 30.
            SymbioteLogic.sonicShock((ServerLevel) lvl, Vec3.m_82512_(e.getPos()), 20, 35,
                    "§6The bell's ring shakes the symbiote!");
        }
    }

    /* ---------- ENVIRONMENT / SHOCK ---------- */

    /* explosions shock the symbiote */
    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate e) {
        // Non-server levels are skipped so sonicShock always gets a ServerLevel.
        if (!(e.getLevel() instanceof ServerLevel sl)) return;
        // The shock is centred on the explosion's own position rather than on any player.
        SymbioteLogic.sonicShock(sl, e.getExplosion().getPosition(), 16, 30, "§6The shockwave rattles the symbiote!");
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        SymbioteData.get(sp);
    }

    /* ---------- DATA SYNC ---------- */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) {
            SymbioteData d = SymbioteData.get(sp);
            // toTicks is set to 0 on every login, before the first sync of the session.
            d.tag().m_128405_("toTicks", 0);
            SymbioteLogic.sync(sp);
        }
    }

    /* After dying with a symbiote the respawn reveals the lost type
       (onPlayerDeath keeps it in "lostType" for the message + FX). */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        SymbioteData d = SymbioteData.get(sp);
        // lostType acts as a one-shot marker: it is read and removed here, so the reveal happens
        // only on the first respawn after the death.
        if (d.tag().m_128441_("lostType")) {
            SymbioteType lost = SymbioteType.byId(d.tag().m_128461_("lostType"));
            d.tag().m_128473_("lostType");
            // The reveal FX packet goes only to the respawning player and carries the lost type's
            // ordinal.
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
                    new FxPacket(7, sp.m_19879_(), lost.ordinal(), 0, 0, 0, 100));
            // rough respawn
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 140, 0));
            // Four effects of different lengths (140, 400, 120 and 60 ticks) are stacked for the
            // respawn.
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 400, 1));
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 1));
            sp.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0));
            sp.m_284548_().m_5594_(null, sp.m_20183_(), SoundEvents.f_11880_, SoundSource.PLAYERS, 1f, 0.8f);
            sp.m_284548_().m_5594_(null, sp.m_20183_(), SoundEvents.f_215762_, SoundSource.PLAYERS, 2f, 0.6f);
            sp.m_213846_(Component.m_237113_(lost.chat + "§lThe symbiote " + lost.displayName
                    + " is gone... §r§7You lost all your powers. You'll need to find a new meteor."));
        }
        // Sync runs on every respawn, whether a symbiote was lost or not.
        SymbioteLogic.sync(sp);
    }

    /* ---------- PROGRESSION: the bond is lost on death ---------- */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent e) {
        // Both this handler and onKill receive LivingDeathEvent, so a player killed by another
        // player is handled by each.
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        SymbioteData d = SymbioteData.get(sp);
        if (!d.isBonded()) return;
        // Possession is stopped while the bond data is still intact, before reset runs.
        if (Possession.isPossessing(sp)) Possession.stop(sp);
        // The type is captured before d.reset() so the FX, the dust and the lostType entry can
        // still name it.
        SymbioteType type = d.getType();
        ServerLevel sl = sp.m_284548_();
        Vec3 at = sp.m_20182_();
        // The FX packet is given 60*60 = 3600 as its last argument.
        FxPacket.send(sl, at, new FxPacket(6, -1, type.ordinal(), at.f_82479_, at.f_82480_, at.f_82481_, 60 * 60));
        DeathStorm.start(sl, at);
        sl.m_8767_(type.dust(2.5f), at.f_82479_, at.f_82480_ + 1, at.f_82481_, 200, 0.6, 1.5, 0.6, 0.3);
        sl.m_8767_(ParticleTypes.f_123765_, at.f_82479_, at.f_82480_ + 1, at.f_82481_, 80, 0.4, 1.0, 0.4, 0.2);
        sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 2f, 0.5f);
        d.reset();
        // lostType is written after d.reset() so the reset call cannot remove it.
        d.tag().m_128359_("lostType", type.id); // next respawn reveals the lost symbiote
        SymbioteLogic.removePowers(sp);
        SymbioteLogic.sync(sp);
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking e) {
        if (e.getTarget() instanceof ServerPlayer target && e.getEntity() instanceof ServerPlayer watcher) {
            // The appearance packet goes only to the watcher and describes the tracked player's
            // symbiote state.
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> watcher), AppearancePacket.of(target, SymbioteData.get(target)));
        }
    }

    @SubscribeEvent
    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        // Each dimension change resends the player's state through SymbioteLogic.sync.
        if (e.getEntity() instanceof ServerPlayer sp) SymbioteLogic.sync(sp);
    }

    /* ---------- COMMANDS ---------- */
    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent event) {
        // A bare meteor command passes a null type to meteor(), and the type is left for
        // MeteorEvents to handle.
        var meteor = Commands.m_82127_("meteor")
                .executes(c -> meteor(c.getSource(), null));
        var type = Commands.m_82127_("type");
        // One literal per SymbioteType id is added under both meteor and type. Each lambda
        // captures its own loop variable t.
        for (SymbioteType t : SymbioteType.values()) {
            meteor.then(Commands.m_82127_(t.id).executes(c -> meteor(c.getSource(), t)));
            type.then(Commands.m_82127_(t.id).executes(c -> {
                ServerPlayer p = c.getSource().m_81375_();
                SymbioteData d = SymbioteData.get(p);
                // An unbonded player is bonded with the chosen type, while a bonded one only has
                // the type switched.
                if (!d.isBonded()) d.bond(p.m_217043_(), t);
                else d.setType(t);
                // A new quest is rolled and powers are removed before sync, so the client gets the
                // new type's state.
                d.newQuest(p.m_217043_());
                SymbioteLogic.removePowers(p);
                SymbioteLogic.sync(p);
                c.getSource().m_288197_(() -> Component.m_237113_(t.chat + "Your symbiote is now: " + t.displayName), false);
                return 1;
            }));
        }
        // The whole tree is gated by requires with permission 2, so every subcommand shares that
        // check.
        event.getDispatcher().register(
                Commands.m_82127_("symbiote").requires(s -> s.m_6761_(2))
                        .then(meteor)
                        .then(type)
                        .then(Commands.m_82127_("bossportal").executes(c -> {
                            // m_81375_ needs a player as the source and throws
                            // CommandSyntaxException otherwise, as in the other subcommands.
                            BossEvents.openPortal(c.getSource().m_81375_());
                            return 1;
                        }))
                        .then(Commands.m_82127_("quest").executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            SymbioteData d = SymbioteData.get(p);
                            // Unbonded players get return value 0 and no message.
                            if (!d.isBonded()) return 0;
                            d.newQuest(p.m_217043_());
                            SymbioteLogic.announceQuest(p, d);
                            SymbioteLogic.sync(p);
                            return 1;
                        }))
                        .then(Commands.m_82127_("info").executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            SymbioteData d = SymbioteData.get(p);
                            if (!d.isBonded()) {
                                c.getSource().m_288197_(() -> Component.m_237113_("§7You don't have a symbiote."), false);
                            } else {
                                SymbioteType t = d.getType();
                                // Hunger, stress and trust are cast to int, which truncates any
                                // fractional part.
                                c.getSource().m_288197_(() -> Component.m_237113_(
                                        t.chat + t.displayName + "§5Level " + d.getLevel()
                                                + "§7| Hunger " + (int) d.getHunger()
                                                + " | Stress " + (int) d.getStress()
                                                + " | Trust " + (int) d.getTrust()), false);
                            }
                            return 1;
                        }))
                        .then(Commands.m_82127_("reset").executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            // Reset runs even when no symbiote is bonded, and powers are removed
                            // and synced either way.
                            SymbioteData.get(p).reset();
                            SymbioteLogic.removePowers(p);
                            SymbioteLogic.sync(p);
                            c.getSource().m_288197_(() -> Component.m_237113_("§7The symbiote was removed."), false);
                            return 1;
                        }))
                        .then(Commands.m_82127_("level")
                                .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, SymbioteData.MAX_LEVEL)).executes(c -> {
                                    ServerPlayer p = c.getSource().m_81375_();
                                    SymbioteData d = SymbioteData.get(p);
                                    // Setting a level on an unbonded player first bonds a random
                                    // type so the level has a symbiote to apply to.
                                    if (!d.isBonded()) d.bond(p.m_217043_(), SymbioteType.random(p.m_217043_()));
                                    d.setLevel(IntegerArgumentType.getInteger(c, "level"));
                                    SymbioteLogic.sync(p);
                                    // The level-up effect reads the type and level back after
                                    // setLevel, so it plays for the value just stored.
                                    LevelUpFx.play(p, d.getType(), d.getLevel());
                                    c.getSource().m_288197_(() -> Component.m_237113_("§dSymbiote level: " + d.getLevel()), false);
                                    return 1;
                                })))
        );
    }

    /**
     * Shared by the bare and typed meteor commands. It declares CommandSyntaxException because
     * m_81375_ can throw it.
     */
    private static int meteor(CommandSourceStack src, SymbioteType t) throws CommandSyntaxException {
        ServerPlayer p = src.m_81375_();
        // The meteor is spawned near the command's player in that player's level, with t as given,
        // null included.
        MeteorEvents.spawnMeteorNear(p.m_284548_(), p, t);
        src.m_288197_(() -> Component.m_237113_("§6☄ A meteor is coming! Look at the sky."), false);
        return 1;
    }
}
