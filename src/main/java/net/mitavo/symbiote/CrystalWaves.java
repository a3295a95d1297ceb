/*
 * Runs spike waves that creep along the ground. start queues a Wave for a player, and the tick
 * handler moves every queued wave one step per tick: it finds ground under the next point, spawns
 * a spike effect there, and strikes, knocks back and slows nearby living entities that are not the
 * owner and not friends. All waves share one static list, and each wave carries its last ground
 * height in lastY so that findGround can follow slopes. A wave ends when its owner or dimension is
 * gone, when its length is used up or when no ground is found, and the list is emptied when the
 * server stops.
 */
package net.mitavo.symbiote;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.mitavo.network.FxSpikePacket;
import net.mitavo.network.ModNetwork;

/** Waves of crystal spikes that travel along the ground away from a player, one step per tick. */
@Mod.EventBusSubscriber(modid = "mitavo")
public class CrystalWaves {

    /**
     * Per-wave state: origin and dir are fixed at start, step and lastY change every tick, and hit
     * holds the ids of entities already struck, so each entity is affected at most once per wave.
     */
    private static class Wave {
        final UUID owner;
        final ResourceKey<Level> dim;
        final Vec3 origin;
        final Vec3 dir;
        final int length;
        final float damage;
        final Set<Integer> hit = new HashSet<>();
        int step = 0;
        double lastY;

        Wave(ServerPlayer sp, Vec3 dir, int length, float damage) {
            this.owner = sp.m_20148_();
            this.dim = sp.m_9236_().m_46472_();
            this.origin = sp.m_20182_();
            this.dir = dir;
            this.length = length;
            this.damage = damage;
            this.lastY = sp.m_20186_();
        }
    }

    /**
     * Shared by start, onTick and onStopping; being static, it lives as long as the class rather
     * than one server instance, which is why onStopping clears it.
     */
    private static final List<Wave> WAVES = new ArrayList<>();

    public static void start(ServerPlayer sp, Vec3 dir, int length, float damage) {
        WAVES.add(new Wave(sp, dir, length, damage));
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        // Only the END phase does work, so each wave advances once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END || WAVES.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        Iterator<Wave> it = WAVES.iterator();
        while (it.hasNext()) {
            Wave w = it.next();
            ServerLevel level = server.m_129880_(w.dim);
            ServerPlayer sp = server.m_6846_().m_11259_(w.owner);
            // A wave of length n spawns n spikes and is dropped on the tick after step reaches n;
            // an offline owner or an unavailable dimension drops it at once.
            if (level == null || sp == null || w.step >= w.length) { it.remove(); continue; }

            w.step++;
            // The distance factor grows by 1.1 per step from a 1.0 offset, so step 1 gives 2.1
            // times dir, step 2 gives 3.2 and step 5 gives 6.5.
            Vec3 p = w.origin.m_82549_(w.dir.m_82490_(1.0 + w.step * 1.1));
            BlockPos base = findGround(level, p, w.lastY);
            // With no ground inside the search window, for example past a cliff or at a wall, the
            // wave stops for good.
            if (base == null) { it.remove(); continue; }
            // Carrying the found height forward lets the next search follow a slope one step at a
            // time.
            w.lastY = base.m_123342_();

            // Rank cycles with the step: steps 1, 2 and 3 give 2, 3 and 1, then the cycle repeats,
            // so spike sizes ripple; height then adds 1 when the random draw falls below 0.3.
            int rank = 1 + ((w.step % 3 == 2) ? 2 : w.step % 3);
            int height = rank + (level.f_46441_.m_188501_() < 0.3f ? 1 : 0);
            spawnSpike(level, base, p, sp, height);

            // The sound plays on even steps only, with pitch between 0.7 and 1.1.
            if (w.step % 2 == 0) {
                level.m_5594_(null, base, SoundEvents.f_144050_,
                    SoundSource.PLAYERS, 0.8f, 0.7f + level.f_46441_.m_188501_() * 0.4f);
            }

            // The hit box is 2.4 wide in x and z around the spike point and reaches from 0.5 below
            // to 2.8 above the ground block.
            AABB box = new AABB(p.f_82479_ - 1.2, base.m_123342_() - 0.5, p.f_82481_ - 1.2,
                p.f_82479_ + 1.2, base.m_123342_() + 2.8, p.f_82481_ + 1.2);
            for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
                e -> e != sp && e.m_6084_() && !SymbioteAbilities.isFriend(e))) {
                // Set.add returns false for an id that is already present, so an entity caught in
                // several successive boxes is handled only the first time.
                if (!w.hit.add(e.m_19879_())) continue;
                // A wave with zero or negative damage still applies the push and the effect below.
                if (w.damage > 0) e.m_6469_(sp.m_269291_().m_269075_(sp), w.damage);
                // The push is 0.3 times dir horizontally plus 0.75 upward.
                e.m_20256_(e.m_20184_().m_82520_(w.dir.f_82479_ * 0.3, 0.75, w.dir.f_82481_ * 0.3));
                e.f_19864_ = true;
                // The effect lasts 60 ticks at amplifier 2.
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
                // Quest progress counts one per distinct Enemy per wave, because of the hit check
                // above.
                if (e instanceof Enemy) SymbioteLogic.progress(sp, QuestType.SLAM_MOBS, 1);
            }
        }
    }

    /** Find an empty spot on top of a sturdy block within a few blocks of the wave's current altitude. */
    private static BlockPos findGround(ServerLevel level, Vec3 p, double nearY) {
        // The search runs from 2 above the wave's last height down through 7 levels, and the first
        // match from the top wins: with nearY 64.3 it checks y 66 down to 60, so a wave can climb
        // at most 2 blocks and drop at most 4 per step.
        int startY = (int) Math.floor(nearY) + 2;
        for (int y = startY; y >= startY - 6; y--) {
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, y, p.f_82481_);
            BlockState below = level.m_8055_(pos.m_7495_());
            if (level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                && below.m_60783_(level, pos.m_7495_(), Direction.UP)) {
                return pos;
            }
        }
        return null;
    }

    private static void spawnSpike(ServerLevel level, BlockPos base, Vec3 p, ServerPlayer owner, int height) {
        // With height 3, h falls between 2.65 and 3.05; the packet carries h, and the topmost
        // particles sit at base plus h.
        float h = 1.0f + height * 0.55f + level.f_46441_.m_188501_() * 0.4f;
        FxSpikePacket pkt = new FxSpikePacket(p.f_82479_, base.m_123342_(), p.f_82481_, h, level.f_46441_.m_188505_());
        // The packet goes only to players in this level and within range, while the particles
        // below go through the level.
        for (ServerPlayer o : level.m_6907_()) {
            if (o.m_20238_(p) < 6400) { // 80 blocks
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> o), pkt);
            }
        }
        // the shard flash and the spreading dust
        BlockParticleOption shard = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50568_.m_49966_());
        level.m_8767_(shard, p.f_82479_, base.m_123342_() + 0.2, p.f_82481_, 20, 0.4, 0.1, 0.4, 0.2);
        level.m_8767_(SymbioteType.RAVAGER.dust(1.4f), p.f_82479_, base.m_123342_() + 1, p.f_82481_, 8, 0.4, 0.8, 0.4, 0.02);
        level.m_8767_(ParticleTypes.f_123810_, p.f_82479_, base.m_123342_() + h, p.f_82481_, 3, 0.2, 0.2, 0.2, 0.05);
    }

    @SubscribeEvent
    public static void onStopping(ServerStoppingEvent event) {
        WAVES.clear();
    }
}
