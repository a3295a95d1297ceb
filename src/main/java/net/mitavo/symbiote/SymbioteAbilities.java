/*
 * Turns a bonded player's ability key presses into server-side effects: use() checks bond state,
 * panic, level gates and cooldowns, then picks a move by slot and symbiote type, and the move
 * methods return their cooldown in ticks. Cooldowns are stored as absolute game-time deadlines in
 * SymbioteData: one shared deadline for the primary and secondary slots, a separate cd4Until tag
 * entry for the fourth slot, and an ult deadline for the ultimate. The ultimate runs in two
 * stages: useUltimate only starts a charge through UltCharge, and fireUltimate later runs the
 * type's ultimate and sets its deadline. Aimed moves trace the look ray against blocks first and
 * then search for entities only up to that point. Damage dealt directly in this class goes only to
 * entities that isFriend rejects.
 */
package net.mitavo.symbiote;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.mitavo.entity.ModEntities;
import net.mitavo.entity.SpiderlingEntity;
import net.mitavo.entity.WebShotEntity;
import net.mitavo.network.ChainPacket;
import net.mitavo.network.FxPacket;
import net.mitavo.network.ModNetwork;
import net.mitavo.network.WebLinePacket;
import net.mitavo.world.WebManager;

import org.joml.Vector3f;

public class SymbioteAbilities {

    // slots: 0 = primary, 1 = secondary, 2 = ULTIMATE (V), 3 = FOURTH move (R)
    public static final int PRIMARY = 0;
    public static final int SECONDARY = 1;
    /**
     * ULTIMATE also serves as the stop key for an active possession, and use() checks for that
     * before any level gate.
     */
    public static final int ULTIMATE = 2;
    public static final int FOURTH = 3;

    // NEVER affect allies: tamed pets, villagers, other players
    public static boolean isFriend(Entity e) {
        // Any player counts as a friend, so the area filters here never damage other players; the
        // caster is excluded separately by the e != sp checks.
        if (e instanceof Player) return true;
        // A TamableAnimal passes only when t.m_21824_() is true; otherwise the check falls through
        // to the villager test.
        if (e instanceof TamableAnimal t && t.m_21824_()) return true;
        return e instanceof AbstractVillager; // villagers + wandering traders
    }

    /**
     * Entry point for one key press, where mode is one of the slot constants. Any value other than
     * ULTIMATE and FOURTH is handled as a regular move, and only SECONDARY with level 3 or more
     * selects the alternate, so an unknown mode behaves like PRIMARY.
     */
    public static void use(ServerPlayer sp, int mode) {
        SymbioteData d = SymbioteData.get(sp);
        // Unbonded players, and those for whom sp.m_5833_() is true, get nothing, not even a
        // message.
        if (!d.isBonded() || sp.m_5833_()) return;
        // While reject ticks remain, every slot is refused, including stopping a possession,
        // because this check comes before the V handling.
        if (d.getRejectTicks() > 0) {
            sp.m_5661_(Component.m_237113_("§cThe symbiote is panicking and won't listen to you!"), true);
            return;
        }
        // now is a game-time tick count. Every cooldown is stored as the tick at which it ends, so
        // a deadline of now + 20 expires one second later, matching the divide-by-20 seconds
        // display in useUltimate.
        long now = sp.m_9236_().m_46467_();

        // V stops an active possession
        if (mode == ULTIMATE && Possession.isPossessing(sp)) {
            Possession.stop(sp);
            return;
        }
        // ULTIMATE is hero-only (unlocks at 4)
        if (mode == ULTIMATE) {
            useUltimate(sp, d, now);
            return;
        }
        // FOURTH move (R) unlocks at 2, own cooldown independent of the other moves
        if (mode == FOURTH) {
            if (d.getLevel() < 2) {
                sp.m_5661_(Component.m_237113_("§7The fourth move (R) unlocks at level 2."), true);
                return;
            }
            // FOURTH keeps its own deadline in the tag under cd4Until, so it neither waits for nor
            // extends the shared move cooldown.
            if (now < d.tag().m_128454_("cd4Until")) return;
            int cd4 = FourthMoves.use(sp, d);
            // A zero or negative result means no cooldown is set and nothing is synced, so the
            // player can press again at once.
            if (cd4 > 0) {
                d.tag().m_128356_("cd4Until", now + cd4);
                SymbioteLogic.sync(sp);
            }
            return;
        }
        boolean secondary = mode == SECONDARY;
        // PRIMARY and SECONDARY share one deadline, so firing either one blocks both until it
        // passes.
        if (now < d.getCooldownUntil()) return;
        int lvl = d.getLevel();
        // Below level 3 the secondary key fires the same primary move as slot 0.
        boolean alt = secondary && lvl >= 3; // L3+ unlocks the alternate move on 2nd slot
        // This switch expression has no default, so a new SymbioteType constant will fail to
        // compile here until it gets a case.
        int cooldown = switch (d.getType()) {
            case WEAVER -> alt ? webZip(sp) : shootWeb(sp, lvl);
            case RAVAGER -> alt ? Pounce.start(sp, lvl) : crystalSpikes(sp, lvl);
            case STELLAR -> alt ? solarDash(sp) : energyBlast(sp, lvl);
            case MYSTIC -> alt ? portal(sp) : magicChains(sp, lvl);
        };
        // Moves such as webZip and portal return 0 when they abort (no block to grab, no room), so
        // a failed attempt costs no cooldown and the player can retry immediately.
        if (cooldown > 0) {
            d.setCooldownUntil(now + cooldown);
            SymbioteLogic.sync(sp);
        }
    }

