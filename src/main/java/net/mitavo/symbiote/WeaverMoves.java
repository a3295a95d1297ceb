/*
 * Implements two Weaver abilities that resolve over later ticks. cocoons() slows, weakens and
 * stops every non-friendly living entity in range and queues a Cocoon that pops for damage 100
 * ticks later; webKick() ray-casts for an aimed target, flings the player at it and queues a Kick.
 * Both records hold the owner UUID and the target entity id. At each server tick end, onTick walks
 * both queues, finds the owner in the player list and the target in the owner's current level, and
 * drops a record when either is gone, when it pops or connects, or when a kick times out.
 */
package net.mitavo.symbiote;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.mitavo.network.FxPacket;

/**
 * WEAVER symbiote — two moves:
 * COCOONS: web-wrap nearby enemies in a cocoon that holds them in place
 * and pops after a few seconds.
 * WEB KICK: sling yourself straight at an enemy and kick it.
 */
@Mod.EventBusSubscriber(modid = "mitavo")
public class WeaverMoves {

    /**
     * pop is the level time at which the cocoon bursts; dmg is fixed at creation from the caster's
     * level.
     */
    private record Cocoon(UUID owner, int target, long pop, float dmg) {}

    /**
     * until is the last level time at which contact can still land the kick.
     */
    private record Kick(UUID owner, int target, long until, float dmg) {}

    /**
     * Shared by all players; the ability methods append entries, and they are removed only through
     * the iterators in onTick.
     */
    private static final List<Cocoon> COCOONS = new ArrayList<>();
    private static final List<Kick> KICKS = new ArrayList<>();

