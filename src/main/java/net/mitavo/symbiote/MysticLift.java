/*
 * Lifts the non-friendly living entities around the caster, holds them at a set height, then
 * drives them down and damages them. cast picks the targets and records a Lift that holds their
 * entity ids and goal heights. It also notifies clients and returns 80, or 0 when nothing
 * qualifies. On each server tick end, every Lift's counter advances. Ticks 1-39 hold the entities,
 * tick 40 pushes them down and ticks 41-47 let them fall. Tick 48 applies the damage and removes
 * the Lift.
 */
package net.mitavo.symbiote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.mitavo.network.LiftPacket;
import net.mitavo.network.ModNetwork;

/** Mystical Lift. Lifts all nearby enemies into the air, after which
 *  they fall down and take damage. */
@Mod.EventBusSubscriber(modid = "mitavo")
public class MysticLift {
    /**
     * These are tick numbers counted from 1. SLAM must be greater than HOLD, or the slam branch
     * never runs before removal.
     */
    public static final int HOLD = 40, SLAM = 48;
    private static class Lift {
        final UUID owner; final List<Integer> ids;
        /**
         * goal maps each entity id to its hold height. Every id in ids gets an entry in cast, so
         * the unboxing lookup in onTick always finds one.
         */
        final Map<Integer, Double> goal = new HashMap<>(); final float damage; int ticks = 0;
        Lift(UUID owner, List<Integer> ids, float damage) { this.owner = owner; this.ids = ids; this.damage = damage; }
    }
    private static final List<Lift> LIFTS = new ArrayList<>();

    public static int cast(ServerPlayer sp, int lvl) {
        ServerLevel level = sp.m_284548_();
        // The radius grows by one per level, so lvl 3 gives r = 10. The box is inflated by r, and
        // the m_20270_ test trims the result to r.
        double r = 7 + lvl;
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, sp.m_20191_().m_82400_(r),
                e -> e != sp && e.m_6084_() && !SymbioteAbilities.isFriend(e) && e.m_20270_(sp) <= r);
        // When nothing qualifies, no Lift is queued and no packet or sound is sent.
        if (targets.isEmpty()) { sp.m_5661_(Component.m_237113_("\u00a77No enemies nearby to lift..."), true); return 0; }
        List<Integer> ids = new ArrayList<>();
        // Damage is 6 plus 1.5 per level, so lvl 2 gives 9.0. ids is filled after this
        // constructor, which works because Lift keeps this same list.
        Lift lift = new Lift(sp.m_20148_(), ids, 6.0f + lvl * 1.5f);
        int enemies = 0;
        for (LivingEntity e : targets) {
            ids.add(e.m_19879_());
            // Each target's hold height is its m_20186_ plus 3.5 plus level.f_46441_.m_188500_().
            lift.goal.put(e.m_19879_(), e.m_20186_() + 3.5 + level.f_46441_.m_188500_());
            if (e instanceof Enemy) enemies++;
        }
        LIFTS.add(lift);
        int[] arr = ids.stream().mapToInt(Integer::intValue).toArray();
        ModNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                new LiftPacket(arr)); // let clients show the lifted entities
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 1.5f, 0.8f);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.5f, 1.2f);
        // Only Enemy instances count, and they are credited together in one call.
        if (enemies > 0) SymbioteLogic.progress(sp,
                QuestType.CHAIN_MOBS, enemies);
        return 80;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || LIFTS.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        Iterator<Lift> it = LIFTS.iterator();
        while (it.hasNext()) {
            Lift l = it.next();
            ServerPlayer sp = server.m_6846_().m_11259_(l.owner);
            // If the owner cannot be found, the Lift is dropped at once, and its entities are no
            // longer held or damaged.
            if (sp == null) { it.remove(); continue; }
            // Entity ids are looked up in the owner's level at each tick.
            ServerLevel level = sp.m_284548_();
            l.ticks++;
            for (int id : l.ids) {
                Entity raw = level.m_6815_(id);
                // Missing or failing entities are skipped on this tick but stay in ids.
                if (!(raw instanceof LivingEntity en) || !en.m_6084_()) continue;
                if (l.ticks < HOLD) {
                    // hold them in the air and spin
                    double gy = l.goal.get(id);
                    // Vertical speed is 20% of the remaining gap, so 3 below the goal gives 0.6
                    // upward, and the gap shrinks each tick. Horizontal speed is halved each tick.
                    en.m_20334_(en.m_20184_().f_82479_ * 0.5, (gy - en.m_20186_()) * 0.2, en.m_20184_().f_82481_ * 0.5);
                    en.f_19864_ = true; en.f_19789_ = 0;
                    en.m_146922_(en.m_146908_() + 6f);
                    if (l.ticks % 4 == 0) level.m_8767_(ParticleTypes.f_123809_, en.m_20185_(), en.m_20186_() + en.m_20206_() / 2, en.m_20189_(), 4, 0.4, 0.4, 0.4, 0.5);
                } else if (l.ticks == HOLD) {
                    // slam down
                    en.m_20334_(0, -3.0, 0); en.f_19864_ = true;
                } else if (l.ticks == SLAM) {
                    // Damage lands eight ticks after the downward push, and the damage source is
                    // built from the owner.
                    en.m_6469_(sp.m_269291_().m_269104_(sp, sp), l.damage);
                    Vec3 p = en.m_20182_();
                    level.m_8767_(ParticleTypes.f_123813_, p.f_82479_, p.f_82480_ + 0.2, p.f_82481_, 1, 0, 0, 0, 0);
                    level.m_8767_(SymbioteType.MYSTIC.dust(1.5f), p.f_82479_, p.f_82480_ + 0.2, p.f_82481_, 30, 0.8, 0.1, 0.8, 0.05);
                    level.m_5594_(null, en.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6f, 1.4f);
                }
            }
            // Removal comes after the entity loop, so tick SLAM is handled before the Lift is
            // dropped.
            if (l.ticks >= SLAM) it.remove();
        }
    }
}
