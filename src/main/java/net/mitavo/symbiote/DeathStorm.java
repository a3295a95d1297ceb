/*
 * Keeps two static lists driven by the server tick: storms, each expiring TICKS game ticks after
 * it starts, and the impacts those storms queue. Each tick, every live storm may spawn a lightning
 * bolt within 15 blocks of its centre, may queue an impact within 12 blocks that an FxPacket
 * announces, and thunders every 100 ticks. After that, each impact whose game time has come plays
 * particles and a sound, damages hostile mobs near it and is removed. Entries whose dimension is
 * unavailable are dropped, and both lists are cleared when the server stops.
 */
package net.mitavo.symbiote;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.mitavo.network.FxPacket;

/**
 * The Death Storm: a 3-minute (server-side) thunderstorm centered on a point.
 * Visual-only lightning strikes randomly in the area. Impacts land at random
 * points shortly after being announced and damage hostile non-player mobs
 * near the impact.
 */
@Mod.EventBusSubscriber(modid = "mitavo")
public class DeathStorm {

    /**
     * That is 3600 ticks at 20 ticks per second.
     */
    public static final int TICKS = 20 * 60 * 3; // 3 minutes

    /**
     * until and at are absolute game times of the entry's level, compared each tick with that
     * level's current time.
     */
    private record Storm(ResourceKey<Level> dim, Vec3 pos, long until) {}
    private record Impact(ResourceKey<Level> dim, Vec3 pos, long at) {}

    private static final List<Storm> STORMS = new ArrayList<>();
    private static final List<Impact> IMPACTS = new ArrayList<>();

    public static void start(ServerLevel level, Vec3 pos) {
        // Expiry is fixed when the storm starts; calling start twice stacks two independent
        // storms.
        STORMS.add(new Storm(level.m_46472_(), pos, level.m_46467_() + TICKS));
        level.m_5594_(null, BlockPos.m_274446_(pos), SoundEvents.f_12090_,
            SoundSource.WEATHER, 6.0f, 0.6f);
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (STORMS.isEmpty() && IMPACTS.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // ongoing storms
        STORMS.removeIf(s -> server.m_129880_(s.dim) == null || server.m_129880_(s.dim).m_46467_() > s.until);
        for (Storm s : STORMS) {
            ServerLevel level = server.m_129880_(s.dim);
            RandomSource r = level.f_46441_;
            // When the draw from 45 comes up 0, a bolt spawns, so over a full storm about 80 bolts
            // can be expected.
            if (r.m_188503_(45) == 0) {
                LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
                if (bolt != null) {
                    // Offsets of (r - 0.5) * 30 place bolts up to 15 blocks from the centre on x
                    // and z, with y taken from the MOTION_BLOCKING heightmap so they land on top
                    // of the terrain.
                    double x = s.pos.f_82479_ + (r.m_188500_() - 0.5) * 30;
                    double z = s.pos.f_82481_ + (r.m_188500_() - 0.5) * 30;
                    bolt.m_6027_(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING,
                        (int) Math.floor(x), (int) Math.floor(z)), z);
                    bolt.m_20874_(true);
                    level.m_7967_(bolt);
                }
            }
            // Impacts land at random points around the storm's centre.
            if (r.m_188503_(35) == 0) {
                // Offsets here span 24, so impacts land up to 12 blocks out.
                double x = s.pos.f_82479_ + (r.m_188500_() - 0.5) * 24;
                double z = s.pos.f_82481_ + (r.m_188500_() - 0.5) * 24;
                Vec3 target = new Vec3(x,
                    level.m_6924_(Heightmap.Types.MOTION_BLOCKING,
                        (int) Math.floor(x), (int) Math.floor(z)),
                    z);
                FxPacket.send(level, target, new FxPacket(9, r.m_188503_(100_000), -1,
                    target.f_82479_, target.f_82480_, target.f_82481_, 20));
                // The impact is due 20 ticks after its announcement and is not tied to its storm,
                // so it still lands if the storm expires before then.
                IMPACTS.add(new Impact(s.dim, target, level.m_46467_() + 20));
            }
            // This keys on the level's game time, not the storm's start, so all storms in one
            // level thunder on the same ticks, every 100 ticks or 5 seconds.
            if (level.m_46467_() % 100 == 0) {
                level.m_5594_(null, BlockPos.m_274446_(s.pos), SoundEvents.f_12090_,
                    SoundSource.WEATHER, 3.0f, 0.5f);
            }
        }

        // pending impacts
        Iterator<Impact> it = IMPACTS.iterator();
        while (it.hasNext()) {
            Impact i = it.next();
            ServerLevel level = server.m_129880_(i.dim);
            if (level == null) { it.remove(); continue; }
            // An impact that is not yet due stays in the list for a later tick.
            if (level.m_46467_() < i.at) continue;
            Vec3 p = i.pos;
            level.m_8767_(ParticleTypes.f_123813_,
                p.f_82479_, p.f_82480_ + 0.5, p.f_82481_, 2, 0.3, 0.3, 0.3, 0);
            level.m_8767_(ParticleTypes.f_123756_,
                p.f_82479_, p.f_82480_ + 0.5, p.f_82481_, 15, 0.5, 0.3, 0.5, 0.4);
            level.m_8767_(ParticleTypes.f_123755_,
                p.f_82479_, p.f_82480_ + 0.5, p.f_82481_, 10, 0.4, 0.4, 0.4, 0.05);
            level.m_5594_(null, BlockPos.m_274446_(p), SoundEvents.f_11913_,
                SoundSource.WEATHER, 1.5f, 1.3f);
            for (LivingEntity e :
                level.m_6443_(LivingEntity.class,
                    new AABB(p, p).m_82400_(2.5), x -> !(x instanceof Player) && x instanceof Enemy)) {
                e.m_6469_(level.m_269111_().m_269425_(), 6.0f);
            }
            // Each impact fires exactly once.
            it.remove();
        }
    }

    @SubscribeEvent
    public static void onStopping(ServerStoppingEvent event) {
        // Storms and impacts keep the game times of this server's levels, so none outlives it.
        STORMS.clear();
        IMPACTS.clear();
    }
}