    /**
     * Gate for the ultimate key: level 4 first, then the ult deadline, then a charge already in
     * progress. Charging starts with the bonded type only when all three pass.
     */
    private static void useUltimate(ServerPlayer sp, SymbioteData d, long now) {
        if (d.getLevel() < 4) {
            sp.m_5661_(Component.m_237113_("§7The super ability (V) unlocks at level 4 - in hero form."), true);
            return;
        }
        if (now < d.getUltUntil()) {
            // Remaining seconds use integer division, so 39 ticks left shows "1 s", and anything
            // under 20 ticks shows "0 s" while the ultimate is still blocked.
            sp.m_5661_(Component.m_237113_("§7Super ability charging... " + ((d.getUltUntil() - now) / 20) + " s"), true);
            return;
        }
        // Without this return, a second press during the channel would call UltCharge.start again.
        if (UltCharge.isCharging(sp)) return; // already channeling
        // charge first; the effect itself fires in fireUltimate()
        UltCharge.start(sp, d.getType());
    }

    /** Fires the ultimate of the bonded type and starts its cooldown. */
    public static void fireUltimate(ServerPlayer sp) {
        // The level is read when the ultimate fires, not when charging began. Level and deadline
        // are not re-checked here, because useUltimate checked them before the charge started.
        SymbioteData d = SymbioteData.get(sp);
        int lvl = d.getLevel();
        int cd = switch (d.getType()) {
            // runeTrap's result only signals success here: any positive value maps to a fixed
            // 900-tick (45 s) cooldown, and a failure leaves the ultimate ready.
            case MYSTIC -> FourthMoves.runeTrap(sp, lvl, true) > 0 ? 900 : 0;
            case STELLAR -> missileBarrage(sp, lvl);
            case RAVAGER -> possess(sp, lvl);
            case WEAVER -> WeaverMoves.cocoons(sp, lvl);
        };
        // A 0 result, such as possess finding no target, leaves the old deadline in place so the
        // player can try again at once. Sync runs either way.
        if (cd > 0) d.setUltUntil(sp.m_9236_().m_46467_() + cd);
        SymbioteLogic.sync(sp);
    }