    /** Cocoon every non-friendly living entity within a radius that grows with level. */
    public static int cocoons(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        // Radius 12 at level 4 plus 4 per level, e.g. 20 at level 6; below level 4 it shrinks, to
        // 8 at level 3.
        double r = 12 + (lvl - 4) * 4;
        // The box grown by r is a coarse filter; the distance check then keeps only entities
        // within a sphere of radius r.
        var targets = level.m_6443_(LivingEntity.class, sp.m_20191_().m_82400_(r),
                e -> e != sp && e.m_6084_() && !SymbioteAbilities.isFriend(e)
                        && e.m_20270_(sp) <= r);
        if (targets.isEmpty()) {
            sp.m_5661_(Component.m_237113_("§7No enemies nearby..."), true);
            // A miss returns 0, while success returns a tick count.
            return 0;
        }
        for (var e : targets) {
            // Wrap: heavy slowness + weakness, stopped in place.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 10, false, false));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 4, false, false));
            e.m_20256_(Vec3.f_82478_);
            e.f_19864_ = true;
            // Damage is 12 plus 3 per level, e.g. 24 at level 4.
            COCOONS.add(new Cocoon(sp.m_20148_(), e.m_19879_(), level.m_46467_() + 100, 12 + lvl * 3));
            FxPacket.send(level, e.m_20182_(), new FxPacket(
                    38,
                    -1,
                    e.m_19879_(),
                    0, 0, 0, 100));
            // Quest progress counts only targets that implement Enemy, though every non-friendly
            // target is cocooned.
            if (e instanceof Enemy) SymbioteLogic.progress(sp, QuestType.WEB_MOBS, 1);
        }
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12432_, SoundSource.PLAYERS, 1.5f, 0.6f);
        sp.m_5661_(Component.m_237113_("§b§lSilk cocoons! §r§b" + targets.size() + " enemies cocooned"), true);
        // 1200 ticks, i.e. 60 s at the rate webKick's 60 marks as 3 s.
        return 1200;
    }

    /** Lunge at the aimed enemy and kick it away. */
    public static int webKick(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        var eye = sp.m_146892_();
        // The ray reaches 30 blocks along the look direction and is cut at the first solid block,
        // so entities behind walls cannot be picked.
        var end = eye.m_82549_(sp.m_20154_().m_82490_(30));
        var bh = level.m_45547_(new ClipContext(
                eye, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, sp));
        if (bh.m_6662_() == HitResult.Type.BLOCK) end = bh.m_82450_();
        // The entity search uses a box around the ray grown by 1 block, is limited to the squared
        // ray length, and skips the caster, friends and entities failing m_6087_.
        var hit = ProjectileUtil.m_37287_(sp, eye, end,
                new AABB(eye, end).m_82400_(1.0),
                e -> e instanceof LivingEntity l && e != sp && l.m_6087_() && !SymbioteAbilities.isFriend(e),
                eye.m_82557_(end));
        if (hit == null) {
            sp.m_5661_(Component.m_237113_("§7Aim at an enemy..."), true);
            return 0;
        }
        // The cast holds because the predicate above accepts only LivingEntity.
        LivingEntity t = (LivingEntity) hit.m_82443_();
        FxPacket.send(level, sp.m_20182_(), new FxPacket(
                FxPacket.WEB,
                sp.m_19879_(),
                t.m_19879_(), 0, 0, 0, 16));
        // Lunge at it…
        var dir = t.m_20182_().m_82520_(0, 0.5, 0).m_82546_(sp.m_20182_());
        // Speed is 0.8 plus 0.12 per block of distance to a point 0.5 above the target, capped at
        // 2.6, e.g. 2.0 at 10 blocks and the cap from 15 blocks on, plus 0.25 upward.
        sp.m_20256_(dir.m_82541_().m_82490_(Math.min(2.6, 0.8 + dir.m_82553_() * 0.12)).m_82520_(0, 0.25, 0));
        sp.f_19864_ = true;
        sp.f_19789_ = 0;
        // Contact must happen within 25 ticks; damage is 8 plus 2.5 per level, e.g. 18 at level 4.
        KICKS.add(new Kick(sp.m_20148_(), t.m_19879_(), level.m_46467_() + 25, 8.0f + lvl * 2.5f));
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11941_, SoundSource.PLAYERS, 1.2f, 1.4f);
        return 60; // 3 s
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || (COCOONS.isEmpty() && KICKS.isEmpty())) return;
        var server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // Cocoons: hold in place, then pop (damage + blast).
        var ic = COCOONS.iterator();
        while (ic.hasNext()) {
            var c = ic.next();
            ServerPlayer sp = server.m_6846_().m_11259_(c.owner);
            // With the owner offline the cocoon is dropped without popping, so no damage is dealt.
            if (sp == null) {
                ic.remove();
                continue;
            }
            ServerLevel level = sp.m_284548_();
            // The id is resolved in the owner's current level; a target missing there or not alive
            // drops the cocoon.
            var ent = level.m_6815_(c.target);
            if (!(ent instanceof LivingEntity e) || !e.m_6084_()) {
                ic.remove();
                continue;
            }
            // Each tick, horizontal motion is zeroed and only downward vertical motion is kept, so
            // the target can fall but cannot move sideways or rise.
            e.m_20334_(0, Math.min(0, e.m_20184_().f_82480_), 0); // hold grounded-ish
            // The hold runs first, so even the popping tick pins the target; the damage source
            // credits the owner.
            if (level.m_46467_() >= c.pop) {
                ic.remove();
                e.m_6469_(sp.m_269291_().m_269075_(sp), c.dmg);
                level.m_8767_(ParticleTypes.f_123790_, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(),
                        80, 0.5, 0.8, 0.5, 0.3);
                FxPacket.send(level, e.m_20182_(), new FxPacket(
                        39,
                        -1, -1, e.m_20185_(), e.m_20186_(), e.m_20189_(), 1));
                level.m_5594_(null, e.m_20183_(), SoundEvents.f_12639_, SoundSource.PLAYERS, 1.5f, 0.7f);
            }
        }
        // Kick dashes: strike on contact, or time out.
        var ik = KICKS.iterator();
        while (ik.hasNext()) {
            var k = ik.next();
            ServerPlayer sp = server.m_6846_().m_11259_(k.owner);
            if (sp == null) {
                ik.remove();
                continue;
            }
            ServerLevel level = sp.m_284548_();
            // Reset before the target checks, so fall distance built up during the dash is cleared
            // every pending tick, including the one where the kick expires.
            sp.f_19789_ = 0; // no fall damage through the dash
            var ent = level.m_6815_(k.target);
            if (!(ent instanceof LivingEntity t) || level.m_46467_() > k.until) {
                ik.remove();
                continue;
            }
            // Contact means within 2.2 blocks; until then the kick stays queued and the lunge
            // carries the player on its own momentum.
            if (sp.m_20270_(t) < 2.2) {
                ik.remove();
                t.m_6469_(sp.m_269291_().m_269075_(sp), k.dmg);
                // The target is flung 2.0 horizontally away from the player with vertical speed
                // 0.6; the player rebounds at -0.3 of its velocity plus 0.4 up, so 2.0 forward
                // becomes 0.6 back.
                var push = t.m_20182_().m_82546_(sp.m_20182_()).m_82541_().m_82490_(2.0);
                t.m_20334_(push.f_82479_, 0.6, push.f_82481_);
                t.f_19864_ = true;
                sp.m_20256_(sp.m_20184_().m_82490_(-0.3).m_82520_(0, 0.4, 0));
                sp.f_19864_ = true;
                FxPacket.send(level, t.m_20182_(), new FxPacket(
                        39,
                        -1, -1, t.m_20185_(), t.m_20186_(), t.m_20189_(), 1));
                level.m_5594_(null, t.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.5f, 0.7f);
                level.m_5594_(null, t.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6f, 1.6f);
            }
        }
    }
}
