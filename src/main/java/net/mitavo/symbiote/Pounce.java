/*
 * Drives the pounce in three stages: start launches the player and records them, a server-tick
 * handler follows each recorded player until they land or time out, and slam then hits and knocks
 * back the living entities around the landing point. State is shared through ACTIVE, keyed by
 * player UUID and holding the elapsed ticks and the level captured at launch, so a level change in
 * mid-air does not change the slam. Calling start again while a pounce is still running overwrites
 * the entry and restarts the tick count.
 */
package net.mitavo.symbiote;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.mitavo.network.FxPacket;

/**
 * Predator Pounce (Ravager): you launch forward and when you land you smash the
 * ground, damaging and throwing back everything around you.
 */
@Mod.EventBusSubscriber(modid = "mitavo")
public class Pounce {
    /** Active pounces: player -> [elapsed ticks, symbiote level]. */
    private static final Map<UUID, int[]> ACTIVE = new HashMap<>();

    /** Launches toward where you look and returns how many ticks the cooldown lasts. */
    public static int start(ServerPlayer sp, int lvl) {
        // The vertical part of the look vector is dropped before normalizing, so the launch speed
        // does not depend on the pitch.
        Vec3 look = sp.m_20154_();
        Vec3 dir = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();
        // Horizontal speed grows with level; for example, level 2 gives 1.6 + 2 * 0.15 = 1.9, with
        // a fixed 0.75 added upward.
        sp.m_20256_(dir.m_82490_(1.6 + lvl * 0.15).m_82520_(0, 0.75, 0)); // forward + upward
        sp.f_19864_ = true;
        sp.f_19789_ = 0;
        // Elapsed ticks start at 0; the level is stored so that slam can use it later.
        ACTIVE.put(sp.m_20148_(), new int[]{0, lvl});
        sp.m_284548_().m_5594_(null, sp.m_20183_(),
                SoundEvents.f_12363_, SoundSource.PLAYERS, 0.9F, 1.3F);
        sp.m_284548_().m_8767_(ParticleTypes.f_123765_,
                sp.m_20185_(), sp.m_20186_() + 0.3, sp.m_20189_(), 30, 0.4, 0.1, 0.4, 0.1);
        // The caller gets the cooldown length; the pounce itself can run for up to 61 ticks, which
        // is not tied to this value.
        return 60; // 3 s cooldown
    }

    // ====== Launch + landing ======

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        // Runs only in the END phase and skips all work when no pounce is active.
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Removal goes through the iterator, so finished or logged-out entries can be dropped
        // while looping.
        Iterator<Map.Entry<UUID, int[]>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            ServerPlayer sp = server.m_6846_().m_11259_(entry.getKey());
            if (sp == null) {
                it.remove();
                continue;
            }
            // Counts this tick before the landing test, so the first tick handled is t = 1.
            int t = ++entry.getValue()[0];
            // Cleared on every tick of the flight, which covers the whole arc until the slam.
            sp.f_19789_ = 0;
            // Trail while flying
            ServerLevel level = sp.m_284548_();
            level.m_8767_(ParticleTypes.f_123765_, sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(),
                    3, 0.3, 0.4, 0.3, 0.01);
            level.m_8767_(SymbioteType.RAVAGER.dust(1.2F),
                    sp.m_20185_(), sp.m_20186_() + 1, sp.m_20189_(), 2, 0.3, 0.4, 0.3, 0.0);
            // Landed (or timed out)
            if ((t > 4 && sp.m_20096_()) || t > 60) {
                // The t > 4 guard stops a player who is still on the ground at launch from
                // slamming at once; t > 60 forces a slam at tick 61 at the latest.
                slam(sp, entry.getValue()[1]);
                it.remove();
            }
        }
    }

    /** Ground smash: damages and throws back everything in a radius. */
    private static void slam(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        Vec3 c = sp.m_20182_();
        // Radius grows with level; for example, level 3 gives 4.5 + 0.9 = 5.4 blocks.
        double r = 4.5 + lvl * 0.3;
        int enemies = 0;
        // The box query is a coarse pre-filter; the distance test then keeps only entities within
        // r, and the player and friends are excluded.
        for (LivingEntity e : level.m_6443_(LivingEntity.class,
                sp.m_20191_().m_82400_(r), e -> e != sp && e.m_6084_()
                        && !SymbioteAbilities.isFriend(e) && e.m_20270_(sp) <= r)) {
            // Damage is 6 + 2 per level, so level 3 deals 12.
            e.m_6469_(sp.m_269291_().m_269075_(sp), 6 + lvl * 2);
            Vec3 push = e.m_20182_().m_82546_(c);
            // The push points horizontally away from the slam centre with a fixed strength of 1.1,
            // whatever the distance.
            push = new Vec3(push.f_82479_, 0, push.f_82481_).m_82541_().m_82490_(1.1);
            e.m_20334_(push.f_82479_, 0.7, push.f_82481_);
            e.f_19864_ = true;
            // Only Enemy instances count toward the quest, although every entity that was hit
            // takes damage.
            if (e instanceof Enemy) enemies++;
        }
        // Crystal cracks across the ground in 10 directions
        for (int i = 0; i < 10; i++) {
            // Angles are 36 degrees apart; for example, i = 5 gives pi, which is the negative X
            // direction.
            double a = i * Math.PI * 2 / 10;
            CrystalWaves.start(sp, new Vec3(Math.cos(a), 0, Math.sin(a)), 3, 0);
        }
        // Effect packet (type 9) centered on the slam
        FxPacket.send(level, c, new FxPacket(9, sp.m_19879_(), -1,
                c.f_82479_, c.f_82480_, c.f_82481_, 1));
        level.m_8767_(ParticleTypes.f_123765_, c.f_82479_, c.f_82480_ + 0.2, c.f_82481_,
                120, r * 0.4, 0.2, r * 0.4, 0.3);
        level.m_8767_(ParticleTypes.f_123813_, c.f_82479_, c.f_82480_ + 0.3, c.f_82481_,
                3, 1.0, 0.2, 1.0, 0.0);
        level.m_5594_(null, sp.m_20183_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 0.7F);
        level.m_5594_(null, sp.m_20183_(),
                SoundEvents.f_215778_, SoundSource.PLAYERS, 1.5F, 0.6F);
        // Progress is reported only when at least one enemy was hit.
        if (enemies > 0) SymbioteLogic.progress(sp, QuestType.PULL_MOBS, enemies);
    }
}