    // spiders that fight for the player
    private static int spiderSwarm(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        int n = lvl >= 5 ? 8 : 6;
        for (int i = 0; i < n; i++) {
            SpiderlingEntity s = ModEntities.SPIDERLING.get().m_20615_(level);
            if (s == null) continue;
            double a = i * Math.PI * 2 / n;
            s.m_7678_(sp.m_20185_() + Math.cos(a) * 1.2, sp.m_20186_(), sp.m_20189_() + Math.sin(a) * 1.2, (float) Math.toDegrees(a), 0);
            s.setOwner(sp.m_20148_(), lvl);
            s.m_20334_(Math.cos(a) * 0.3, 0.35, Math.sin(a) * 0.3);
            level.m_7967_(s);
            level.m_8767_(ParticleTypes.f_123790_, s.m_20185_(), s.m_20186_() + 0.3, s.m_20189_(), 10, 0.2, 0.2, 0.2, 0.05);
        }
        level.m_8767_(SymbioteType.WEAVER.dust(1.5f), sp.m_20185_(), sp.m_20186_() + 0.5, sp.m_20189_(), 60, 1.0, 0.3, 1.0, 0.05);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12432_, SoundSource.PLAYERS, 1.5f, 1.8f);
        sp.m_5661_(Component.m_237113_("§b§lSpider swarm! §r§bThey'll hunt monsters for 15 seconds"), true);
        return 20 * 60;
    }

    // Targeted possession: aim at a creature and take control of it
    private static int possess(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        Vec3 eye = sp.m_146892_();
        Vec3 end = eye.m_82549_(sp.m_20154_().m_82490_(24.0));
        BlockHitResult block = level.m_45547_(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sp));
        // Clipping the end point to the first solid block stops the entity search there, so
        // creatures behind a wall cannot be chosen.
        if (block.m_6662_() == HitResult.Type.BLOCK) end = block.m_82450_();
        // The entity search sweeps the box spanning the ray, grown by 1 block, and accepts only a
        // Mob that Possession.canPossess allows. The last argument bounds the search to the
        // clipped ray.
        EntityHitResult hit = ProjectileUtil.m_37287_(sp, eye, end,
                new AABB(eye, end).m_82400_(1.0),
                e -> e instanceof Mob m && Possession.canPossess(m), eye.m_82557_(end));
        if (hit == null) {
            sp.m_5661_(Component.m_237113_("§7Aim at a creature to take control of it..."), true);
            return 0;
        }
        // The trail is drawn before possession starts, from one block above the player to one
        // block above the target, with particles 0.3 blocks apart.
        line(level, sp.m_20182_().m_82520_(0, 1, 0), hit.m_82443_().m_20182_().m_82520_(0, 1, 0), ParticleTypes.f_123765_, 0.3);
        Possession.start(sp, (Mob) hit.m_82443_());
        // 1200 ticks (60 s), counted from the moment the possession starts.
        return 20 * 60;
    }

    // a giant web dome - traps, slows AND damages every enemy in a large radius
    private static int webStorm(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        double r = 10 + (lvl - 4) * 4;
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, sp.m_20191_().m_82400_(r),
                e -> e != sp && e.m_6084_() && !isFriend(e) && e.m_20270_(sp) <= r);
        int enemies = 0;
        for (LivingEntity e : targets) {
            WebManager.place(level, e.m_20183_(), 6 * 50);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 4));
            e.m_6469_(sp.m_269291_().m_269075_(sp), 4 + lvl);
            line(level, sp.m_146892_(), e.m_20182_().m_82520_(0, e.m_20206_() / 2, 0), ParticleTypes.f_123790_, 0.5);
            if (e instanceof Enemy) enemies++;
        }
        // dome effect
        sphere(level, sp.m_20182_().m_82520_(0, 1, 0), r, ParticleTypes.f_123790_, 160);
        sphere(level, sp.m_20182_().m_82520_(0, 1, 0), r, SymbioteType.WEAVER.dust(1.5f), 120);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12432_, SoundSource.PLAYERS, 1.5f, 0.6f);
        sp.m_5661_(Component.m_237113_("§b§lGiant web! §r§b" + targets.size() + " trapped"), true);
        if (enemies > 0) SymbioteLogic.progress(sp, QuestType.WEB_MOBS, enemies);
        return 20 * 60;
    }

    // Ultimate: fires homing energy missiles at several enemies
    private static int missileBarrage(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        // The radius grows 6 blocks per level above 4: 16 at level 4 and 22 at level 5.
        double r = 16 + (lvl - 4) * 6;
        // The box query covers a cube, and the distance test trims its corners so only targets
        // within r are kept.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, sp.m_20191_().m_82400_(r),
                e -> e != sp && e.m_6084_() && !isFriend(e) && e.m_20270_(sp) <= r);
        // Nearest first, so when there are more candidates than missiles, the closest ones get
        // locked.
        targets.sort(Comparator.comparingDouble(e -> e.m_20280_(sp)));
        // Missiles are capped at 8, or 14 from level 5. With 20 candidates at level 4, the 8
        // nearest each get one missile.
        int n = Math.min(targets.size(), lvl >= 5 ? 14 : 8);
        // The third argument grows by 3 per missile (0, 3, 6, ...), and the fourth is 8 + 2 per
        // level, which is 16 at level 4.
        for (int i = 0; i < n; i++) Missiles.launch(sp, targets.get(i), i * 3, 8 + lvl * 2);
        if (n == 0) Missiles.launch(sp, null, 0, 0); // no targets: a lone visual missile
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11932_, SoundSource.PLAYERS, 2.0f, 0.6f);
        sp.m_5661_(Component.m_237113_("§6§lMissile barrage! §r§6" + n + " targets locked"), true);
        // 900 ticks, 45 s.
        return 20 * 45;
    }

    // ----- MYSTIC -----
    private static final DustParticleOptions RUNE = new DustParticleOptions(new Vector3f(0.75f, 0.45f, 1.0f), 1.0f);
    private static final DustParticleOptions GOLD = new DustParticleOptions(new Vector3f(1.0f, 0.8f, 0.3f), 0.8f);

    /**
     * MYSTIC primary: picks the first living entity along a 24-block look ray and tells nearby
     * clients to draw a chain to it. It then binds the target, or only briefly slows it if it is a
     * friend. A miss still shows a chain and costs a short cooldown.
     */
    private static int magicChains(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        Vec3 eye = sp.m_146892_();
        Vec3 end = eye.m_82549_(sp.m_20154_().m_82490_(24.0));
        BlockHitResult block = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sp));
        if (block.m_6662_() == HitResult.Type.BLOCK) end = block.m_82450_();
        EntityHitResult hit = ProjectileUtil.m_37287_(sp, eye, end, new AABB(eye, end).m_82400_(1.0),
                e -> e instanceof LivingEntity && e != sp && !e.m_5833_() && e.m_6087_(),
                eye.m_82557_(end));
        Vec3 start = eye.m_82549_(sp.m_20154_().m_82490_(0.6)).m_82520_(0, -0.2, 0); // chain origin = orb, held low

        if (hit == null) {
            // miss: just the visual chain out to max range
            sendChain(sp, -1, end, 8);
            level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 0.8f, 1.4f);
            // Even a miss costs 10 ticks, which throttles repeated casts into empty air.
            return 10;
        }
        LivingEntity t = (LivingEntity) hit.m_82443_();
        // Chain life is 30 ticks for friends, and 50 + 12 per level for others: 98 at level 4 and
        // 110 at level 5, the same as the root duration below.
        int dur = isFriend(t) ? 30 : 50 + lvl * 12;
        sendChain(sp, t.m_19879_(), t.m_20182_(), dur); // client follows the mob for its duration
        Vec3 tp = t.m_20182_().m_82520_(0, t.m_20206_() / 2, 0);

        // visual: glowing chain - straight from orb to the mob
        line(level, start, tp, RUNE, 0.3);
        line(level, start, tp, GOLD, 0.6);
        // magic circle around the mob
        for (int i = 0; i < 24; i++) {
            double a = i * Math.PI * 2 / 24;
            for (int h = 0; h < 3; h++) {
                level.m_8767_(h == 1 ? GOLD : RUNE,
                        t.m_20185_() + Math.cos(a) * t.m_20205_(), t.m_20186_() + 0.3 + h * t.m_20206_() / 3.0F,
                        t.m_20189_() + Math.sin(a) * t.m_20205_(), 1, 0, 0, 0, 0);
            }
        }

        if (!isFriend(t)) {
            // Damage is 2 + level, 6 at level 4.
            t.m_6469_(sp.m_269291_().m_269104_(sp, sp), 2 + lvl);
            t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 50 + lvl * 12, 10)); // full root
            // Lasts 60 + 10 per level ticks (100 at level 4) at amplifier 1.
            t.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60 + lvl * 10, 1));
            // Math.min keeps any downward speed but drops upward speed, so a mob in mid-air still
            // falls.
            t.m_20334_(0, Math.min(0, t.m_20184_().f_82480_), 0); // held to the ground
            if (t instanceof Enemy) {
                // Quest progress counts only Enemy instances, one per cast.
                SymbioteLogic.progress(sp, QuestType.CHAIN_MOBS, 1);
            }
        } else {
            t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1)); // friendly leash: slows briefly
        }
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.0f, 0.8f);
        level.m_5594_(null, t.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.5f, 0.7f);
        // The cooldown halves at level 5, from 30 ticks to 15.
        return lvl >= 5 ? 15 : 30;
    }

    /**
     * Builds one ChainPacket with the caster id, target id (or -1), end point and lifetime, and
     * sends it separately to each nearby player in the caster's level.
     */
    private static void sendChain(ServerPlayer sp, int target, Vec3 end, int life) {
        ChainPacket pkt = new ChainPacket(
                sp.m_19879_(), target, end.f_82479_, end.f_82480_, end.f_82481_, life);
        // to every player within 96 blocks - including the caster
        for (ServerPlayer o : sp.m_284548_().m_6907_()) {
            // Comparing against 96 * 96 = 9216 keeps the test in squared distance. The caster's
            // own distance is 0, so the caster always receives the packet.
            if (o.m_20280_(sp) < 96.0 * 96.0) {
                ModNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> o), pkt);
            }
        }
    }

    // Alternate: jump through a portal to a destination seen up to 32 blocks away
    private static int portal(ServerPlayer sp) {
        // MYSTIC alternate: opens a portal through MysticPortals, with the entrance 2 blocks ahead
        // of the player and the exit at a clear spot near where a 32-block look ray lands. It
        // returns 0, with no cooldown, when no clear spot is found.
        ServerLevel level = sp.m_284548_();
        Vec3 eye = sp.m_146892_();
        Vec3 look = sp.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(32.0));
        BlockHitResult block = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sp));
        // On a block hit, the point is pushed 0.6 blocks out from the struck face, so aiming at a
        // wall puts the exit in front of it rather than inside it. On a miss, the full 32-block
        // end point is used.
        Vec3 dest = block.m_6662_() == HitResult.Type.BLOCK
                ? block.m_82450_().m_82549_(Vec3.m_82528_(block.m_82434_().m_122436_()).m_82490_(0.6))
                : end;
        // find a safe spot near the destination (1 block down to 3 up), else abort
        Vec3 safe = null;
        // Tries whole-block heights from one below to three above the floored destination y,
        // lowest first, and keeps the first one the level accepts for the player's box moved
        // there. For example, dest.y = 64.7 tests 63, 64, 65, 66 and 67.
        for (int dy = -1; dy <= 3 && safe == null; dy++) {
            Vec3 c = new Vec3(dest.f_82479_, Math.floor(dest.f_82480_) + dy, dest.f_82481_);
            if (level.m_45756_(sp, sp.m_6972_(sp.m_20089_()).m_20393_(c))) safe = c;
        }
        if (safe == null) {
            sp.m_5661_(Component.m_237113_("§7No room to open a portal there..."), true);
            return 0;
        }
        // portal plane: faces you, in front
        Vec3 n = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Looking straight up or down leaves almost no horizontal part, so a direction built from
        // sp.m_146908_() replaces it instead of normalising a near-zero vector.
        n = n.m_82556_() < 1.0E-4 ? Vec3.m_82498_(0, sp.m_146908_()) : n.m_82541_();
        // The entrance sits 2 blocks along n and 1 block up. The exit is raised by 1 as well, and
        // n is passed on so the portal faces the caster.
        Vec3 entrance = sp.m_20182_().m_82549_(n.m_82490_(2.0)).m_82520_(0, 1, 0);
        MysticPortals.open(sp, entrance, safe.m_82520_(0, 1, 0), n);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_144050_, SoundSource.PLAYERS, 1.2f, 0.6f);
        sp.m_5661_(Component.m_237113_("§d§lPortal opened! §r§dWalk into it to pass through (10 seconds)"), true);
        // 120 ticks, 6 s.
        return 120;
    }

    private static void portalRing(ServerLevel level, Vec3 c, Vec3 look) {
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0));
        if (right.m_82556_() < 1.0E-4) right = new Vec3(1, 0, 0);
        right = right.m_82541_();
        Vec3 up = right.m_82537_(look).m_82541_();
        for (int i = 0; i < 40; i++) {
            double a = i * Math.PI * 2 / 40;
            Vec3 p = c.m_82549_(right.m_82490_(Math.cos(a) * 1.3)).m_82549_(up.m_82490_(Math.sin(a) * 1.3));
            level.m_8767_(GOLD, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
            level.m_8767_(RUNE, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.05, 0.05, 0.05, 0);
        }
        level.m_8767_(ParticleTypes.f_123760_, c.f_82479_, c.f_82480_, c.f_82481_, 40, 0.5, 0.5, 0.5, 0.5);
    }

    // freezes all enemies in the area for 10 seconds
    private static int timeStop(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        double r = 14 + (lvl - 4) * 4;
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, sp.m_20191_().m_82400_(r),
                e -> e != sp && e.m_6084_() && !isFriend(e) && e.m_20270_(sp) <= r);
        for (LivingEntity e : targets) {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 6)); // near-freeze
            e.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200, 2));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 2));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0));
            e.m_20256_(Vec3.f_82478_);
            e.f_19864_ = true;
        }
        sphere(level, sp.m_20182_().m_82520_(0, 1, 0), r, RUNE, 220);
        sphere(level, sp.m_20182_().m_82520_(0, 1, 0), r * 0.5, GOLD, 120);
        level.m_8767_(ParticleTypes.f_123809_, sp.m_20185_(), sp.m_20186_() + 1.5, sp.m_20189_(), 200, 2, 1, 2, 1.0);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 2.0f, 0.5f);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 2.0f, 0.5f);
        sp.m_5661_(Component.m_237113_("§d§lTime stops! §r§d" + targets.size() + " enemies frozen"), true);
        return 20 * 60;
    }

    private static void sphere(ServerLevel level, Vec3 c, double r, ParticleOptions p, int count) {
        RandomSource rand = level.f_46441_;
        for (int i = 0; i < count; i++) {
            double u = rand.m_188500_() * 2 - 1, a = rand.m_188500_() * Math.PI * 2, s = Math.sqrt(1 - u * u);
            level.m_8767_(p, c.f_82479_ + Math.cos(a) * s * r, c.f_82480_ + u * r * 0.6 + r * 0.3, c.f_82481_ + Math.sin(a) * s * r, 1, 0, 0, 0, 0);
        }
    }

    private static int shootWeb(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        // Level 5 fires three shots, with the second angle offset by -6, 0 and +6. Lower levels
        // fire a single shot.
        float[] spreads = lvl >= 5 ? new float[]{-6, 0, 6} : new float[]{0};
        for (float s : spreads) {
            WebShotEntity web = new WebShotEntity(level, sp, lvl);
            // The fifth argument grows 0.2 per level (3.0 at level 4, 3.2 at level 5); the last
            // one is fixed at 0.5.
            web.m_37251_(sp, sp.m_146909_(), sp.m_146908_() + s, 0, 2.2f + lvl * 0.2f, 0.5f);
            level.m_7967_(web);
        }
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11847_, SoundSource.PLAYERS, 0.8f, 1.8f);
        // 8 ticks at level 5, 14 below.
        return lvl >= 5 ? 8 : 14;
    }

    private static int webZip(ServerPlayer sp) {
        ServerLevel level = sp.m_284548_();
        Vec3 eye = sp.m_146892_();
        // The zip needs a solid block within 45 blocks along the look; the trace ignores fluids.
        Vec3 end = eye.m_82549_(sp.m_20154_().m_82490_(45.0));
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sp));
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            sp.m_5661_(Component.m_237113_("§7Nothing to grab onto..."), true);
            return 0;
        }
        Vec3 anchor = hit.m_82450_();
        // fixed anchor point on the block, not an entity
        ModNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                new WebLinePacket(sp.m_19879_(), anchor.f_82479_, anchor.f_82480_, anchor.f_82481_, 40));
        sp.f_19789_ = 0; // zipping shouldn't trigger fall damage
        level.m_8767_(ParticleTypes.f_123790_, anchor.f_82479_, anchor.f_82480_, anchor.f_82481_, 25, 0.25, 0.25, 0.25, 0.05);
        level.m_8767_(SymbioteType.WEAVER.dust(1.0f), anchor.f_82479_, anchor.f_82480_, anchor.f_82481_, 10, 0.2, 0.2, 0.2, 0.02);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11941_, SoundSource.PLAYERS, 1.0f, 1.5f);
        level.m_5594_(null, BlockPos.m_274446_(anchor), SoundEvents.f_12392_, SoundSource.PLAYERS, 0.8f, 1.6f);
        // Quest progress is counted only for successful zips, since a miss returns before reaching
        // this line.
        SymbioteLogic.progress(sp, QuestType.WEB_ZIP, 1);
        // A 25-tick cooldown, reached only when an anchor was found.
        return 25;
    }

    private static int crystalSpikes(ServerPlayer sp, int lvl) {
        // a wave along the flat look direction; at L5 two more slightly angled ones
        Vec3 look = sp.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Looking straight up or down leaves almost no horizontal part, so the direction built
        // from sp.m_146908_() is used instead.
        if (flat.m_82556_() < 1.0E-4) flat = Vec3.m_82498_(0, sp.m_146908_());
        flat = flat.m_82541_();
        // Length is 10 + 2 per level and damage is 4 + 1.5 per level: 18 and 10.0 at level 4, 20
        // and 11.5 at level 5.
        int length = 10 + lvl * 2;
        float dmg = 4 + lvl * 1.5f;
        CrystalWaves.start(sp, flat, length, dmg);
        if (lvl >= 5) {
            // The side waves are rotated by plus and minus 0.35, each 2 shorter and at 80% damage:
            // 18 long with 9.2 damage at level 5.
            CrystalWaves.start(sp, flat.m_82524_(0.35f), length - 2, dmg * 0.8f);
            CrystalWaves.start(sp, flat.m_82524_(-0.35f), length - 2, dmg * 0.8f);
        }
        sp.m_284548_().m_5594_(null, sp.m_20183_(), SoundEvents.f_144242_, SoundSource.PLAYERS, 1.5f, 0.6f);
        sp.m_21011_(InteractionHand.MAIN_HAND, true);
        // 40 ticks at level 5, 60 below.
        return lvl >= 5 ? 40 : 60;
    }

    /** RAVAGER: a tentacle lash that hits everything within 6 blocks in front. */
    private static int tendrilLash(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        Vec3 look = new Vec3(sp.m_20154_().f_82479_, 0, sp.m_20154_().f_82481_).m_82541_();
        // the tentacle visual is sent to the clients
        FxPacket.send(level, sp.m_20182_(), new FxPacket(
                FxPacket.LASH, sp.m_19879_(), -1, look.f_82479_, 0, look.f_82481_, 14));
        int enemies = 0;
        for (LivingEntity e : level.m_6443_(LivingEntity.class, sp.m_20191_().m_82400_(6),
                e -> e != sp && e.m_6084_() && !isFriend(e))) {
            Vec3 d = e.m_20182_().m_82546_(sp.m_20182_());
            Vec3 flat = new Vec3(d.f_82479_, 0, d.f_82481_);
            if (flat.m_82553_() > 6 || flat.m_82541_().m_82526_(look) < 0.2) continue; // not in the line in front
            e.m_6469_(sp.m_269291_().m_269075_(sp), 6.0f + lvl * 1.5f);
            // fling away from you and upward
            Vec3 push = flat.m_82541_().m_82490_(1.3);
            e.m_20334_(push.f_82479_, 0.55, push.f_82481_);
            e.f_19864_ = true;
            if (e instanceof Enemy) enemies++;
        }
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_215778_, SoundSource.PLAYERS, 1.2f, 0.8f);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.5f, 0.6f);
        if (enemies > 0) SymbioteLogic.progress(sp, QuestType.PULL_MOBS, enemies);
        return 35;
    }

    /** RAVAGER: a burst teleport along the look direction. */
    private static int shadowStep(ServerPlayer sp) {
        ServerLevel level = sp.m_284548_();
        Vec3 eye = sp.m_146892_();
        Vec3 look = sp.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(12.0)); // up to 12 blocks
        BlockHitResult block = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sp));
        Vec3 dest = block.m_6662_() == HitResult.Type.BLOCK
                ? block.m_82450_().m_82546_(look.m_82490_(0.8)) : end; // stop in front of the obstacle
        Vec3 safe = findSafe(level, sp, dest.m_82492_(0, 1.2, 0)); // search upward from just below the target
        if (safe == null) {
            sp.m_5661_(Component.m_237113_("§7No room to jump there..."), true);
            return 0;
        }
        level.m_8767_(ParticleTypes.f_123765_, sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(), 25, 0.3, 0.6, 0.3, 0.05);
        level.m_8767_(SymbioteType.RAVAGER.dust(1.5f), sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(), 25, 0.3, 0.6, 0.3, 0.02);
        // afterimage trail between the points
        line(level, sp.m_20182_().m_82520_(0, 1, 0), safe.m_82520_(0, 1, 0), SymbioteType.RAVAGER.dust(0.8f), 0.5);
        sp.m_6021_(safe.f_82479_, safe.f_82480_, safe.f_82481_);
        sp.f_19789_ = 0;
        level.m_8767_(SymbioteType.RAVAGER.dust(1.5f), safe.f_82479_, safe.f_82480_ + 1, safe.f_82481_, 30, 0.3, 0.6, 0.3, 0.02);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 0.8f, 0.7f);
        SymbioteLogic.progress(sp, QuestType.PULL_MOBS, 1);
        return 30;
    }

    private static Vec3 findSafe(ServerLevel level, ServerPlayer sp, Vec3 dest) {
        for (int dy = 0; dy <= 3; dy++) {
            Vec3 c = new Vec3(dest.f_82479_, Math.floor(dest.f_82480_) + dy, dest.f_82481_);
            if (level.m_45756_(sp, sp.m_6972_(sp.m_20089_()).m_20393_(c))) {
                return c;
            }
        }
        return null;
    }

    /** RAVAGER: crystal storm - heavy AoE, knockback, shockwaves in every direction. */
    private static int crystalStorm(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        double r = 8 + (lvl - 4) * 3;
        BlockParticleOption shard = new BlockParticleOption(
                ParticleTypes.f_123794_, Blocks.f_50568_.m_49966_());
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, sp.m_20191_().m_82400_(r),
                e -> e != sp && e.m_6084_() && !isFriend(e) && e.m_20270_(sp) <= r);
        for (LivingEntity e : targets) {
            e.m_6469_(sp.m_269291_().m_269075_(sp), 8 + lvl * 2);
            e.m_147240_(1.2, sp.m_20185_() - e.m_20185_(), sp.m_20189_() - e.m_20189_());
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2));
            level.m_8767_(shard, e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_(), 40, 0.3, 0.5, 0.3, 0.2);
            // brief ray from the Ravager to the mob
            line(level, sp.m_20182_().m_82520_(0, 1, 0), e.m_20182_().m_82520_(0, 0.5, 0), SymbioteType.RAVAGER.dust(1.2f), 0.4);
        }
        // 12 weak shockwaves all around
        for (int i = 0; i < 12; i++) {
            double a = i * Math.PI * 2 / 12;
            CrystalWaves.start(sp, new Vec3(Math.cos(a), 0, Math.sin(a)), (int) r - 1, 3 + lvl);
        }
        // shockwave ring + spray
        for (int i = 0; i < 36; i++) {
            double a = i * Math.PI * 2 / 36;
            level.m_8767_(shard, sp.m_20185_(), sp.m_20186_() + 0.3, sp.m_20189_(), 0, Math.cos(a), 0.4, Math.sin(a), 0.9);
            level.m_8767_(ParticleTypes.f_123810_, sp.m_20185_(), sp.m_20186_() + 0.5, sp.m_20189_(), 0, Math.cos(a), 0.2, Math.sin(a), 0.5);
        }
        sphere(level, sp.m_20182_().m_82520_(0, 1, 0), r, SymbioteType.RAVAGER.dust(1.5f), 160);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_144242_, SoundSource.PLAYERS, 2.0f, 0.6f);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.5f, 0.7f);
        sp.m_5661_(Component.m_237113_("§9§lCrystal storm! §r§9" + targets.size() + " hit"), true);
        return 20 * 45;
    }

    /** STELLAR primary: an energy blast that hits the first target in line and everything around the impact. */
    private static int energyBlast(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        Vec3 eye = sp.m_146892_();
        // A 32-block ray, cut short at the first solid block on the next lines.
        Vec3 end = eye.m_82549_(sp.m_20154_().m_82490_(32.0));
        BlockHitResult block = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sp));
        if (block.m_6662_() == HitResult.Type.BLOCK) end = block.m_82450_();
        // impact point: first living entity along the line, else the block / max range
        EntityHitResult hit = ProjectileUtil.m_37287_(sp, eye, end, new AABB(eye, end).m_82400_(1.0),
                e -> e instanceof LivingEntity && e != sp && !e.m_5833_() && e.m_6087_(),
                eye.m_82557_(end));
        // The impact point moves to where the ray meets the first living target. Otherwise it
        // stays at the block hit or the full 32-block end.
        if (hit != null) end = hit.m_82450_();

        // hurt and push back every enemy within 1.8 blocks of the impact point
        for (LivingEntity t : level.m_6443_(LivingEntity.class,
                new AABB(end, end).m_82400_(1.8), e -> e != sp && e.m_6084_() && !isFriend(e))) {
            // Damage is 5 + 1.5 per level: 11 at level 4 and 12.5 at level 5.
            t.m_6469_(sp.m_269291_().m_269104_(sp, sp), 5.0f + lvl * 1.5f);
            // The push points away from the caster, not away from the impact. Its horizontal parts
            // come from a 1.2-long vector and the vertical part is a fixed 0.4, added to the
            // current motion.
            Vec3 push = t.m_20182_().m_82546_(sp.m_20182_()).m_82541_().m_82490_(1.2);
            t.m_20256_(t.m_20184_().m_82520_(push.f_82479_, 0.4, push.f_82481_));
            t.f_19864_ = true;
            // Progress is added once per Enemy in the splash, so one blast into a crowd can count
            // several.
            if (t instanceof Enemy) SymbioteLogic.progress(sp, QuestType.BEAM_MOBS, 1);
        }

        // visual: from eye, near your right hand - two layers: solid white core + flame
        Vec3 look = sp.m_20154_();
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 start = eye.m_82549_(look.m_82490_(0.7)).m_82549_(right.m_82490_(0.35)).m_82520_(0, -0.35, 0);
        DustParticleOptions core = new DustParticleOptions(new Vector3f(0.8f, 0.95f, 1.0f), 1.6f); // almost white
        line(level, start, end, core, 0.25);
        line(level, start, end, ParticleTypes.f_175830_, 0.6);
        level.m_8767_(ParticleTypes.f_123747_, end.f_82479_, end.f_82480_, end.f_82481_, 1, 0, 0, 0, 0);
        level.m_8767_(ParticleTypes.f_123813_, end.f_82479_, end.f_82480_, end.f_82481_, 1, 0, 0, 0, 0);
        level.m_8767_(ParticleTypes.f_175830_, end.f_82479_, end.f_82480_, end.f_82481_, 30, 0.4, 0.4, 0.4, 0.6);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 1.0f, 2.0f);
        level.m_5594_(null, BlockPos.m_274446_(end), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6f, 1.8f);
        return lvl >= 5 ? 12 : 22; // short cooldown - a burst, not a stream
    }

    /** STELLAR alternate: a burst of speed in the look direction. */
    private static int solarDash(ServerPlayer sp) {
        ServerLevel level = sp.m_284548_();
        // Unlike the knockback in energyBlast, which adds to existing motion, this passes only the
        // scaled look vector. The dash therefore ignores prior momentum and follows the vertical
        // look too.
        sp.m_20256_(sp.m_20154_().m_82490_(2.4));
        sp.f_19864_ = true;
        // Cleared for the same reason as in webZip, so the dash's landing does not count as a long
        // fall.
        sp.f_19789_ = 0;
        level.m_8767_(ParticleTypes.f_123744_, sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(), 40, 0.4, 0.6, 0.4, 0.05);
        level.m_8767_(SymbioteType.STELLAR.dust(2.0f), sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(), 30, 0.5, 0.8, 0.5, 0.05);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11932_, SoundSource.PLAYERS, 1.0f, 0.8f);
        // 40 ticks, 2 s.
        return 40;
    }

    /**
     * Places one particle every step blocks from a toward b, starting at a and stopping before b.
     * For example, a 3-block segment with step 0.5 gives 6 particles at 0, 0.5, ... 2.5. If a
     * equals b nothing is drawn, and step must be positive for the loop to end.
     */
    private static void line(ServerLevel level, Vec3 a, Vec3 b, ParticleOptions p, double step) {
        Vec3 d = b.m_82546_(a);
        double len = d.m_82553_();
        Vec3 n = d.m_82541_();
        for (double t = 0; t < len; t += step) {
            Vec3 q = a.m_82549_(n.m_82490_(t));
            level.m_8767_(p, q.f_82479_, q.f_82480_, q.f_82481_, 1, 0, 0, 0, 0);
        }
    }
}
