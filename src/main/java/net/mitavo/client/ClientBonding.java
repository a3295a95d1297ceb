/*
 * Plays the bonding animation on the client for any number of players at once, keyed by entity id
 * in ACTIVE. start records the symbiote type, the level time it began and the core position. tick
 * measures each entry's age against BondTimeline to fire waves, shards and, for the local player,
 * flash and shake, and it drops entries two ticks after their end. Because those bursts fire on
 * exact age matches, tick must run on every client tick. Any fake entity an entry owns is
 * discarded when the entry is replaced, expires or is cleared.
 */
package net.mitavo.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.mitavo.symbiote.BondTimeline;
import net.mitavo.symbiote.SymbioteType;

/** Client-side playback of the bonding manifestation for any player. */
public class ClientBonding {

    /**
     * Per-player playback state: start is a level time, core is where the animation is anchored,
     * and fake is an optional client entity that only this class creates and removes.
     */
    public static class Entry {
        final SymbioteType type;
        final long start;
        final Vec3 core;
        Entity fake;

        Entry(SymbioteType type, long start, Vec3 core) {
            this.type = type;
            this.start = start;
            this.core = core;
        }

        public SymbioteType type() {
            return type;
        }
    }

    private static final Map<Integer, Entry> ACTIVE = new HashMap<>();

    public static void start(int entityId, int type, double x, double y, double z) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a client level there is no clock to stamp the start time, so the request is
        // ignored.
        if (mc.f_91073_ == null) return;

        // Restarting for the same player first discards the old entry's fake entity, so it is not
        // left behind in the level.
        Entry old = ACTIVE.remove(entityId);
        if (old != null) removeFake(mc.f_91073_, old);

