/*
 * Runs arcane missiles on the server. launch queues a Missile in the shared static MISSILES list,
 * and the END phase of each server tick advances every queued missile. A missile first waits out
 * its delay, then flies on its outward velocity and steers toward its target once its age passes
 * 4. It explodes on a target hit, after age 60, or on a block that fails m_60795_; with no usable
 * target it is dropped after age 12. Every removal goes through the iterator, so the list can
 * shrink during the loop.
 */
package net.mitavo.symbiote;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Arcane missiles: they fly out to the side, home onto their target after a few ticks
 *  and explode on impact. Without a living target they fizzle out. */
@Mod.EventBusSubscriber(modid = "mitavo")
public class Missiles {

    /**
     * Per-missile state: targetId is -1 when there is no target, and age counts only the ticks
     * after the delay has run out.
     */
    private static class Missile {
        final UUID owner; final ResourceKey<Level> dim; final int targetId;
        final float damage; int delay; Vec3 pos; Vec3 vel; int age = 0;
        Missile(ServerPlayer sp, LivingEntity target, int delay, float damage) {
            this.owner = sp.m_20148_(); this.dim = sp.m_9236_().m_46472_();
            this.targetId = target == null ? -1 : target.m_19879_();
            this.delay = delay; this.damage = damage;
            // Integer division groups delays in threes: delays 0-2 give +0.5, 3-5 give -0.5 and
            // 6-8 give +0.5 again, so a staggered volley alternates sides.
            double side = (delay / 3) % 2 == 0 ? 0.5 : -0.5; // fly out to the side first
            Vec3 right = sp.m_20154_().m_82537_(new Vec3(0, 1, 0)).m_82541_();
            this.pos = sp.m_20182_().m_82520_(0, 1.7, 0).m_82549_(right.m_82490_(side));
            // The start velocity rises 0.9 and moves sideways by side*0.4 along right, for example
            // 0.2 of right when side is 0.5.
            this.vel = new Vec3(right.f_82479_ * side * 0.4, 0.9, right.f_82481_ * side * 0.4);
        }
    }
    private static final List<Missile> MISSILES = new ArrayList<>();

    /**
     * Only queues the missile; nothing moves until the next tick end, and the delay is counted
     * down there first.
     */
    public static void launch(ServerPlayer sp, LivingEntity target, int delay, float damage) {
        MISSILES.add(new Missile(sp, target, delay, damage));
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || MISSILES.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        Iterator<Missile> it = MISSILES.iterator();
        while (it.hasNext()) {
            Missile m = it.next();
            ServerLevel level = server.m_129880_(m.dim);
            ServerPlayer sp = server.m_6846_().m_11259_(m.owner);
            // Missiles whose owner or dimension is gone are dropped, which also keeps sp non-null
            // for the damage source below.
            if (level == null || sp == null) { it.remove(); continue; }
            // Delay ticks neither age nor move the missile, so every age threshold counts from the
            // real launch.
            if (m.delay > 0) { m.delay--; continue; } // staggered launch
            m.age++;

            Entity tg = (m.targetId >= 0) ? level.m_6815_(m.targetId) : null;
            // A target that is not a LivingEntity or fails m_6084_ counts as absent, so the
            // missile takes the fizzle branch.
            LivingEntity target = (tg instanceof LivingEntity le && le.m_6084_()) ? le : null;
            if (target != null && m.age > 4) {
                // homing: steer toward the target's center after a few ticks
                Vec3 want = target.m_20182_().m_82520_(0, target.m_20206_() / 2.0F, 0)
                        .m_82546_(m.pos).m_82541_().m_82490_(1.4);
                // Keeping 60% of the old velocity and adding 40% of a 1.4-length pull settles at v
                // = 0.6v + 0.56, which is 1.4 per tick, so the missile curves in over several
                // ticks.
                m.vel = m.vel.m_82490_(0.6).m_82549_(want.m_82490_(0.4));
            } else if (target == null && m.age > 12) {
                // no living target: the missile fizzles out
                level.m_8767_(ParticleTypes.f_123815_, m.pos.f_82479_, m.pos.f_82480_, m.pos.f_82481_, 30, 0.2, 0.2, 0.2, 0.2);
                it.remove(); continue;
            }

            // Without a target, the missile still flies its outward arc for ages 1-12 before it is
            // removed.
            Vec3 next = m.pos.m_82549_(m.vel);
            // missile trail
            for (double s = 0; s < 1D; s += 0.25) {
                // s takes the values 0, 0.25, 0.5 and 0.75, which puts four trail points between
                // pos and next.
                Vec3 q = m.pos.m_165921_(next, s);
                level.m_8767_(ParticleTypes.f_123744_, q.f_82479_, q.f_82480_, q.f_82481_, 1, 0, 0, 0, 0);
                level.m_8767_(ParticleTypes.f_123762_, q.f_82479_, q.f_82480_, q.f_82481_, 1, 0.02, 0.02, 0.02, 0);
            }
            m.pos = next;

            // The hit test uses the updated position against the target's box grown by 0.6.
            boolean hitTarget = target != null && target.m_20191_().m_82400_(0.6).m_82390_(m.pos);
            if (hitTarget || m.age > 60 || !level.m_8055_(BlockPos.m_274446_(m.pos)).m_60795_()) {
                // explode: damage everything within 2 blocks
                level.m_8767_(ParticleTypes.f_123813_, m.pos.f_82479_, m.pos.f_82480_, m.pos.f_82481_, 2, 0.3, 0.3, 0.3, 0.0);
                level.m_8767_(ParticleTypes.f_123815_, m.pos.f_82479_, m.pos.f_82480_, m.pos.f_82481_, 20, 0.2, 0.2, 0.2, 0.15);
                level.m_5594_(null, BlockPos.m_274446_(m.pos), SoundEvents.f_11928_,
                        SoundSource.PLAYERS, 1.5f, 0.8f);
                for (LivingEntity en : level.m_6443_(LivingEntity.class,
                        new AABB(m.pos, m.pos).m_82400_(2.0),
                        x -> x != sp && x.m_6084_() && !SymbioteAbilities.isFriend(x))) {
                    // Every entity in range takes the full damage, with no falloff. Only Enemy
                    // instances advance BEAM_MOBS, by one each.
                    en.m_6469_(sp.m_269291_().m_269036_(sp, sp), m.damage);
                    if (en instanceof Enemy) SymbioteLogic.progress(sp,
                            QuestType.BEAM_MOBS, 1);
                }
                it.remove();
            }
        }
    }
}