        ACTIVE.put(entityId, new Entry(SymbioteType.byOrdinal(type), mc.f_91073_.m_46467_(), new Vec3(x, y, z)));
    }

    public static boolean anyActive() { return !ACTIVE.isEmpty(); }

    public static void forEach(BiConsumer<Integer, Entry> f) { ACTIVE.forEach(f); }

    public static Entry get(int entityId) { return ACTIVE.get(entityId); }

    /** Animation time (partial ticks). -1 = no bonding is playing. */
    public static float time(int entityId, float partial) {
        Entry e = ACTIVE.get(entityId);
        Minecraft mc = Minecraft.m_91087_();
        if (e == null || mc.f_91073_ == null) return -1f;
        // The age is the whole ticks since start plus the partial tick; for example, start 1000,
        // now 1012 and partial 0.4 give 12.4.
        return (mc.f_91073_.m_46467_() - e.start) + partial;
    }

    public static int absorb(int entityId) {
        Entry e = ACTIVE.get(entityId);
        // Falls back to BondTimeline.ABSORB when the player has no entry and otherwise uses the
        // type-specific value; end below works the same way.
        return e == null ? BondTimeline.ABSORB : BondTimeline.absorb(e.type);
    }

    public static int end(int entityId) {
        Entry e = ACTIVE.get(entityId);
        return e == null ? BondTimeline.END : BondTimeline.end(e.type);
    }

    /** Phase of the cloak expansion (0 = core, 1 = fully covered). */
    public static float cover(int entityId, float t) {
        int absorbAt = absorb(entityId);
        int endAt = end(entityId);
        if (t < absorbAt) return 0f;
        // Coverage grows linearly from absorb until ten ticks before end and is clamped to 0..1.
        // For example, with absorb 60 and end 110 the divisor is 40, so t 80 gives 0.5 and t 100
        // or later gives 1.
        return Mth.m_14036_((t - absorbAt) / (float) (endAt - absorbAt - 10), 0f, 1f);
    }

    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // Without a level, all entries are dropped without removing their fakes, since there is no
        // level to remove them from.
        if (level == null) {
            ACTIVE.clear();
            return;
        }
        long now = level.m_46467_();

        Iterator<Map.Entry<Integer, Entry>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Entry> en = it.next();
            Entry e = en.getValue();
            long t = now - e.start;
            // Entries stay until two ticks past their end; with an end of 100 the limit is 102, so
            // the entry is removed at age 103.
            if (t > BondTimeline.end(e.type) + 2) {
                removeFake(level, e);
                it.remove();
                continue;
            }
            // An entry whose player entity is not found skips all positional effects but keeps
            // ageing and can still expire.
            Entity player = level.m_6815_(en.getKey());
            if (player != null) {
                updateFake(level, en.getKey(), e, t, player.m_20182_());

                Vec3 feet = player.m_20182_().m_82520_(0, 0.05, 0);
                int col = e.type.color;
                // Exact age comparisons make each burst fire once, on the tick the age equals the
                // timeline mark.
                if (t == BondTimeline.absorb(e.type)) {
                    ClientFx.addWave(player.m_20182_().m_82520_(0, 1.0, 0), col, 2.5f, 10, true);
                    ClientFx.addWave(feet, col, 6.0f, 16, false);
                }
                if (t == BondTimeline.absorb(e.type)) {
                    Vec3 chest = player.m_20182_().m_82520_(0, 1.1, 0);
                    switch (e.type) {
                        case RAVAGER -> {
                            ClientFx.addShards(chest, 0x0A0F1A, 40, 0.35);
                            ClientFx.addShards(chest, col, 25, 0.3);
                        }
                        case STELLAR -> ClientFx.addShards(chest, 0xFFC850, 30, 0.3);
                        case MYSTIC -> {
                            ClientFx.addShards(chest, col, 25, 0.3);
                            ClientFx.addShards(chest, 0xFFD060, 15, 0.25);
                        }
                        case WEAVER -> ClientFx.addShards(chest, 0xF4F8FC, 20, 0.2);
                    }
                }
                if (t == BondTimeline.end(e.type)) {
                    Vec3 chest = player.m_20182_().m_82520_(0, 1.1, 0);
                    ClientFx.addShards(chest, col, 45, 0.4);
                    // WEAVER adds a second white shard burst on top of the end effects shared by
                    // all types.
                    if (e.type == SymbioteType.WEAVER) ClientFx.addShards(chest, 0xFFFFFF, 50, 0.45);
                    ClientFx.addWave(player.m_20182_().m_82520_(0, 1.0, 0), 0xFFFFFF, 4.0f, 12, true);
                    ClientFx.addWave(feet, col, 10.0f, 22, false);
                    ClientFx.addWave(feet, 0xFFFFFF, 7.0f, 18, false);
                }

                // core animations
                if (e.type == SymbioteType.WEAVER && t == BondTimeline.SPIDER_OUT) {
                    ClientFx.addWave(e.core, col, 1.6f, 8, true);
                }
                if (e.type == SymbioteType.RAVAGER && t == BondTimeline.DRAGON_OUT) {
                    ClientFx.addWave(e.core.m_82520_(0, 2.0, 0), col, 4.0f, 12, true);
                    ClientFx.addWave(e.core.m_82520_(0, -0.45, 0), col, 8.0f, 18, false);
                }
                if (e.type == SymbioteType.STELLAR && t == BondTimeline.RISE) {
                    ClientFx.addWave(e.core.m_82520_(0, -0.45, 0), col, 5.0f, 14, false);
                }
            }

            // the local player gets flash and shake; others reveal silently
            if (mc.f_91074_ != null && en.getKey() == mc.f_91074_.m_19879_() && t == BondTimeline.end(e.type)) {
                ClientEffects.flashTicks = 30;
                ClientEffects.flashStrength = 0.85f;
                ClientEffects.shakeTicks = 40;
                ClientEffects.shakeStrength = 6f;
            }
        }
    }

    /** Client-local fake entity for the bonding animation. */
    private static void updateFake(ClientLevel level, int playerId, Entry e, long t, Vec3 playerPos) {
        // With both flags false, this only dissolves an existing fake: it spawns 25 particles
        // around the fake's position, calls removeFake and returns.
        boolean spider = false;
        boolean dragon = false;
        if (!spider && !dragon) {
            // dissolve an existing fake into particles
            if (e.fake != null) {
                Vec3 p = e.fake.m_20182_();
                for (int i = 0; i < 25; i++) {
                    level.m_7106_(e.type == SymbioteType.RAVAGER
                                    ? ParticleTypes.f_123765_
                                    : ParticleTypes.f_123790_,
                            p.f_82479_ + (level.f_46441_.m_188500_() - 0.5), p.f_82480_ + level.f_46441_.m_188500_(), p.f_82481_ + (level.f_46441_.m_188500_() - 0.5),
                            0, 0.05, 0);
                }
                removeFake(level, e);
            }
            return;
        }

        Vec3 now = spider ? BondTimeline.spider(t, e.core, playerPos)
                : BondTimeline.dragon(t, e.core, playerPos);
        Vec3 next = spider ? BondTimeline.spider(t + 1, e.core, playerPos)
                : BondTimeline.dragon(t + 1, e.core, playerPos);
        Vec3 d = next.m_82546_(now);
        float yaw = (float) (Mth.m_14136_(-d.f_82479_, d.f_82481_) * 57.2957763671875);
        if (dragon) yaw += 180;
        float pitch = 0f;

        if (e.fake == null) {
            var type = spider ? EntityType.f_20554_
                    : EntityType.f_20565_;
            Entity created = type.m_20615_(level);
            if (created == null) return;
            created.m_7678_(now.f_82479_, now.f_82480_, now.f_82481_, yaw, pitch);
            created.m_20225_(spider);
            level.m_104627_(fakeId(playerId), created);
            e.fake = created;
        } else {
            e.fake.m_6453_(next.f_82479_, next.f_82480_, next.f_82481_, yaw, pitch, 2, false);
            e.fake.m_5616_(yaw);
        }
    }

    /**
     * Each player gets a distinct fake id derived from its own id; for example, player 42 gives
     * -100042.
     */
    private static int fakeId(int playerId) { return -100000 - playerId; }

    private static void removeFake(ClientLevel level, Entry e) {
        if (e.fake != null) {
            // Setting e.fake to null after removal lets later calls treat the entry as having no
            // fake.
            level.m_171642_(e.fake.m_19879_(), Entity.RemovalReason.DISCARDED);
            e.fake = null;
        }
    }

    public static void clear() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            // Fakes are removed only while a level exists, but ACTIVE is emptied either way.
            for (Entry e : ACTIVE.values()) removeFake(mc.f_91073_, e);
        }
        ACTIVE.clear();
    }
}
