/*
 * Client-side effect registry and renderer. The public add methods record spikes, shards, waves,
 * events and lifts into static lists, each entry stamped with the level tick at which it was
 * added. render turns the level tick plus partial tick into one float clock. It prunes expired
 * entries, returns early when nothing is active, and otherwise runs two passes. Each pass calls
 * every draw routine with glow false and then with glow true, and flushes that pass's buffer at
 * the end. Every draw routine works out its motion from age (now minus born), so entries keep no
 * per-frame state. addEvent also writes the public level-up and shock fields, which are not read
 * within this class.
 */
package net.mitavo.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.mitavo.symbiote.BondTimeline;
import net.mitavo.symbiote.SymbioteType;

/**
 * Client-side procedural effects: the bond transformation per {@link SymbioteType}, crystal spikes, shockwaves,
 * shards, lifts and server-triggered events. Everything is keyed off the level tick plus partial tick and drawn
 * twice per frame: once in a translucent pass and once in an additive glow pass.
 */
public class ClientFx {

    // ---- crystal spikes ----
    private record Spike(Vec3 base, float h, long seed, long born) {
    }

    /**
     * Active spikes in insertion order. render removes each one 42 ticks after its birth, which is
     * exactly when drawSpike's fade reaches zero.
     */
    private static final List<Spike> SPIKES = new ArrayList<>();

    /**
     * Records a spike only while a level is loaded; its birth tick is the level's current tick.
     * The seed fixes the crystal count, angles and sizes, so the same spike looks identical in
     * every frame and in both passes.
     */
    public static void addSpike(double x, double y, double z, float h, long seed) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            SPIKES.add(new Spike(new Vec3(x, y, z), h, seed, mc.f_91073_.m_46467_()));
        }
    }

    // ---- shard particles thrown outward and falling under gravity ----
    private record Shard(Vec3 origin, Vec3 v, long born, int rgb, float size, int life, float spin) {
    }

    /**
     * Active shards. drawShards removes each one once its age passes its own randomly chosen life.
     */
    private static final List<Shard> SHARDS = new ArrayList<>();

    /**
     * Each shard gets a random outward direction. u is uniform in [-1, 1] and a is a random angle
     * around the vertical, so sqrt(1 - u*u) is the horizontal radius of a point on the unit
     * sphere. The vertical part uses |u| * 0.9 + 0.2, which always throws the shard upward by 0.2
     * to 1.1. A count of zero or less adds nothing.
     */
    public static void addShards(Vec3 c, int rgb, int count, double speed) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }
        // An unseeded generator is created per call, so two bursts at the same spot scatter
        // differently.
        Random r = new Random();
        for (int i = 0; i < count; i++) {
            double u = r.nextDouble() * 2 - 1;
            double a = r.nextDouble() * Math.PI * 2;
            double sq = Math.sqrt(1 - u * u);
            // Worked example: u = -0.6 gives sq = 0.8 and y = 0.6 * 0.9 + 0.2 = 0.74. With speed
            // 0.3 and a random factor of 1.0 (the factor ranges from 0.5 to 1.5), the horizontal
            // length is 0.24 and the vertical is 0.222.
            Vec3 v = new Vec3(Math.cos(a) * sq, Math.abs(u) * 0.9 + 0.2, Math.sin(a) * sq)
                    .m_82490_(speed * (0.5 + r.nextDouble()));
            // Size ranges from 0.12 to 0.30, life from 25 to 39 ticks, and starting spin from 0 to
            // 6. The spin is later advanced by 0.3 per tick of age.
            SHARDS.add(new Shard(c, v, mc.f_91073_.m_46467_(), rgb,
                    0.12f + r.nextFloat() * 0.18f, 25 + r.nextInt(15), r.nextFloat() * 6));
        }
    }

    /**
     * Shard motion is closed-form rather than stepped. Position is origin + v*a, minus 0.015*a^2
     * in y. The drawn direction is v minus 0.03*a in y, which is the derivative of that path, so
     * each crystal points along its flight.
     */
    private static void drawShards(float now, boolean glow) {
        // Pruning uses the fractional clock, so a shard disappears in the first frame after its
        // age exceeds life.
        SHARDS.removeIf(s -> now - s.born > s.life);
        for (Shard s : SHARDS) {
            float a = now - s.born;
            // Fade falls linearly from 1 at birth to 0 at the end of life. Example: life 30 at age
            // 15 gives 0.5.
            float fade = Mth.m_14036_(1 - a / s.life, 0, 1);
            Vec3 v = s.v.m_82520_(0, -0.03 * a, 0); // gravity
            Vec3 p = s.origin.m_82549_(s.v.m_82490_(a)).m_82520_(0, -0.015 * a * a, 0);
            // Falls back to straight up when the velocity is nearly zero, for example at the apex
            // of a shard thrown without horizontal speed, so the crystal never gets a zero-length
            // axis.
            Vec3 dir = v.m_82556_() < 1.0e-6 ? new Vec3(0, 1, 0) : v.m_82541_();
            // In the glow pass the crystal is drawn 1.2 times longer and relatively wider (0.35
            // rather than 0.25 of size), at lower alpha, as a halo around the solid one.
            if (glow) {
                Fx.crystal(p, dir, s.size * 1.2, s.size * 0.35, s.spin + a * 0.3,
                        Fx.argb(s.rgb, 0.5f * fade), Fx.argb(0xFFFFFF, 0.6f * fade));
            } else {
                Fx.crystal(p, dir, s.size, s.size * 0.25, s.spin + a * 0.3,
                        Fx.argb(s.rgb, 0.95f * fade), Fx.argb(0xFFFFFF, 0.9f * fade));
            }
        }
    }

    // ---- expanding shockwave rings and shells ----
    private record Wave(Vec3 c, int rgb, float maxR, int dur, long born, boolean shell) {
    }

    /**
     * Active shockwaves. render removes each one once its age exceeds its duration.
     */
    private static final List<Wave> WAVES = new ArrayList<>();

    /**
     * shell true draws an expanding sphere and false draws a flat horizontal ring. drawWave
     * reaches maxR at about 77% of dur (1 / 1.3) and spends the rest fading.
     */
    public static void addWave(Vec3 c, int rgb, float maxR, int dur, boolean shell) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            WAVES.add(new Wave(c, rgb, maxR, dur, mc.f_91073_.m_46467_(), shell));
        }
    }

    // ---- event effects, selected by style; idA / idB are entity ids (negative = none) ----
    private record Ev(int style, int idA, int idB, Vec3 pos, long born, int life) {
    }

    /**
     * Events waiting to be drawn by drawEvents. Entries are appended, and removeIf keeps the
     * order, so the last element is always the newest.
     */
    private static final List<Ev> EVENTS = new ArrayList<>();

    /**
     * Dispatches by style. Styles 7, 40, 39, 23, 9 and 5 become immediate waves, shards or screen
     * flash and shake, and return without being stored. Style 41 makes its waves and is then
     * stored as well. Style 21 first drops any stored portal with the same owner. Every other
     * style is stored with its life for drawEvents. Nothing is stored when no level is loaded.
     */
    public static void addEvent(int style, int idA, int idB, double x, double y, double z, int life) {
        Minecraft mc = Minecraft.m_91087_();
        // level-up of the local player: remember when, which level and which type (x carries the type ordinal)
        if (style == 8 && mc.f_91074_ != null && idA == mc.f_91074_.m_19879_() && mc.f_91073_ != null) {
            levelUpStart = mc.f_91073_.m_46467_();
            levelUpLevel = idB;
            levelUpType = SymbioteType.byOrdinal((int) x);
        }
        // Shock overwrites the flash and shake values outright, unlike styles 41 and 9, which only
        // raise them. With no level loaded, shockStart becomes -1.
        if (style == 7) { // shock: screen flash + heavy shake
            shockStart = mc.f_91073_ == null ? -1 : mc.f_91073_.m_46467_();
            shockType = SymbioteType.byOrdinal(idB);
            ClientEffects.flashTicks = 25;
            ClientEffects.flashStrength = 1.0f;
            ClientEffects.shakeTicks = 70;
            ClientEffects.shakeStrength = 9.0f;
            return;
        }
        // c sits one block above the given y. The ground ring at c - 0.95 lands 0.05 above y, and
        // the shell is centred at y + 1.
        if (style == 40) { // Ravager ground shockwave: ground ring + shell + shards
            Vec3 c = new Vec3(x, y + 1.0, z);
            // Example: at y 64 this ring sits at 64.05 and grows to radius 4.0 over 12 ticks,
            // while the shell below reaches 1.6 over 8 ticks.
            addWave(c.m_82492_(0, 0.95, 0), SymbioteType.RAVAGER.color, 4.0f, 12, false);
            addWave(c, SymbioteType.RAVAGER.color, 1.6f, 8, true);
            addShards(c, SymbioteType.RAVAGER.color, 25, 0.3);
            // A second, darker batch of shards mixes with the coloured ones.
            addShards(c, 0x0A0F1A, 15, 0.25);
            return;
        }
        // Unlike the other wave styles this one does not return, so style 41 is also stored and
        // drawEvents case 41 draws crossed rings around its target.
        if (style == 41) { // Mystic pulse: violet shell + gold ground ring + shards + light shake
            Vec3 c = new Vec3(x, y + 1.0, z);
            addWave(c, SymbioteType.MYSTIC.color, 2.8f, 12, true);
            addWave(c.m_82492_(0, 0.95, 0), 0xFFD060, 6.0f, 16, false);
            addShards(c, SymbioteType.MYSTIC.color, 30, 0.4);
            addShards(c, 0xFFD060, 20, 0.35);
            // max keeps any stronger or longer shake already running instead of weakening it.
            ClientEffects.shakeTicks = Math.max(ClientEffects.shakeTicks, 10);
            ClientEffects.shakeStrength = Math.max(ClientEffects.shakeStrength, 3.0f);
            // no return: also registered as an event below
        }
        // The shell is centred 0.8 above y and the white ground ring sits 0.05 above y (0.8 -
        // 0.75).
        if (style == 39) { // Weaver burst: shell + ground ring + silk shards
            Vec3 c = new Vec3(x, y + 0.8, z);
            addWave(c, SymbioteType.WEAVER.color, 2.5f, 10, true);
            addWave(c.m_82492_(0, 0.75, 0), 0xFFFFFF, 5.0f, 14, false);
            addShards(c, 0xF4F8FC, 35, 0.35);
            addShards(c, SymbioteType.WEAVER.color, 20, 0.3);
            return;
        }
        // Everything here is anchored just above the ground point, and the shell is lifted 0.8.
        if (style == 23) { // ground expansion: outward rings + shell + shards
            Vec3 c = new Vec3(x, y + 0.05, z);
            // Only a positive idB is taken as a colour. Zero or negative falls back to the default
            // red.
            int bc = idB > 0 ? idB : 0xC0102A; // idB = ring color when positive
            addWave(c, bc, 10.0f, 18, false);
            // The darker inner ring is smaller and shorter-lived than the coloured one, so the
            // coloured ring outruns it.
            addWave(c, 0x200008, 7.0f, 14, false);
            addWave(c.m_82520_(0, 0.8, 0), bc, 3.0f, 10, true);
            addShards(c.m_82520_(0, 0.5, 0), bc, 40, 0.4);
            return;
        }
        // Keeps at most one boss portal per owner id. The new entry is then added by the common
        // path below. If no level is loaded, the old portal is still removed and no new one is
        // added.
        if (style == 21) { // boss portal: replace an existing portal of the same owner
            EVENTS.removeIf(e -> e.style == 21 && e.idA == idA);
        }
        // The same ring-and-shell pattern as style 23, but with fixed colours and a smaller shake.
        // max leaves a stronger running shake in place.
        if (style == 9) { // impact: ground rings + shell + shake
            Vec3 c = new Vec3(x, y + 0.05, z);
            addWave(c, 0x0A0F1A, 7.0f, 16, false);
            addWave(c, SymbioteType.RAVAGER.color, 9.0f, 20, false);
            addWave(c.m_82520_(0, 0.8, 0), SymbioteType.RAVAGER.color, 2.5f, 10, true);
            ClientEffects.shakeTicks = Math.max(ClientEffects.shakeTicks, 15);
            ClientEffects.shakeStrength = Math.max(ClientEffects.shakeStrength, 4.0f);
            return;
        }
        // The shell is centred at y and the ground ring sits 1.35 below it.
        if (style == 5) { // eruption: two outward shells
            Vec3 c = new Vec3(x, y, z);
            addWave(c, SymbioteType.MYSTIC.color, 1.8f, 10, true);
            addWave(c.m_82492_(0, 1.35, 0), 0xFFD060, 3.5f, 14, false);
            return;
        }
        // The stored event keeps x, y, z as pos. Several draw styles reuse pos.x or pos.y to carry
        // a colour, slot or type ordinal rather than a position.
        if (mc.f_91073_ != null) {
            EVENTS.add(new Ev(style, idA, idB, new Vec3(x, y, z), mc.f_91073_.m_46467_(), life));
        }
    }

    /**
     * -1 until the local player first levels up in this session. Set from addEvent style 8.
     */
    public static long levelUpStart = -1;
    public static int levelUpLevel = 1;
    public static SymbioteType levelUpType = SymbioteType.WEAVER;

    // birth tick of the most recently added event, or -1 when there is none
    static long lastEventTime() {
        // Works because EVENTS only grows by appending and removeIf preserves order.
        return EVENTS.isEmpty() ? -1 : EVENTS.get(EVENTS.size() - 1).born;
    }

    /**
     * Set by the style 7 shock. -1 before any shock, or when the shock arrived with no level
     * loaded.
     */
    public static long shockStart = -1;
    public static SymbioteType shockType = SymbioteType.WEAVER;


    /**
     * Approximates a hand position. The angle from m_5675_ is converted to radians with
     * 0.017453292 (pi / 180). The point is lifted to 70% of entity height and pushed 0.4 along
     * (-cos yaw, -sin yaw). Example: an angle of 0 gives an offset of (-0.4, 0, -0).
     */
    private static Vec3 handOf(Entity e, float partial) {
        float yaw = e.m_5675_(partial) * 0.017453292F;
        return e.m_20318_(partial).m_82520_(0, e.m_20206_() * 0.7, 0)
                .m_82520_(-Math.cos(yaw) * 0.4, 0, -Math.sin(yaw) * 0.4);
    }

    /**
     * The interpolated position lifted to 55% of the entity's height, used as the target point for
     * beams, coils and chains.
     */
    private static Vec3 mid(Entity e, float partial) {
        return e.m_20318_(partial).m_82520_(0, e.m_20206_() * 0.55, 0);
    }

    /**
     * For each stored event, t is its age and fade ramps from 1 down to 0 over the final 5 ticks.
     * Source and target entities are looked up by id every frame. A style that needs an entity
     * skips the event while it is unloaded, and the entry still expires on schedule. The level is
     * read without a null check because render returns before calling this when no level is
     * loaded.
     */
    private static void drawEvents(float now, float partial, boolean glow) {
        Minecraft mc = Minecraft.m_91087_();
        EVENTS.removeIf(e -> now - e.born > e.life);
        for (Ev ev : EVENTS) {
            float t = now - ev.born;
            // Example: life 40 at t = 37 gives (40 - 37) / 5 = 0.6. Younger events stay clamped at
            // 1.
            float fade = Mth.m_14036_((ev.life - t) / 5f, 0, 1);
            // Negative ids mean no entity and skip the lookup.
            Entity src = ev.idA >= 0 ? mc.f_91073_.m_6815_(ev.idA) : null;
            Entity dst = ev.idB >= 0 ? mc.f_91073_.m_6815_(ev.idB) : null;
            switch (ev.style) {
                case 0 -> { // tether: ribbon from the source's hand toward the target
                    // continue inside the switch moves on to the next event in the for loop.
                    if (src == null || dst == null) continue;
                    Vec3 h = handOf(src, partial), m = mid(dst, partial);
                    // the endpoint travels out to the target
                    float snap = Mth.m_14036_(t / 2.5f, 0, 1);
                    Vec3 end = h.m_165921_(m, snap);
                    Fx.ribbon(h, end, glow ? 0.08 : 0.05, Fx.argb(glow ? 0x6FE8E0 : 0xF0F4F8, 0.9f * fade),
                            Fx.argb(glow ? 0x6FE8E0 : 0xF0F4F8, 0.9f * fade));
                    // In the solid pass only, a thinner strand is added 0.05 above the main
                    // ribbon.
                    if (!glow) Fx.ribbon(h.m_82520_(0, 0.05, 0), end.m_82520_(0, 0.05, 0), 0.025, Fx.argb(0x96D7DC, 0.8f * fade), Fx.argb(0x96D7DC, 0.8f * fade));
                }
                // Three tubes, each made of 10 segments from the source point at 60% height toward
                // the target's middle. reach grows to 1 over 4 ticks, so the tubes extend rather
                // than appear at full length.
                case 1 -> { // coil: three wavy tubes growing from the source to the target
                    if (src == null || dst == null) continue;
                    Vec3 h = src.m_20318_(partial).m_82520_(0, src.m_20206_() * 0.6, 0);
                    Vec3 m = mid(dst, partial);
                    float reach = Mth.m_14036_(t / 4f, 0, 1);
                    for (int k = 0; k < 3; k++) {
                        Vec3 prev = h;
                        for (int i = 1; i <= 10; i++) {
                            // u is the fraction of the full path. Example: with reach 0.5 the last
                            // point is at u = 0.5, halfway to the target.
                            double u = i / 10.0 * reach;
                            // The wobble is scaled by sin(u * pi), so it is zero at u = 0. Once
                            // reach is 1 it is also zero at the target. The offsets are on the
                            // world x and y axes only, and the phase terms k*2 and k*2.4 keep the
                            // three tubes apart.
                            Vec3 p = h.m_165921_(m, u).m_82520_(Math.sin(u * 9 + k * 2 + t * 0.6) * 0.25 * Math.sin(u * Math.PI),
                                    Math.cos(u * 7 + k * 2.4 + t * 0.5) * 0.25 * Math.sin(u * Math.PI), 0);
                            // Radius tapers from 0.07 at the source to 0.028 at u = 1.
                            double r = 0.07 * (1 - u * 0.6);
                            if (glow) {
                                Fx.tube(prev, p, r * 1.3, r * 1.2, 0, Fx.argb(SymbioteType.RAVAGER.color, 0.3f * fade), Fx.argb(SymbioteType.RAVAGER.color, 0.3f * fade));
                            } else {
                                Fx.tube(prev, p, r, r * 0.9, 0, Fx.argb(0x070A12, 0.97f * fade), Fx.argb(0x0E1A30, 0.97f * fade));
                            }
                            prev = p;
                        }
                    }
                }
                // Radius opens over 5 ticks to 2.0, breathing by 2%, and shrinks again as fade
                // drops.
                case 2 -> { // dome: latitude and meridian rings around the source
                    if (src == null) continue;
                    Vec3 c = src.m_20318_(partial).m_82520_(0, 1.0, 0);
                    float open = Math.min(1f, t / 5f) * fade;
                    double r = 2.0 * open * (1 + Math.sin(t * 0.4) * 0.02);
                    int gold = 0xFFC850, cyan = 0x9FE4FF;
                    if (!glow) Fx.sphere(c, r, Fx.argb(cyan, 0.12f * open));
                    // Five horizontal rings at heights -0.7r to 0.7r. Each radius is the sphere
                    // slice sqrt(r^2 - y^2). Example: r = 2 and i = 2 gives yy = 1.4 and rr =
                    // sqrt(4 - 1.96), about 1.43. Math.max guards against a negative square root.
                    for (int i = -2; i <= 2; i++) {
                        double yy = i * 0.35 * r;
                        double rr = Math.sqrt(Math.max(0, r * r - yy * yy));
                        // Rings spin in alternating directions. Java's -1 % 2 is -1, not 0, so i =
                        // -1 and 1 turn backwards while -2, 0 and 2 turn forwards.
                        Fx.ring(c.m_82520_(0, yy, 0), new Vec3(0, 1, 0), rr, 0.05, t * 0.05 * (i % 2 == 0 ? 1 : -1),
                                Fx.argb(glow ? cyan : gold, 0.6f * open), 6);
                    }
                    // Three vertical rings whose horizontal normals are spaced 60 degrees apart
                    // and slowly rotate, forming meridians around the same centre.
                    for (int i = 0; i < 3; i++) {
                        double ang = t * 0.04 + i * Math.PI / 3;
                        Fx.ring(c, new Vec3(Math.cos(ang), 0, Math.sin(ang)), r, 0.04, 0, Fx.argb(glow ? cyan : gold, 0.5f * open), 6);
                    }
                }
                case 3 -> { // ground sigil at pos: radius idB / 10; above 30 adds star, stones, hovering frame and pillar
                    // Opens over 6 ticks and closes with fade.
                    float open = Math.min(1f, t / 6f) * fade;
                    // Example: idB 45 gives radius 4.5 once fully open. idB of zero or less falls
                    // back to 2.5.
                    double R = (ev.idB > 0 ? ev.idB / 10.0 : 2.5) * open;
                    // big therefore means a radius above 3 blocks. Only big sigils get the extra
                    // layers below.
                    boolean big = ev.idB > 30;
                    Vec3 g = ev.pos.m_82520_(0, 0.03, 0);
                    Vec3 up = new Vec3(0, 1, 0);
                    int violet = SymbioteType.MYSTIC.color, gold = 0xFFD060;
                    // beat oscillates between 0.6 and 1.0 and only brightens the outer ring.
                    float beat = 0.6f + 0.4f * (float) Math.abs(Math.sin(t * 0.15));
                    // outer ring, inner rotating ring and the marker nodes
                    Fx.ring(g, up, R, 0.1, 0, Fx.argb(glow ? violet : gold, 0.85f * open * beat));
                    Fx.ring(g, up, R * 0.7, 0.06, t * 0.05, Fx.argb(glow ? violet : 0xFFFFFF, 0.6f * open), 6);
                    // Eight nodes. The stones and bolts below reuse the same angle formula (t *
                    // 0.03 + k * 2pi / 8 at 0.85R), so they stay on these markers.
                    int nodes = 8;
                    for (int k = 0; k < nodes; k++) {
                        double ang = t * 0.03 + k * Math.PI * 2 / nodes;
                        Fx.ring(g.m_82520_(Math.cos(ang) * R * 0.85, 0, Math.sin(ang) * R * 0.85), up, 0.14, 0.05, 0,
                                Fx.argb(gold, 0.8f * open), 6);
                    }
                    // A small sigil gets only a bobbing inner ring, in the glow pass, and then
                    // skips the rest of the case.
                    if (!big) {
                        if (glow) Fx.ring(g.m_82520_(0, 0.2 + Math.sin(t * 0.2) * 0.1, 0), up, R * 0.5, 0.04, -t * 0.08,
                                Fx.argb(violet, 0.5f * open));
                        continue;
                    }
                    // opening flash ring
                    if (t < 14.0f) { double u = t / 14.0; Fx.ring(g, up, R * (0.3 + 1.4 * u), 0.3, 0, Fx.argb(glow ? violet : 0xFFFFFF, (float) (1 - u) * 0.8f)); }
                    Fx.ring(g, up, R * 0.4, 0.07, -t * 0.09, Fx.argb(glow ? violet : gold, 0.8f * open), 6);             // inner ring
                    for (int tri = 0; tri < 2; tri++) {                                                                    // two rotating triangles (hexagram)
                        for (int k = 0; k < 3; k++) {
                            // Each triangle joins vertices 120 degrees apart at 0.7R. The second
                            // triangle is offset by 60 degrees, so together they trace a
                            // six-pointed star that rotates slowly backwards.
                            double a0 = -t * 0.02 + tri * Math.PI / 3 + k * Math.PI * 2 / 3;
                            double a1 = a0 + Math.PI * 2 / 3;
                            flatLine(g.m_82520_(Math.cos(a0) * R * 0.7, 0.01, Math.sin(a0) * R * 0.7),
                                    g.m_82520_(Math.cos(a1) * R * 0.7, 0.01, Math.sin(a1) * R * 0.7), 0.09, Fx.argb(glow ? violet : gold, 0.85f * open));
                        }
                    }
                    for (int k = 0; k < nodes; k++) { // standing light stones at the nodes, pulsing in a staggered wave
                        double ang = t * 0.03 + k * Math.PI * 2 / nodes;
                        Vec3 b0 = g.m_82520_(Math.cos(ang) * R * 0.85, 0, Math.sin(ang) * R * 0.85);
                        // pulse stays between 0.4 and 1.0, and each node lags the previous one by
                        // 0.8 radians of phase, so the brightening travels around the ring. Stone
                        // height follows it, from 2.1 to 3.0.
                        float pulse = 0.4f + 0.6f * (float) Math.max(0, Math.sin(t * 0.25 - k * 0.8));
                        double h = 1.5 + 1.5 * pulse;
                        if (glow) {
                            Fx.tube(b0, b0.m_82520_(0, h, 0), 0.12, 0.02, 0, Fx.argb(violet, 0.55f * pulse * open), Fx.argb(0xFFFFFF, 0.05f));
                        } else {
                            Fx.tube(b0, b0.m_82520_(0, h * 0.8, 0), 0.04, 0.01, 0, Fx.argb(0xFFF4D0, 0.7f * pulse * open), Fx.argb(gold, 0.1f));
                        }
                    }
                    if (glow) { // bolts jumping between two nodes, re-rolled every 3 ticks
                        // The seed changes every 3 ticks, so the bolts hold their endpoints for 3
                        // ticks and then jump. Mixing in idA keeps two sigils from jumping
                        // identically.
                        long seed = (long) (t / 3f);
                        Random r = new Random(seed * 31 + ev.idA);
                        for (int i = 0; i < 2; i++) {
                            // k2 is 1 to 3 nodes ahead of k1, wrapping mod 8, so a bolt never
                            // starts and ends on the same node. Example: k1 = 7 and an offset of 2
                            // gives k2 = (7 + 3) % 8 = 2.
                            int k1 = r.nextInt(nodes), k2 = (k1 + 1 + r.nextInt(3)) % nodes;
                            double a1 = t * 0.03 + k1 * Math.PI * 2 / nodes, a2 = t * 0.03 + k2 * Math.PI * 2 / nodes;
                            Fx.bolt(g.m_82520_(Math.cos(a1) * R * 0.85, 0.3, Math.sin(a1) * R * 0.85),
                                    g.m_82520_(Math.cos(a2) * R * 0.85, 0.3, Math.sin(a2) * R * 0.85),
                                    0.06, 0.7, seed * 7 + i, Fx.argb(0xE8D0FF, 0.9f * open));
                        }
                    }
                    // hovering, precessing ring with six orbiting motes
                    Vec3 hover = g.m_82520_(0, 2.2 + Math.sin(t * 0.1) * 0.2, 0);
                    // The ring normal circles the vertical with a lean of about 0.4, so the
                    // hovering ring wobbles like a top.
                    Vec3 tilt = new Vec3(Math.sin(t * 0.03) * 0.4, 1, Math.cos(t * 0.03) * 0.4).m_82541_(); // precession
                    Fx.ring(hover, tilt, R * 0.45, 0.06, t * 0.12, Fx.argb(glow ? violet : gold, 0.75f * open));
                    for (int k = 0; k < 6; k++) {
                        double ang = t * 0.12 + k * Math.PI / 3;
                        // The motes ride the hovering ring's radius but in the flat horizontal
                        // plane, at the same angular speed as the ring's own spin.
                        Vec3 rr = new Vec3(Math.cos(ang) * R * 0.45, 0, Math.sin(ang) * R * 0.45);
                        Fx.sphere(hover.m_82549_(rr), 0.09, Fx.argb(glow ? violet : 0xFFFFFF, 0.8f * open));
                    }
                    // vertical pillar that fades out after the opening
                    float pillar = Mth.m_14036_(1f - (t - 6.0f) / 30.0f, 0, 1) * open;
                    // pillar stays at full strength until t = 6, then falls linearly to zero at t
                    // = 36. Example: t = 21 gives 1 - 15/30 = 0.5, times open.
                    if (pillar > 0) {
                        if (glow) Fx.tube(g, g.m_82520_(0, 14.0, 0), 0.9 * pillar, 0.2 * pillar, t * 0.1,
                                Fx.argb(violet, 0.5f * pillar), Fx.argb(violet, 0.02f));
                        else Fx.tube(g, g.m_82520_(0, 10.0, 0), 0.35 * pillar, 0.08 * pillar, 0,
                                Fx.argb(0xFFFFFF, 0.7f * pillar), Fx.argb(0xFFFFFF, 0.02f));
                    }
                }
                // fwd is the horizontal facing taken from pos.x and pos.z, and side is
                // perpendicular to it. The fan sweeps from -1.1 to +1.1 radians across fwd over 8
                // ticks.
                case 4 -> { // breath: a sweeping fan of five tendrils; pos.x / pos.z is the facing
                    if (src == null) continue;
                    Vec3 base = src.m_20318_(partial).m_82520_(0, src.m_20206_() * 0.65, 0);
                    Vec3 fwd = new Vec3(ev.pos.f_82479_, 0, ev.pos.f_82481_).m_82541_();
                    Vec3 side = new Vec3(-fwd.f_82481_, 0, fwd.f_82479_);
                    float sweep = Mth.m_14036_(t / 8f, 0, 1);
                    for (int k = 0; k < 5; k++) {
                        // The five tendrils sit 0.18 radians apart around the sweep angle.
                        // Example: sweep 0.5 and k = 0 give 0 - 0.36 = -0.36 radians.
                        double ang = -1.1 + 2.2 * sweep + (k - 2) * 0.18;
                        Vec3 dir = fwd.m_82490_(Math.cos(ang)).m_82549_(side.m_82490_(Math.sin(ang)));
                        // Length eases up along a quarter sine over 4 ticks to 5.5 blocks and
                        // shrinks with fade at the end.
                        double len = 5.5 * Math.sin(Math.min(1f, t / 4f) * Math.PI / 2) * fade;
                        // Tendril roots are stacked vertically from -0.24 to +0.24 so the five do
                        // not overlap.
                        Vec3 prev = base.m_82520_(0, (k - 2) * 0.12, 0);
                        for (int i = 1; i <= 12; i++) {
                            double u = i / 12.0;
                            Vec3 p = base.m_82549_(dir.m_82490_(len * u))
                                    .m_82520_(0, (k - 2) * 0.12 + Math.sin(u * 6 + t * 0.8 + k) * 0.25 * u
                                            - u * u * 0.6, 0); // wavy and drooping
                            // Radius tapers from about 0.1 near the mouth to 0.015 at the tip.
                            double r = 0.09 * (1 - u) + 0.015;
                            if (glow) {
                                Fx.tube(prev, p, r * 1.4, r * 1.3, 0, Fx.argb(SymbioteType.RAVAGER.color, 0.35f * fade), Fx.argb(SymbioteType.RAVAGER.color, 0.35f * fade));
                            } else {
                                Fx.tube(prev, p, r, r * 0.9, 0, Fx.argb(0x070A12, 0.97f * fade), Fx.argb(0x0E1A30, 0.97f * fade));
                            }
                            prev = p;
                        }
                        if (glow) Fx.crystal(prev, dir, 0.3, 0.06, k, Fx.argb(SymbioteType.RAVAGER.color, 0.6f * fade), Fx.argb(0xAEEBFF, 0.9f * fade)); // tip
                    }
                }
                case 6 -> { // pillar: tall column with rising rings and a ring cloud above; idB = type ordinal
                    // The colour comes from the type whose ordinal is carried in idB.
                    int col = SymbioteType.byOrdinal(ev.idB).color;
                    // k ramps in over 10 ticks and out over the last 60. Example: life 200 at t =
                    // 170 gives 30/60 = 0.5. This case does not use the common 5-tick fade.
                    float k = Mth.m_14036_(t / 10f, 0, 1) * Mth.m_14036_((ev.life - t) / 60f, 0, 1);
                    float beat = 0.75f + 0.25f * (float) Math.sin(t * 0.12);
                    Vec3 c = ev.pos.m_82520_(0, 0.1, 0);
                    Vec3 upv = new Vec3(0, 1, 0);
                    if (glow) {
                        // The glow column is 220 blocks tall with a white core, while the solid
                        // pass draws a thinner 120-block white column.
                        Fx.tube(c, c.m_82520_(0, 220, 0), 1.3 * beat * k, 0.9 * k, t * 0.02, Fx.argb(col, 0.35f * k), Fx.argb(col, 0.0f));
                        Fx.tube(c, c.m_82520_(0, 220, 0), 0.45 * k, 0.3 * k, -t * 0.03, Fx.argb(0xFFFFFF, 0.8f * k), Fx.argb(col, 0.05f));
                    } else {
                        Fx.tube(c, c.m_82520_(0, 120, 0), 0.25 * k, 0.15 * k, 0, Fx.argb(0xFFFFFF, 0.5f * k), Fx.argb(0xFFFFFF, 0.0f));
                    }
                    for (int i = 0; i < 5; i++) { // rising rings inside the column
                        // Five rings climb at 0.08 blocks per tick, wrapping every 11 blocks, and
                        // widen and fade as they rise. Example: t = 100 and i = 0 give y = 8,
                        // radius 2.16 and alpha factor 3/11.
                        double y = (t * 0.08 + i * 2.2) % 11.0;
                        Fx.ring(c.m_82520_(0, y, 0), upv, 1.2 + y * 0.12, 0.08, 0, Fx.argb(glow ? col : 0xFFFFFF, (glow ? 0.8f : 0.5f) * (float) (1 - y / 11.0) * k), 24);
                    }
                    Fx.ring(c, upv, 2.2 * beat, 0.12, t * 0.05, Fx.argb(glow ? col : 0xFFFFFF, 0.7f * k), 32);
                    if (t < 16) Fx.ring(c, upv, 1.0 + t * 0.6, 0.3, 0, Fx.argb(glow ? col : 0xFFFFFF, (1 - t / 16f) * 0.8f), 32);
                    // The cloud sits 30 blocks above the base, regardless of the column's height.
                    Vec3 top = c.m_82520_(0, 30, 0);
                    for (int i = 0; i < 4; i++) { // stacked cloud discs and rings above the column
                        double rr = 6 + i * 4;
                        // The disc fades from transparent at the centre to 0.55 at the edge.
                        if (!glow) Fx.disc(top.m_82520_(0, i * 0.8, 0), rr, Fx.argb(0x1A1A24, 0.0f), Fx.argb(0x2A2A36, 0.55f * k));
                        Fx.ring(top.m_82520_(0, i * 0.8, 0), upv, rr, 0.6, t * 0.01 * (i % 2 == 0 ? 1 : -1),
                                Fx.argb(glow ? col : 0x3A3A48, (glow ? 0.25f : 0.6f) * k), 32);
                    }
                    // Lightning appears only during one 4-tick window out of every 28. The
                    // generator is seeded by that window, so the bolt positions hold steady within
                    // it.
                    if (glow && (int) (t / 4f) % 7 == 0) { // occasional lightning in the cloud
                        Random r = new Random((long) (t / 4f));
                        for (int i = 0; i < 2; i++) {
                            double a1 = r.nextDouble() * 6.28;
                            // Each bolt runs from radius 8 to radius 12 and 1 to 2 radians further
                            // round, dropping 1.5 blocks.
                            double a2 = a1 + 1.0 + r.nextDouble();
                            Fx.bolt(top.m_82520_(Math.cos(a1) * 8, 0.5, Math.sin(a1) * 8),
                                    top.m_82520_(Math.cos(a2) * 12, -1, Math.sin(a2) * 12), 0.2, 2.0,
                                    (long) t + i, Fx.argb(0xE0E8FF, 0.9f * k));
                        }
                    }
                }
                // For the first 40 ticks the effect charges, with k = t / 40. Afterwards a burst
                // expands for 25 ticks. The colour comes from the type ordinal in pos.x, matching
                // the value addEvent reads for the local player.
                case 8 -> { // level-up: a charging column for 40 ticks, then a release burst; pos.x = type ordinal
                    if (src == null) continue;
                    int col = SymbioteType.byOrdinal((int) ev.pos.f_82479_).color;
                    Vec3 p = src.m_20318_(partial);
                    Vec3 upv = new Vec3(0, 1, 0);
                    int burst = 40;
                    if (t < burst) {
                        float k = t / burst;
                        if (glow) Fx.tube(p.m_82520_(0, -0.2, 0), p.m_82520_(0, 3.0f + k * 3f, 0), 0.9 + k * 0.3, 0.3, t * 0.1, Fx.argb(col, 0.15f + k * 0.35f), Fx.argb(col, 0.0f)); // the growing light column
                        for (int i = 0; i < 3; i++) { // rings climbing the column
                            // Three rings climb the column, wrapping every 2.1 blocks and
                            // shrinking as they rise.
                            double y = (t * 0.07 + i * 0.7) % 2.1;
                            Fx.ring(p.m_82520_(0, y, 0), upv, 0.8 - y * 0.12, 0.08, 0, Fx.argb(glow ? col : 0xFFFFFF, 0.8f), 24);
                        }
                        for (int i = 0; i < 6; i++) { // ribbons spiraling inward
                            double ang = i * Math.PI / 3 + t * 0.15;
                            // The ribbons spiral in from radius 4.1 to 0.6 as charging completes.
                            // Example: k = 0.5 gives 2.35.
                            double r = 3.5 * (1 - k) + 0.6;
                            Vec3 from = p.m_82520_(Math.cos(ang) * r, 0.2 + i * 0.3, Math.sin(ang) * r);
                            Vec3 to = p.m_82520_(Math.cos(ang + 0.6) * (r * 0.5), 1.0, Math.sin(ang + 0.6) * (r * 0.5));
                            Fx.ribbon(from, to, glow ? 0.1 : 0.05, Fx.argb(col, 0.1f), Fx.argb(glow ? col : 0xFFFFFF, 0.9f));
                        }
                        Fx.ring(p.m_82520_(0, 0.05, 0), upv, 3.5 * (1 - k) + 0.6, 0.12, t * 0.1, Fx.argb(glow ? col : 0xFFFFFF, 0.8f), 32); // contracting ground ring
                    } else {
                        // u runs from 0 to 1 over the 25 ticks after the burst. From t = 65 on
                        // nothing is drawn, even if the event's life is longer.
                        float u = (t - burst) / 25f;
                        if (u < 1.0f) {
                            Fx.sphere(p.m_82520_(0, 1.0, 0), 0.5 + u * 3.5, Fx.argb(glow ? col : 0xFFFFFF, (1 - u) * 0.35f)); // shell
                            Fx.ring(p.m_82520_(0, 0.05, 0), upv, 1.0f + u * 9f, 0.3, 0, Fx.argb(glow ? col : 0xFFFFFF, (1 - u) * 0.8f), 40); // shockwave ring
                            Fx.ring(p.m_82520_(0, 1.0, 0), new Vec3(0.3, 1, 0.2).m_82541_(), 1.0f + u * 5f, 0.15, 0, Fx.argb(glow ? col : 0xFFFFFF, (1 - u) * 0.7f), 40); // tilted ring
                            if (glow) for (int i = 0; i < 8; i++) {
                                double ang = i * Math.PI / 4;
                                // Eight bolts radiate 45 degrees apart, reaching from 2 to 6
                                // blocks as the burst grows.
                                Fx.bolt(p.m_82520_(0, 1.0, 0), p.m_82520_(Math.cos(ang) * (2.0f + u * 4f), 0.2, Math.sin(ang) * (2.0f + u * 4f)),
                                        0.08, 0.8, i * 31L + (long) (t / 2f), Fx.argb(0xFFFFFF, 1 - u));
                            }
                        }
                    }
                }
                case 9 -> { // falling meteor toward pos; the start offset is seeded by idA
                    // Seeding with idA keeps the start point fixed from frame to frame: up to 8
                    // blocks off horizontally and 30 above the impact point.
                    Random r = new Random(ev.idA);
                    Vec3 start = ev.pos.m_82520_((r.nextDouble() - 0.5) * 16, 30, (r.nextDouble() - 0.5) * 16);
                    float u = Mth.m_14036_(t / 20f, 0, 1);
                    // u^2 gives an accelerating fall that lands at t = 20 and then rests on pos.
                    Vec3 at = start.m_165921_(ev.pos, u * u); // accelerating fall with a trail behind
                    // The tail lags 0.18 behind in u. Example: u = 0.5 puts the head at 0.25 of
                    // the path and the tail at 0.32^2, about 0.10. At landing the tail is at
                    // 0.82^2, about 0.67.
                    Vec3 back = start.m_165921_(ev.pos, Math.max(0, u - 0.18) * Math.max(0, u - 0.18));
                    if (glow) {
                        Fx.sphere(at, 0.6, Fx.argb(0xFF8020, 0.5f));
                        Fx.tube(back, at, 0.05, 0.5, 0, Fx.argb(0xFF4010, 0f), Fx.argb(0xFFB040, 0.6f));
                    } else {
                        Fx.sphere(at, 0.3, Fx.argb(0xFFF0C0, 0.95f));
                        Fx.tube(back, at, 0.02, 0.22, 0, Fx.argb(0x332211, 0f), Fx.argb(0x553311, 0.6f));
                    }
                }
                case 10 -> { // chains: three chains from around pos to the target
                    if (dst == null) continue;
                    Vec3 m = mid(dst, partial);
                    // During the first 10 ticks a bolt strikes the target in the glow pass and a
                    // flash grows around it as it fades.
                    if (t < 10) {
                        if (glow) Fx.bolt(ev.pos.m_82520_(0, 0.2, 0), m, 0.1, 0.9, (long) t * 13 + ev.idB, Fx.argb(0xF0E0FF, 1 - t / 10f));
                        Fx.sphere(m, 0.3 + t * 0.12, Fx.argb(glow ? SymbioteType.MYSTIC.color : 0xFFFFFF, (1 - t / 10f) * 0.4f)); // flash at the target
                    }
                    for (int k = 0; k < 3; k++) {
                        double ang = k * Math.PI * 2 / 3;
                        // Three chains start 1.6 blocks from pos, spaced 120 degrees apart.
                        Vec3 from = ev.pos.m_82520_(Math.cos(ang) * 1.6, 0.05, Math.sin(ang) * 1.6);
                        int links = 14;
                        for (int j = 0; j < links; j++) {
                            // Links sit at fractions 0 to 13/14 of the way, so the last link stops
                            // just short of the target's middle.
                            Vec3 p = from.m_165921_(m, (double) j / links);
                            // alternate links are turned 90 degrees against each other
                            Vec3 dir = m.m_82546_(from);
                            // Even links face dir x up, which is horizontal and perpendicular to
                            // the chain. Odd links face dir x (dir x up), which is perpendicular
                            // to both, so neighbouring links are turned 90 degrees. When dir is
                            // vertical both crosses vanish, and the fallback below supplies a
                            // normal.
                            Vec3 n = (j % 2 == 0) ? dir.m_82537_(new Vec3(0, 1, 0)) : dir.m_82537_(dir.m_82537_(new Vec3(0, 1, 0)));
                            if (n.m_82556_() < 1.0e-6) n = new Vec3(1, 0, 0);
                            Fx.ring(p, n, 0.07, 0.028, 0, Fx.argb(glow ? SymbioteType.MYSTIC.color : 0xFFD060, (glow ? 0.6f : 0.95f) * fade), 8);
                        }
                    }
                }
                case 11 -> { // spawn: rising rings, a fading beam and bolts around the source; pos.x = type ordinal
                    if (src == null) continue;
                    int col = SymbioteType.byOrdinal((int) ev.pos.f_82479_).color;
                    Vec3 c = src.m_20318_(partial);
                    Vec3 upv = new Vec3(0, 1, 0);
                    for (int i = 0; i < 6; i++) {
                        // Six rings climb and wrap every 2.4 blocks, each tilted by a normal that
                        // wobbles with its own phase, and narrow as they rise.
                        double y = (t * 0.12 + i * 0.4) % 2.4, ang = t * 0.3 + i;
                        Fx.ring(c.m_82520_(0, y, 0), new Vec3(Math.sin(ang) * 0.3, 1, Math.cos(ang) * 0.3), 0.8 - y * 0.15, 0.08, 0,
                                Fx.argb(glow ? col : 0xFFFFFF, (glow ? 0.85f : 0.5f) * fade), 24);
                    }
                    // The beam thins and fades to nothing over the first 30 ticks.
                    float beam = Mth.m_14036_(1f - t / 30f, 0, 1);
                    if (beam > 0) {
                        if (glow) Fx.tube(c, c.m_82520_(0, 40, 0), 0.8 * beam, 0.3 * beam, t * 0.1, Fx.argb(col, 0.6f * beam), Fx.argb(col, 0.0f));
                        else Fx.tube(c, c.m_82520_(0, 30, 0), 0.25 * beam, 0.1 * beam, 0, Fx.argb(0xFFFFFF, 0.8f * beam), Fx.argb(0xFFFFFF, 0.0f));
                    }
                    // A ground ring expands by 0.5 blocks per tick for the first 16 ticks while
                    // fading out.
                    if (t < 16) Fx.ring(c.m_82520_(0, 0.05, 0), upv, 1.0 + t * 0.5, 0.3, 0, Fx.argb(glow ? col : 0xFFFFFF, (1 - t / 16f) * 0.8f), 32);
                    // In the glow pass, three bolts circle the entity from chest height for the
                    // first 40 ticks.
                    if (glow && t < 40) for (int i = 0; i < 3; i++) {
                        double ang = t * 0.4 + i * 2.1;
                        Fx.bolt(c.m_82520_(0, 1, 0), c.m_82520_(Math.cos(ang) * 2, 0.2 + i * 0.5, Math.sin(ang) * 2), 0.05, 0.5, (long) (t / 2f) + i * 9, Fx.argb(0xFFFFFF, 0.8f));
                    }
                }
                case 12 -> { // charge: dark ground disc + ring and ten arching tendrils outward
                    float u = Mth.m_14036_(t / 10f, 0, 1);
                    Vec3 g = ev.pos.m_82520_(0, 0.04, 0);
                    Vec3 upv = new Vec3(0, 1, 0);
                    int blue = SymbioteType.RAVAGER.color;
                    // The dark ground disc and its ring expand to 4.5 blocks over 10 ticks through
                    // BondTimeline.ease.
                    double R = 4.5 * BondTimeline.ease(u);
                    if (!glow) Fx.disc(g, R, Fx.argb(0x05070C, 0.9f * fade), Fx.argb(0x0A1222, 0.7f * fade)); // ground fill
                    Fx.ring(g.m_82520_(0, 0.01, 0), upv, R, 0.18, 0, Fx.argb(glow ? blue : 0xFFFFFF, 0.8f * fade));
                    // A bright ring expands from radius 2.0 by 0.7 per tick over the first 12
                    // ticks.
                    if (t < 12) Fx.ring(g, upv, 2.0 + t * 0.7, 0.35, 0, Fx.argb(glow ? blue : 0xFFFFFF, (1 - t / 12f) * 0.7f)); // initial flash
                    for (int k = 0; k < 10; k++) {
                        // Ten tendrils, 36 degrees apart, starting 0.3 radians round from the x
                        // axis.
                        double ang = k * Math.PI / 5 + 0.3;
                        Vec3 out = new Vec3(Math.cos(ang), 0, Math.sin(ang));
                        Vec3 prev = g;
                        // The tendrils reach out 3.2 blocks over 6 ticks, and their reach shrinks
                        // with fade.
                        double reach = 3.2 * BondTimeline.ease(Mth.m_14036_(t / 6f, 0, 1)) * fade;
                        for (int i = 1; i <= 8; i++) {
                            double q = i / 8.0;
                            Vec3 pp = g.m_82549_(out.m_82490_(reach * q))
                                    .m_82520_(0, Math.sin(q * Math.PI) * 1.4 * fade + Math.sin(t * 0.7 + k + q * 5) * 0.1, 0);
                            // Radius tapers from about 0.125 at the first segment to 0.02 at the
                            // tip.
                            double r = 0.12 * (1 - q) + 0.02;
                            if (glow) {
                                Fx.tube(prev, pp, r * 1.4, r * 1.3, 0, Fx.argb(blue, 0.3f * fade), Fx.argb(blue, 0.3f * fade));
                            } else {
                                Fx.tube(prev, pp, r, r * 0.9, 0, Fx.argb(0x070A12, 0.97f * fade), Fx.argb(0x0E1A30, 0.97f * fade));
                            }
                            prev = pp;
                        }
                    }
                }
                case 21 -> { // boss portal
                    // Opacity ramps in over 20 ticks and out over the final 20. drawBossPortal
                    // draws nothing while that value is zero.
                    drawBossPortal(ev.pos, t, Mth.m_14036_(t / 20f, 0, 1) * Mth.m_14036_((ev.life - t) / 20f, 0, 1), glow);
                }
                case 22 -> { // beam from the source to the target; pos.x = color when non-zero
                    if (src == null || dst == null) continue;
                    // A non-zero pos.x is cast to an int colour. Zero falls back to red.
                    int bc = ev.pos.f_82479_ != 0 ? (int) ev.pos.f_82479_ : 0xFF2040;
                    Vec3 s0 = src.m_20318_(partial).m_82520_(0, src.m_20206_() * 0.75, 0);
                    Vec3 s1 = mid(dst, partial);
                    // The beam's end reaches the target 3 ticks after birth.
                    Vec3 end = s0.m_165921_(s1, Mth.m_14036_(t / 3f, 0, 1));
                    Fx.ribbon(s0, end, glow ? 0.6 : 0.3, Fx.argb(bc, fade), Fx.argb(0xFFFFFF, fade));
                    if (!glow) Fx.ribbon(s0, end, 0.1, Fx.argb(0xFFFFFF, fade), Fx.argb(0xFFFFFF, fade)); // white core
                    // Four bolts share the beam's path, seeded by t * 9 + i so they change every
                    // tick.
                    for (int i = 0; i < 4; i++) Fx.bolt(s0, end, 0.05, 0.8, (long) t * 9 + i, Fx.argb(bc, fade));
                    for (int i = 0; i < 3; i++) {                              // rings scrolling along the beam
                        // Three rings sit a quarter of the beam apart and scroll a quarter length
                        // every 5 ticks, all facing along the beam. Example: t = 2 gives an offset
                        // of 0.1, placing them at 0.35, 0.6 and 0.85.
                        Fx.ring(s0.m_165921_(end, (i + 1) / 4.0 + (t * 0.05) % 0.25), end.m_82546_(s0), 0.4, 0.05,
                                t * 0.3, Fx.argb(bc, 0.7f * fade), 16);
                    }
                    Fx.sphere(end, 0.45 * fade, Fx.argb(glow ? bc : 0xFFFFFF, 0.6f * fade)); // impact point
                }
                case 24 -> { // target zone: fixed ring of radius idB / 10 with an inner ring growing over the lifetime
                    // k grows linearly from 0 to 1 over the event's whole life, so the inner ring
                    // fills the zone exactly as the event expires.
                    float k = Mth.m_14036_(t / ev.life, 0, 1);
                    // The zone radius in blocks is idB / 10. Example: idB 35 gives 3.5.
                    double R = ev.idB / 10.0;
                    Vec3 g = ev.pos.m_82520_(0, 0.06, 0);
                    Fx.ring(g, new Vec3(0, 1, 0), R, 0.15, 0, Fx.argb(0xFF2030, 0.9f), 40);
                    Fx.ring(g, new Vec3(0, 1, 0), R * k, 0.25, 0, Fx.argb(glow ? 0xFF4040 : 0xFFFFFF, 0.8f), 40);
                    // The red fill brightens from 0.15 to 0.35 at its centre as the timer fills.
                    if (!glow) Fx.disc(g, R, Fx.argb(0xFF2030, 0.15f + 0.2f * k), Fx.argb(0xFF2030, 0.35f));
                }
                case 25 -> { // strike line from the source to the target; pos.x = color, pos.y = slot
                    if (src == null || dst == null) continue;
                    int rgb = (int) ev.pos.f_82479_;
                    // Slot 2 is centred. Example: slot 0 gives sp = -1.2, which shifts the source
                    // 1.2 on x and 0.6 on z and the target 0.36 on x, so parallel strikes fan out.
                    double sp = (ev.pos.f_82480_ - 2) * 0.6;                  // sideways offset from the slot
                    Vec3 s0 = src.m_20318_(partial).m_82520_(0, src.m_20206_() * 0.8, 0).m_82520_(sp, 0, sp * 0.5);
                    Vec3 s1 = mid(dst, partial).m_82520_(sp * 0.3, 0, 0);
                    Vec3 end = s0.m_165921_(s1, Mth.m_14036_(t / 3f, 0, 1));
                    Fx.ribbon(s0, end, glow ? 0.4 : 0.2, Fx.argb(rgb, fade), Fx.argb(0xFFFFFF, fade));
                    // Including the slot in the seed keeps strikes fired in the same tick from
                    // sharing bolt shapes.
                    for (int i = 0; i < 2; i++) Fx.bolt(s0, end, 0.04, 0.6, (long) t * 9 + i + (long) ev.pos.f_82480_ * 7, Fx.argb(rgb, fade));
                    Fx.sphere(end, 0.35 * fade, Fx.argb(glow ? rgb : 0xFFFFFF, 0.6f * fade)); // strike point
                    Fx.sphere(s0, 0.3 * fade, Fx.argb(rgb, 0.7f * fade));                      // launch flash
                }
                case 26 -> { // dark core with spinning rings and streaks pulled inward
                    if (src == null) continue;
                    Vec3 c = src.m_20318_(partial).m_82520_(0, 1.5, 0);
                    // Scales up over 8 ticks and collapses with fade.
                    float o = Mth.m_14036_(t / 8f, 0, 1) * fade;
                    if (!glow) Fx.sphere(c, 1.2 * o, Fx.argb(0x050008, 0.95f)); // dark core
                    // Six rings of growing radius, each with a different tilt, spinning in
                    // alternating directions.
                    for (int i = 0; i < 6; i++) Fx.ring(c, new Vec3(Math.sin(i + t * 0.05), 0.4, Math.cos(i)),
                            (1.6 + i * 0.5) * o, 0.1, t * 0.2 * (i % 2 == 0 ? 1 : -1), Fx.argb(0xB040FF, 0.7f * o), 32);
                    for (int i = 0; i < 24; i++) {
                        // Each streak starts 9 blocks out and moves inward, wrapping every 20
                        // ticks (0.05 per tick). Neighbours are spread 2.4 radians round and
                        // offset in phase so they do not arrive together.
                        double u = (t * 0.05 + i * 0.041) % 1.0, ang = i * 2.4 + t * 0.2;
                        Vec3 from = c.m_82520_(Math.cos(ang) * 9 * (1 - u), (i % 5 - 2) * 0.4, Math.sin(ang) * 9 * (1 - u));
                        // Each streak is drawn from its outer point 15% of the way toward the
                        // core.
                        Fx.ribbon(from, from.m_165921_(c, 0.15), 0.06, Fx.argb(0xD080FF, 0.8f * o), Fx.argb(0xFFFFFF, 0.2f * o));
                    }
                }
                case 27 -> { // falling fireball onto pos with a trail, then an impact flash
                    Vec3 g = ev.pos;
                    float u = Mth.m_14036_(t / 20f, 0, 1);
                    // The fireball starts 25 blocks up and offset (6, 4) horizontally, lands at t
                    // = 20 along u^2, and the ground ring brightens from 0.4 to 0.9 as it falls.
                    Vec3 top = g.m_82520_(6, 25, 4);
                    Vec3 p = top.m_165921_(g, u * u);
                    Fx.ring(g.m_82520_(0, 0.05, 0), new Vec3(0, 1, 0), 2.2, 0.12, t * 0.2, Fx.argb(0xFF6020, 0.4f + 0.5f * u), 32);
                    if (u < 1.0f) {
                        Fx.sphere(p, 0.7, Fx.argb(glow ? 0xFF6020 : 0xFFE0A0, 0.9f));
                        // The trail runs 4 blocks back toward the start point along the direction
                        // of flight.
                        Fx.tube(p, p.m_82549_(top.m_82546_(g).m_82541_().m_82490_(4)), 0.6, 0.05, 0, Fx.argb(0xFF8030, 0.8f), Fx.argb(0xFF2000, 0f));
                    } else if (t < 22) {
                        // The impact flash shrinks to nothing by t = 22, however long the event lives.
                        Fx.sphere(g.m_82520_(0, 0.8, 0), 1.5 * (1 - (t - 20f) / 2f), Fx.argb(0xFFA040, 0.7f));
                    }
                }
                case 28 -> { // larger dark core with tilted spinning rings and spiraling streaks
                    if (src == null) continue;
                    Vec3 c = src.m_20318_(partial).m_82520_(0, 2.0, 0);
                    // Grows over 10 ticks and shrinks with fade, like case 26 but larger and
                    // centred 2 blocks up.
                    float o = Mth.m_14036_(t / 10f, 0, 1) * fade;
                    if (!glow) Fx.sphere(c, 1.6 * o, Fx.argb(0x050008, 0.97f));
                    // The six ring normals are normalized after tilting, and rings alternate
                    // between violet and white and between spin directions.
                    for (int i = 0; i < 6; i++) Fx.ring(c, new Vec3(Math.sin(i + t * 0.05), 0.3, Math.cos(i + t * 0.05)).m_82541_(),
                            (2.2 + i * 0.6) * o, 0.12, t * 0.3 * (i % 2 == 0 ? 1 : -1),
                            Fx.argb(i % 2 == 0 ? 0xA040FF : 0xFFFFFF, 0.7f * o), 40);
                    for (int i = 0; i < 24; i++) {
                        // Radius shrinks from 9 as u2 grows, while alpha rises with u2, so the
                        // streaks brighten as they spiral in. They wrap every 20 ticks.
                        double u2 = (t * 0.05 + i * 0.13) % 1.0, an = i * 2.4 + t * 0.2, r = 9 * (1 - u2);
                        Fx.ribbon(c.m_82520_(Math.cos(an) * r, Math.sin(an * 1.3) * r * 0.3, Math.sin(an) * r),
                                c.m_82520_(Math.cos(an + 0.3) * r * 0.8, Math.sin(an * 1.3) * r * 0.24, Math.sin(an + 0.3) * r * 0.8),
                                0.08, Fx.argb(0xA040FF, (float) u2 * o), Fx.argb(0xFFFFFF, (float) u2 * o));
                    }
                }
                case 38 -> { // silk cage wound around the target
                    if (dst == null) continue;
                    Vec3 base = dst.m_20318_(partial);
                    // The cage is 0.2 taller than the target and 0.7 of its width plus 0.15 in
                    // radius.
                    double hh = dst.m_20206_() + 0.2, rr = dst.m_20205_() * 0.7 + 0.15;
                    // Cage height grows over 12 ticks, and the strands are rebuilt each frame up
                    // to that height.
                    float build = Mth.m_14036_(t / 12f, 0, 1); // strands grow upward
                    for (int k = 0; k < 6; k++) {                               // six helical strands
                        Vec3 prev = null;
                        for (int i = 0; i <= 24; i++) {
                            // The radius bulges by sin(pi * y / hh), from 0.7 of rr at the ends to
                            // 1.05 of rr at mid-height.
                            double y = hh * build * i / 24, r = rr * (0.7 + 0.35 * Math.sin(Math.PI * y / hh));
                            // Even strands twist one way and odd strands the other, at 4 radians
                            // per block of height, so they cross into a lattice.
                            double ang = k * Math.PI / 3 + y * 4.0 * (k % 2 == 0 ? 1 : -1);
                            Vec3 q = base.m_82520_(Math.cos(ang) * r, y, Math.sin(ang) * r);
                            if (prev != null) Fx.ribbon(prev, q, glow ? 0.06 : 0.035,
                                    Fx.argb(glow ? SymbioteType.WEAVER.color : 0xF4F8FC, 0.9f),
                                    Fx.argb(glow ? SymbioteType.WEAVER.color : 0xF4F8FC, 0.9f));
                            prev = q;
                        }
                    }
                    // The solid pass adds ten wrap rings following the same bulge. The glow pass
                    // instead adds a shell in the last 25 ticks, whose alpha rises from 0.1 to
                    // 0.5.
                    if (!glow) for (int i = 0; i < 10; i++) {                   // wrap rings between the strands
                        double y = hh * build * i / 10;
                        Fx.ring(base.m_82520_(0, y, 0), new Vec3(0, 1, 0),
                                rr * (0.7 + 0.35 * Math.sin(Math.PI * y / hh)), 0.12, 0, Fx.argb(0xE8EEF4, 0.6f), 16);
                    } else if (t > ev.life - 25) {                               // glowing shell over the last 25 ticks
                        Fx.sphere(base.m_82520_(0, hh / 2, 0), rr * 1.3,
                                Fx.argb(SymbioteType.WEAVER.color, 0.1f + 0.4f * (t - ev.life + 25f) / 25f));
                    }
                }
                case 41 -> { // two crossed rings around the target, plus a bolt from the source's hand early on
                    if (dst == null) continue;
                    Vec3 m = mid(dst, partial);
                    // The two rings face along x and z, grow slowly and spin in opposite
                    // directions. Their colours swap between the passes.
                    Fx.ring(m, new Vec3(1, 0, 0), 0.9 + t * 0.04, 0.08, t * 0.3, Fx.argb(glow ? SymbioteType.MYSTIC.color : 0xFFD060, fade), 32);
                    Fx.ring(m, new Vec3(0, 0, 1), 0.7 + t * 0.03, 0.06, -t * 0.3, Fx.argb(glow ? 0xFFD060 : SymbioteType.MYSTIC.color, fade), 32);
                    // The bolt from the source's hand shows only in the glow pass and only during
                    // the first 8 ticks, fading as it goes.
                    if (src != null && t < 8 && glow) Fx.bolt(handOf(src, partial), m, 0.08, 0.6, (long) t * 11, Fx.argb(0xF0E0FF, 1 - t / 8f));
                }
                // Unknown styles draw nothing but are kept until their life runs out.
                default -> {
                }
            }
        }
    }

    /**
     * Draws a flat horizontal strip of width w from a to b, for lines painted on the ground. The
     * side vector is the segment's direction turned 90 degrees in the xz plane. Example: a = (0,
     * 0, 0), b = (2, 0, 0) and w = 0.1 give side (0, 0, 0.05).
     */
    private static void flatLine(Vec3 a, Vec3 b, double w, int col) {
        Vec3 d = b.m_82546_(a);
        Vec3 side = new Vec3(-d.f_82481_, 0, d.f_82479_).m_82541_().m_82490_(w / 2);
        Fx.quad(a.m_82549_(side), a.m_82546_(side), b.m_82546_(side), b.m_82549_(side), col, col);
    }

    // ---- lifts: bubbles around lifted entities ----
    private record LiftFx(int[] ids, long born) {
    }

    /**
     * Active lifts, each holding the ids of the entities it wraps. drawLifts drops a lift 50 ticks
     * after its birth.
     */
    private static final List<LiftFx> LIFTS = new ArrayList<>();

    /**
     * Stored only while a level is loaded, with the id array kept as given.
     */
    public static void addLift(int[] ids) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) LIFTS.add(new LiftFx(ids, mc.f_91073_.m_46467_()));
    }

    private static void drawLifts(float now, float partial, boolean glow) {
        Minecraft mc = Minecraft.m_91087_();
        // Every lift lasts a fixed 50 ticks, independent of any server timing.
        LIFTS.removeIf(l -> now - l.born > 50);
        int violet = SymbioteType.MYSTIC.color, gold = 0xFFD060;
        for (LiftFx l : LIFTS) {
            float t = now - l.born;
            float open = Math.min(1f, t / 6f); // grow in over 6 ticks
            // Example: t = 42 gives pop = 1 - 2/4 = 0.5. By t = 44 the bubble has shrunk to its
            // 0.01 minimum.
            float pop = t > 40 ? Math.max(0, 1f - (t - 40f) / 4f) : 1f; // shrink away after 40 ticks
            for (int id : l.ids) {
                Entity e = mc.f_91073_.m_6815_(id);
                // An unloaded entity is skipped for this frame only, and the lift keeps its other
                // ids.
                if (e == null) continue;
                Vec3 c = e.m_20318_(partial).m_82520_(0, e.m_20206_() / 2, 0);
                // The bubble radius is 0.75 of the larger of width and height. The added 0.01
                // keeps it above zero while open or pop is 0.
                double r = Math.max(e.m_20205_(), e.m_20206_()) * 0.75 * open * pop + 0.01;
                if (glow) { // spinning rings around a faint shell
                    Fx.ring(c, new Vec3(0, 1, 0), r * 1.05, 0.06, t * 0.1, Fx.argb(gold, 0.8f * pop));
                    Fx.ring(c, new Vec3(Math.sin(t * 0.07), 0.3, Math.cos(t * 0.07)), r * 1.02, 0.04, 0, Fx.argb(violet, 0.8f * pop));
                    Fx.sphere(c, r * 1.1, Fx.argb(violet, 0.12f * pop));
                } else {
                    Fx.sphere(c, r, Fx.argb(violet, 0.22f * pop));
                }
                // ground sigil below the entity with six small rings around it
                Vec3 g = c.m_82492_(0, e.m_20206_() / 2 + 0.3, 0);
                // g sits 0.3 below the entity's feet, since c is at half height.
                Fx.ring(g, new Vec3(0, 1, 0), r * 1.2, 0.08, -t * 0.08, Fx.argb(glow ? violet : gold, 0.85f * pop));
                for (int k = 0; k < 6; k++) {
                    double a = -t * 0.08 + k * Math.PI / 3;
                    Fx.ring(g.m_82520_(Math.cos(a) * r * 1.2, 0, Math.sin(a) * r * 1.2), new Vec3(0, 1, 0), 0.12, 0.05, 0,
                            Fx.argb(gold, 0.8f * pop), 12);
                }
            }
        }
    }

    /**
     * Empties every effect list plus the portal and chain stores. The level-up and shock fields
     * and the bonding entries are left as they are.
     */
    public static void clear() {
        SHARDS.clear();
        EVENTS.clear();
        LIFTS.clear();
        ClientPortals.clear();
        ClientChains.clear();
        SPIKES.clear();
        WAVES.clear();
    }

    /**
     * Draws everything for one frame, relative to the camera position passed in. Every effect is
     * built twice, solid first and glow second, each into its own render type's buffer.
     */
    public static void render(PoseStack pose, Vec3 cam, float partial) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }
        // One fractional clock for the whole frame, so all effects advance smoothly between ticks.
        float now = mc.f_91073_.m_46467_() + partial;
        // Spikes and waves are pruned here rather than in their draw routines, so an expired entry
        // is never drawn in either pass.
        SPIKES.removeIf(s -> now - s.born > 42);
        WAVES.removeIf(w -> now - w.born > w.dur);
        boolean bonding = ClientBonding.anyActive();
        // Returns before touching the buffers when nothing is active, including bonds, portals and
        // chains.
        if (SPIKES.isEmpty() && WAVES.isEmpty() && SHARDS.isEmpty() && !bonding
                && !ClientPortals.any() && !ClientChains.any()
                && LIFTS.isEmpty() && EVENTS.isEmpty()) {
            return;
        }
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        for (int pass = 0; pass < 2; pass++) {
            boolean glow = pass == 1;
            // Pass 0 (glow false) draws the solid colours and pass 1 (glow true) draws the halos,
            // each with its own render type.
            RenderType rt = glow ? RenderType.m_110502_() : RenderType.m_269166_();
            // Fx.begin receives this pass's buffer, the current pose matrix and the camera before
            // any drawing for the pass.
            Fx.begin(buffers.m_6299_(rt), pose.m_85850_().m_252922_(), cam);
            for (Spike s : SPIKES) {
                drawSpike(s, now - s.born, glow);
            }
            for (Wave w : WAVES) {
                drawWave(w, (now - w.born) / w.dur, glow);
            }
            drawShards(now, glow);
            ClientPortals.draw(now, glow);
            ClientChains.draw(now, partial, glow);
            drawLifts(now, partial, glow);
            drawEvents(now, partial, glow);
            if (bonding) {
                // Bonds are keyed by entity id. A bond whose entity is not loaded is skipped this
                // frame, and its age still counts from e.start.
                ClientBonding.forEach((id, e) -> {
                    Entity p = mc.f_91073_.m_6815_(id);
                    if (p != null) {
                        drawBond(e, now - e.start, p.m_20318_(partial), glow);
                    }
                });
            }
            // Ends this render type's batch before the next pass switches to the other type.
            buffers.m_109912_(rt);
        }
    }

    // ---- a few crystals erupting out of the spike base ----
    private static void drawSpike(Spike s, float age, boolean glow) {
        // k eases in over the first 4 ticks, holds at 1 until age 32, then falls linearly to 0 at
        // 42. Example: age 37 gives 0.5.
        float k = age < 4 ? (float) BondTimeline.ease(age / 4f)
                : age > 32 ? Math.max(0, 1f - (age - 32f) / 10f) : 1f;
        if (k <= 0) {
            return;
        }
        // Seeding from the spike's seed replays the same sequence every frame and in both passes,
        // so the crystals do not flicker. The order of the r calls below must stay the same for
        // the two passes to match.
        Random r = new Random(s.seed);
        // Four to six crystals. The first is the main one.
        int shards = 4 + r.nextInt(3);
        for (int i = 0; i < shards; i++) {
            boolean main = i == 0;
            double ang = r.nextDouble() * Math.PI * 2;
            // The main crystal leans at most 0.25 radians. The others lean 0.35 to 0.8 radians
            // outward.
            double tilt = main ? r.nextDouble() * 0.25 : 0.35 + r.nextDouble() * 0.45;
            // Axis from spherical angles: ang is the compass direction and tilt is measured from
            // vertical.
            Vec3 axis = new Vec3(Math.cos(ang) * Math.sin(tilt), Math.cos(tilt), Math.sin(ang) * Math.sin(tilt)).m_82541_();
            // Side crystals are 35% to 75% as tall as the main one, and all heights scale with k.
            double h = s.h * (main ? 1.0 : 0.35 + r.nextDouble() * 0.4) * k;
            // Width uses min(1, k * 1.5), so crystals reach full width before full height.
            double w = (main ? 0.32 : 0.16 + r.nextDouble() * 0.1) * Math.min(1, k * 1.5);
            // The main crystal grows from the base point itself. The others start 0.25 out in the
            // direction they lean.
            Vec3 base = s.base.m_82549_(main ? Vec3.f_82478_ : new Vec3(Math.cos(ang) * 0.25, 0, Math.sin(ang) * 0.25));
            double rot = r.nextDouble() * 6.28;
            if (glow) {
                // slightly larger glowing hull around the solid crystal
                Fx.crystal(base, axis, h * 1.06, w * 1.35, rot, Fx.argb(0x1E78FF, 0.25f), Fx.argb(0x8FE6FF, 0.35f));
            } else {
                Fx.crystal(base, axis, h, w, rot, Fx.argb(0x123C78, 0.92f), Fx.argb(0x9EEBFF, 0.85f));
            }
        }
    }

    // ---- one shockwave ring or shell, expanding over its lifetime ----
    private static void drawWave(Wave w, float u, boolean glow) {
        // Nothing is drawn outside the wave's lifetime fraction.
        if (u < 0 || u > 1) {
            return;
        }
        // Alpha falls linearly with u, and starts brighter in the glow pass.
        float a = (1f - u) * (glow ? 0.6f : 0.4f);
        // The radius reaches maxR at u = 1/1.3, about 0.77. Example: maxR 4 and dur 12 reach full
        // size around tick 9, then fade in place.
        double r = w.maxR * BondTimeline.ease(Math.min(1.0, u * 1.3));
        if (w.shell) {
            Fx.sphere(w.c, r, Fx.argb(w.rgb, a * 0.5f));
        } else {
            // Ring thickness grows with the radius. Example: r = 4 gives 0.25 + 0.32 = 0.57.
            Fx.ring(w.c, new Vec3(0, 1, 0), r, 0.25 + r * 0.08, 0, Fx.argb(w.rgb, a));
            if (glow) {
                Fx.ring(w.c, new Vec3(0, 1, 0), r * 0.8, 0.15, 0, Fx.argb(0xFFFFFF, a * 0.6f));
            }
        }
    }

    // ---- a pulsing energy orb with a few slowly-turning rings ----
    private static void orb(Vec3 c, double r, int rgb, float t, boolean glow, int rings) {
        // The size pulses by 8%, with a period of about 12.6 ticks (2pi / 0.5).
        double pulse = 1 + Math.sin(t * 0.5) * 0.08;
        if (glow) {
            Fx.sphere(c, r * 1.9 * pulse, Fx.argb(rgb, 0.18f));
            Fx.sphere(c, r * 1.3 * pulse, Fx.argb(rgb, 0.35f));
        } else {
            Fx.sphere(c, r * pulse, Fx.argb(0xFFFFFF, 0.85f));
        }
        for (int i = 0; i < rings; i++) {
            // Each ring has its own speed and phase, so the rings tumble independently around the
            // orb.
            double a = t * (0.08 + i * 0.03) + i * 1.3;
            Vec3 n = new Vec3(Math.cos(a), Math.sin(a * 0.7 + i), Math.sin(a));
            Fx.ring(c, n, r * (1.8 + i * 0.5), 0.06, t * 0.1, Fx.argb(glow ? rgb : 0xFFFFFF, glow ? 0.7f : 0.5f));
        }
    }

    // ===================================================================== the transformation

    private static void drawBond(ClientBonding.Entry e, float t, Vec3 player, boolean glow) {
        // The timeline for one bonding entity. t is the age since e.start. absorb and end are
        // per-type tick marks from BondTimeline. Each type draws its own show, and the rising ring
        // pair at the bottom is common to all.
        SymbioteType type = e.type();
        int rgb = type.color;
        int absorb = BondTimeline.absorb(type);
        int end = BondTimeline.end(type);
        Vec3 core = e.core;                       // where the symbiote landed
        // The chest point is 1.1 above the player's feet, used as the target of bolts and ribbons.
        Vec3 chest = player.m_82520_(0, 1.1, 0);

        switch (type) {
            case STELLAR -> {
                // ten plates orbit the orb, then fly to the player and lock onto the body one after another
                armorPlates(BondTimeline.stellarCore(Math.min(t, absorb), core, player), player, t, absorb, end, glow);
                if (t < absorb) {
                    Vec3 c = BondTimeline.stellarCore(t, core, player);
                    orb(c, 0.35, rgb, t, glow, 3);
                    // From tick 30 until absorb, three bolts run from the orb to the chest,
                    // reseeded every tick.
                    if (t > 30) {
                        for (int i = 0; i < 3; i++) {
                            Fx.bolt(c, chest, 0.07, 0.6, (long) t * 7 + i, Fx.argb(glow ? 0x9FDFFF : 0xFFFFFF, 0.8f));
                        }
                    }
                }
            }
            case WEAVER -> {
                // trembling orb, a giant web, then a cocoon around the player
                if (t < 35) {
                    // The orb trembles harder and grows as k rises over the first 35 ticks, and
                    // then disappears.
                    float k = t / 35f;
                    Vec3 c = core.m_82520_(Math.sin(t * 2.3) * 0.04 * k, 0, Math.cos(t * 1.9) * 0.04 * k);
                    orb(c, 0.32 + 0.1 * k, rgb, t, glow, 1);
                }
                // The web and cocoon gate themselves by t, so they are called in every frame of a
                // Weaver bond.
                drawGiantWeb(core, player, t, absorb, end, rgb, glow);
                drawCocoon(player, t, absorb, end, rgb, glow);
            }
            case MYSTIC -> {
                // ground circle unfolding under the core, fading out 10 ticks after absorb
                if (t < absorb + 10) {
                    float k = Math.min(1, t / 30f); // unfolds over 30 ticks
                    // fade is 1 until absorb, then falls to 0 over 10 ticks, exactly when the
                    // block stops drawing.
                    float fade = t > absorb ? 1f - (t - absorb) / 10f : 1f;
                    double R = 4.5 * BondTimeline.ease(k);
                    // The circle lies 0.45 below the core.
                    Vec3 g = new Vec3(core.f_82479_, core.f_82480_ - 0.45, core.f_82481_);
                    int gold = 0xFFD060;
                    Fx.ring(g, new Vec3(0, 1, 0), R, 0.12, 0, Fx.argb(glow ? rgb : gold, 0.85f * fade));
                    Fx.ring(g, new Vec3(0, 1, 0), R * 0.82, 0.07, 0, Fx.argb(glow ? rgb : 0xFFFFFF, 0.7f * fade));
                    Fx.ring(g, new Vec3(0, 1, 0), R * 0.35, 0.06, 0, Fx.argb(gold, 0.7f * fade));
                    double rot = -t * 0.03; // slowly rotating pentagram
                    // Each edge steps 4pi/5 (144 degrees), so the five segments skip a vertex each
                    // time and trace a star rather than a pentagon.
                    for (int i = 0; i < 5; i++) {
                        double a0 = rot + i * Math.PI * 4 / 5, a1 = rot + (i + 1) * Math.PI * 4 / 5;
                        Vec3 p0 = g.m_82520_(Math.cos(a0) * R * 0.82, 0.01, Math.sin(a0) * R * 0.82);
                        Vec3 p1 = g.m_82520_(Math.cos(a1) * R * 0.82, 0.01, Math.sin(a1) * R * 0.82);
                        flatLine(p0, p1, 0.08, Fx.argb(glow ? rgb : gold, 0.8f * fade));
                    }
                    for (int i = 0; i < 16; i++) { // ticks between the outer rings
                        double a = t * 0.02 + i * Math.PI / 8;
                        Vec3 p0 = g.m_82520_(Math.cos(a) * R * 0.86, 0.02, Math.sin(a) * R * 0.86);
                        Vec3 p1 = g.m_82520_(Math.cos(a) * R * 0.96, 0.02, Math.sin(a) * R * 0.96);
                        flatLine(p0, p1, 0.1, Fx.argb(gold, 0.8f * fade));
                    }
                }
                // Called in every frame of a Mystic bond, with the creature code handling its own
                // timing.
                ClientCreatures.mysticSummon(t, core, player, glow);
                if (t < absorb) {
                    // The orb rises 1.6 blocks over 30 ticks.
                    double lift = 1.6 * BondTimeline.ease(Math.min(1, t / 30f));
                    Vec3 c = core.m_82520_(0, lift, 0);
                    // After tick 30 the orb's own clock runs 2.5 times faster, speeding up its
                    // pulse and ring spin.
                    orb(c, 0.3, rgb, t * (t > 30 ? 2.5f : 1.0f), glow, 3);
                    if (t > 30) {
                        // rings around the chest and ribbons from the chest to the orb
                        for (int i = 0; i < 2; i++) {
                            double a = t * 0.25 + i * Math.PI / 2;
                            Fx.ring(chest, new Vec3(Math.cos(a), 0, Math.sin(a)), 1.3, 0.08, t * 0.2,
                                    Fx.argb(i == 0 ? rgb : 0xFFD060, 0.8f));
                        }
                        for (int i = 0; i < 4; i++) {
                            double a = t * 0.3 + i * Math.PI / 2;
                            Vec3 from = chest.m_82520_(Math.cos(a) * 0.8, Math.sin(a * 1.3) * 0.6, Math.sin(a) * 0.8);
                            Fx.ribbon(from, c, 0.05, Fx.argb(rgb, 0.1f), Fx.argb(0xFFFFFF, 0.8f));
                        }
                    }
                }
            }
            case RAVAGER -> { // dark pool under the core, the dragon, and a rising dark column
                Vec3 g = new Vec3(core.f_82479_, core.f_82480_ - 0.47, core.f_82481_);
                if (t < 55) {
                    // The pool radius grows 0.09 per tick for 30 ticks, from 0.4 to 3.1, then
                    // holds.
                    double pr = 0.4 + Math.min(t, 30) * 0.09;
                    // The pool fades between ticks 50 and 55 and is gone from 55.
                    float fade = t > 50 ? 1f - (t - 50f) / 5f : 1f;
                    if (!glow) {
                        Fx.disc(g, pr, Fx.argb(0x05070C, 0.95f * fade), Fx.argb(0x0A1222, 0.85f * fade));
                    }
                    Fx.ring(g.m_82520_(0, 0.01, 0), new Vec3(0, 1, 0), pr, 0.1, 0, Fx.argb(rgb, 0.9f * fade));
                    for (int i = 0; i < 2; i++) { // expanding ripples
                        // Two ripples half a cycle apart expand from the centre every 25 ticks and
                        // fade as they reach the edge.
                        double ru = (t * 0.04 + i * 0.5) % 1.0;
                        Fx.ring(g.m_82520_(0, 0.015, 0), new Vec3(0, 1, 0), pr * ru, 0.05, 0,
                                Fx.argb(rgb, (float) (1 - ru) * 0.6f * fade));
                    }
                }
                // The dragon is drawn from tick 30 until absorb.
                if (t >= 30 && t < BondTimeline.absorb(type)) {
                    ClientCreatures.dragon(t, core, player, glow);
                }
                if (t >= 30 && t < BondTimeline.DRAGON_OUT) {
                    // rising column
                    double h = (t - 30) * 0.35;
                    double wob = Math.sin(t * 0.6) * 0.1;
                    if (!glow) {
                        Fx.tube(g, g.m_82520_(wob, h, -wob), 0.9, 0.35, t * 0.2, Fx.argb(0x05070C, 0.95f), Fx.argb(0x0E1A30, 0.9f));
                    } else {
                        Fx.tube(g, g.m_82520_(wob, h, -wob), 1.05, 0.45, -t * 0.2, Fx.argb(rgb, 0.15f), Fx.argb(rgb, 0.4f));
                    }
                }
            }
        }

        // between absorb and end: a pair of rings rising from the feet to head height
        if (t >= absorb && t < end) {
            // c reaches 1 ten ticks before end and then holds, so the rings pause at head height.
            // Example: absorb 100 and end 150 at t = 120 give 20/40 = 0.5, putting the ring at
            // 1.05.
            float c = Mth.m_14036_((t - absorb) / (end - absorb - 10f), 0, 1);
            Vec3 at = player.m_82520_(0, 0.1 + c * 1.9, 0);
            Fx.ring(at, new Vec3(0, 1, 0), 0.75, 0.12, 0, Fx.argb(rgb, glow ? 0.8f : 0.5f));
            // A thinner white ring trails 0.25 below the coloured one.
            Fx.ring(at.m_82492_(0, 0.25, 0), new Vec3(0, 1, 0), 0.85, 0.06, 0, Fx.argb(0xFFFFFF, glow ? 0.5f : 0.3f));
        }
    }

    private static void drawBossPortal(Vec3 c, float t, float o, boolean glow) {
        if (o <= 0) { return; }
        int cyan = 0x3FD8FF, blue = 0x2060FF, white = 0xE8FAFF;
        Vec3 h = new Vec3(1, 0, 0), up = new Vec3(0, 1, 0);
        // The oval lies in the x-y plane, 1.3 wide and 2.0 tall at full opacity, and faces along
        // z.
        double rx = 1.3 * o, ry = 2.0 * o; // vertical oval
        if (!glow) {                                               // dark backing disc, drawn as a fan of
            for (int i = 0; i < 40; i++) {                         // degenerate quads (triangles)
                double a0 = Math.PI * 2 * i / 40, a1 = Math.PI * 2 * (i + 1) / 40;
                // Repeating the centre vertex turns each quad into a triangle. The backing sits
                // 0.9 behind the portal centre on z.
                Fx.quad(c.m_82520_(0, 0, -0.9), c.m_82520_(0, 0, -0.9),
                        c.m_82520_(Math.cos(a1) * rx, Math.sin(a1) * ry, -0.9),
                        c.m_82520_(Math.cos(a0) * rx, Math.sin(a0) * ry, -0.9),
                        Fx.argb(0x020A2A, 0.95f), Fx.argb(0x0A2A70, 0.85f));
            }
        }
        for (int ring = 0; ring < 9; ring++) {                     // rings shrinking into the portal
            // Each ring shrinks from full size to nothing and wraps, with the nine rings staggered
            // a ninth apart. Example: t = 10 and ring 0 give 1 - 0.35 = 0.65.
            double k = 1.0 - ((ring / 9.0 + t * 0.035) % 1.0);     // staggered sizes
            Vec3 prev = null;
            for (int i = 0; i <= 40; i++) {
                double a = Math.PI * 2 * i / 40 + t * 0.12 * (ring % 2 == 0 ? 1 : -1);
                // A ring sinks 0.8 deeper along -z as k falls to 0, giving the tunnel depth.
                Vec3 q = c.m_82549_(h.m_82490_(Math.cos(a) * rx * k)).m_82549_(up.m_82490_(Math.sin(a) * ry * k))
                        .m_82520_(0, 0, -(1.0 - k) * 0.8);          // smaller rings sit deeper
                if (prev != null) {
                    Fx.ribbon(prev, q, 0.08, Fx.argb(ring % 2 == 0 ? cyan : blue, (glow ? 0.7f : 0.5f) * (float) k),
                            Fx.argb(white, (glow ? 0.5f : 0.3f) * (float) k));
                }
                prev = q;
            }
        }
        for (int k = 0; k < 30; k++) {                             // motes spiraling inward
            // Each mote spirals from the rim to the centre about every 33 ticks (0.03 per tick),
            // sinking 0.5 on z as it goes. The k * 0.137 phase keeps them spread.
            double u = (t * 0.03 + k * 0.137) % 1.0, a = k * 2.4 + t * 0.15 + u * 7.0, r = 1.0 - u;
            Fx.sphere(c.m_82520_(Math.cos(a) * rx * r * 0.9, Math.sin(a) * ry * r * 0.9, -u * 0.5),
                    (glow ? 0.05 : 0.03) * (0.5 + r), Fx.argb(white, 0.9f * o));
        }
        for (int k = 0; k < 6; k++) {                              // lightning around the rim
            double a = k * 1.05 + t * 0.07;
            Vec3 p0 = c.m_82520_(Math.cos(a) * rx * 1.15, Math.sin(a) * ry * 1.12, 0);
            Vec3 p1 = c.m_82520_(Math.cos(a + 0.5) * rx * 1.25, Math.sin(a + 0.5) * ry * 1.2, 0.2);
            if (glow) {
                Fx.bolt(p0, p1, 0.06, 0.4, (long) (t / 2f) * 13 + k, Fx.argb(white, o));
            }
        }
        for (int k = 0; k < 10; k++) {                             // orbiting crystals
            double a = k * 0.628 + t * 0.05;
            // Ten crystals orbit at 2.4 times o, bobbing vertically on two frequencies.
            Vec3 p = c.m_82520_(Math.cos(a) * 2.4 * o, Math.sin(a * 2.0) * 0.6 + Math.sin(a) * 1.2, Math.sin(a) * 2.4 * o);
            Fx.crystal(p, new Vec3(Math.sin(a + t * 0.1), 1, Math.cos(a)).m_82541_(), 0.45, 0.1, a,
                    Fx.argb(glow ? cyan : 0x1A4FA0, glow ? 0.5f : 0.95f), Fx.argb(white, 0.9f));
        }
        // The ground sigil sits 1.55 below the centre, a little above the bottom of the full-size
        // oval, which is 2.0 below.
        Vec3 g = c.m_82492_(0, 1.55, 0);                           // ground sigil below the portal
        Fx.ring(g, up, 2.2 * o, 0.12, t * 0.05, Fx.argb(glow ? cyan : white, 0.85f), 40);
        Fx.ring(g, up, 1.6 * o, 0.06, -t * 0.08, Fx.argb(cyan, 0.7f), 32);
        for (int k = 0; k < 8; k++) {
            double a = t * 0.05 + k * Math.PI / 4;
            Fx.ring(g.m_82520_(Math.cos(a) * 1.9 * o, 0, Math.sin(a) * 1.9 * o), up, 0.15, 0.05, 0, Fx.argb(white, 0.8f), 10);
        }
        if (glow) {                                                                                 // beacon pillar
            // A glow-only beacon runs from just above the oval up to 120 blocks.
            Fx.tube(c.m_82520_(0, 1.8, 0), c.m_82520_(0, 120, 0), 0.7 * o, 0.3 * o, t * 0.02, Fx.argb(blue, 0.4f), Fx.argb(cyan, 0.0f));
        }
    }

    private static void armorPlates(Vec3 orbPos, Vec3 player, float t, int absorb, int end, boolean glow) {
        int gold = 0xFFC850;
        for (int i = 0; i < 10; i++) { // 10 plates
            double a = i * Math.PI * 2 / 10;
            // Five height rows from 0.25 to 1.77. Plates i and i + 5 share a row and sit 180
            // degrees apart on the body.
            double y = 0.25 + (i % 5) * 0.38;
            Vec3 onBody = player.m_82520_(Math.cos(a) * 0.45, y, Math.sin(a) * 0.45);
            Vec3 pos;
            Vec3 normal;
            // Before tick 40 every plate circles the orb at radius 1, bobbing twice per orbit, and
            // faces away from the orb.
            if (t < 40) {
                // orbiting the orb
                double ang = a + t * 0.2;
                pos = orbPos.m_82520_(Math.cos(ang) * 1.0, Math.sin(ang * 2) * 0.3, Math.sin(ang) * 1.0);
                normal = pos.m_82546_(orbPos).m_82541_();
            } else {
                // Plate i starts locking at absorb + 3i and takes 8 ticks, so the plates settle
                // one after another. Example: absorb 80, i = 2 and t = 90 give (90 - 80 - 6) / 8 =
                // 0.5.
                float lock = Mth.m_14036_((t - absorb - i * 3) / 8f, 0, 1); // each plate locks in on its own beat
                // fly runs from 0 at tick 40 to 1 at absorb, moving the plate from the orb's ring
                // to a ring of radius 1.4 around the player.
                float fly = Mth.m_14036_((t - 40f) / (absorb - 40f), 0, 1); // flight from the orb to the player
                double ang = a + t * 0.2; // still orbiting
                Vec3 orbit = player.m_82520_(Math.cos(ang) * 1.4, y, Math.sin(ang) * 1.4);
                Vec3 from = orbPos.m_82520_(Math.cos(ang) * 1.0, 0, Math.sin(ang) * 1.0);
                // Two interpolations are chained: first from the orb toward the player ring, then
                // from that point onto the plate's spot on the body.
                pos = from.m_165921_(orbit, BondTimeline.ease(fly)).m_165921_(onBody, BondTimeline.ease(lock));
                normal = new Vec3(Math.cos(a), 0, Math.sin(a));
                // The plates stop drawing 2 ticks before end.
                if (t > end - 2) {
                    continue;
                }
            }
            // a flat plate facing outward
            Vec3 tan = new Vec3(-normal.f_82481_, 0, normal.f_82479_).m_82541_().m_82490_(0.16);
            // Each plate is a quad 0.32 wide and 0.30 tall, centred on pos and turned to face its
            // normal.
            Vec3 upv = new Vec3(0, 0.15, 0);
            if (glow) {
                Fx.quad(pos.m_82549_(tan).m_82549_(upv), pos.m_82546_(tan).m_82549_(upv), pos.m_82546_(tan).m_82546_(upv), pos.m_82549_(tan).m_82546_(upv),
                        Fx.argb(gold, 0.6f), Fx.argb(0xFFFFFF, 0.5f));
            } else {
                Fx.quad(pos.m_82549_(tan).m_82549_(upv), pos.m_82546_(tan).m_82549_(upv), pos.m_82546_(tan).m_82546_(upv), pos.m_82549_(tan).m_82546_(upv),
                        Fx.argb(0xB0B6C2, 0.97f), Fx.argb(0xD7A02E, 0.97f));
            }
        }
    }

    private static void drawGiantWeb(Vec3 core, Vec3 player, float t, int absorb, int end, int rgb, boolean glow) {
        // The web stays at full strength until absorb, then fades out over 20 ticks, after which
        // the method returns at once.
        float fade = t > absorb ? Mth.m_14036_(1f - (t - absorb) / 20f, 0, 1) : 1f;
        if (fade <= 0)
            return;
        // vertical web above the core, set back from the player and facing them
        Vec3 toPlayer = player.m_82546_(core);
        Vec3 n = new Vec3(toPlayer.f_82479_, 0, toPlayer.f_82481_);
        // Only the horizontal direction to the player is used. If the player stands directly above
        // or at the core, the web faces +z.
        n = n.m_82556_() < 1.0e-4 ? new Vec3(0, 0, 1) : n.m_82541_(); // horizontal direction to the player
        // The web centre is 2.2 above the core and 1.2 back on the side away from the player,
        // swaying 0.04 toward and away from them.
        Vec3 c = core.m_82520_(0, 2.2, 0).m_82546_(n.m_82490_(1.2))
                .m_82549_(n.m_82490_(Math.sin(t * 0.6) * 0.04)); // slight sway
        // h is horizontal and v vertical, so the web is an upright disc facing the player.
        Vec3 h = new Vec3(-n.f_82481_, 0, n.f_82479_);
        Vec3 v = new Vec3(0, 1, 0);
        double R = 3.4;
        float rays = Mth.m_14036_(t / 18f, 0, 1);  // radial threads grow to full span
        // The spiral weaves between ticks 10 and 40.
        float spiral = Mth.m_14036_((t - 10f) / 30f, 0, 1);
        int col = Fx.argb(glow ? rgb : 0xF4F8FC, (glow ? 0.6f : 0.85f) * fade);
        // Twelve radial threads, 30 degrees apart, each reaching 3.4 blocks once rays is full.
        int nr = 12;
        for (int i = 0; i < nr; i++) {
            double a = i * Math.PI * 2 / nr;
            Vec3 tip = c.m_82549_(h.m_82490_(Math.cos(a) * R * rays)).m_82549_(v.m_82490_(Math.sin(a) * R * rays));
            Fx.ribbon(c, tip, glow ? 0.06 : 0.035, col, col);
        }
        // Up to 72 steps, or six turns of 12 steps, so every spiral point lands on a radial
        // thread. The radius grows linearly from 0.35 to R.
        int steps = (int) (nr * 6 * spiral);		// the spiral woven between the radial threads
        Vec3 prev = null;
        for (int j = 0; j <= steps; j++) {
            double a = j * Math.PI * 2 / nr;
            double r = 0.35 + (R - 0.35) * j / (nr * 6.0);
            // At step angles j * 30 degrees, cos(6a) is cos(j * pi), so sag alternates 1.0 and
            // 0.84 and every other point is pulled inward.
            double sag = 0.92 + 0.08 * Math.cos(a * nr / 2.0);		// slight sag between threads
            Vec3 p = c.m_82549_(h.m_82490_(Math.cos(a) * r * sag)).m_82549_(v.m_82490_(Math.sin(a) * r * sag));
            if (prev != null)
                Fx.ribbon(prev, p, glow ? 0.05 : 0.025, col, col);
            // A dewdrop bead hangs on every fifth spiral point, twinkling.
            if (j % 5 == 2)
                Fx.sphere(p, glow ? 0.07 : 0.04, Fx.argb(glow ? rgb : 0xFFFFFF, (0.6f + 0.4f * (float) Math.sin(t * 0.3 + j)) * fade));
            prev = p;
        }
        // from tick 35 threads shoot from the web's tips to wrap the player
        if (t >= 35 && t < absorb + 5) {
            // From tick 35 each thread shoots from a rim tip to the player over 8 ticks. The
            // threads stop 5 ticks after absorb.
            float shoot = Mth.m_14036_((t - 35f) / 8f, 0, 1);
            for (int i = 0; i < nr; i++) {
                double a = i * Math.PI * 2 / nr;
                Vec3 tip = c.m_82549_(h.m_82490_(Math.cos(a) * R)).m_82549_(v.m_82490_(Math.sin(a) * R));
                // Targets circle the player at radius 0.45 and six heights from 0.3 to 1.8, so the
                // threads appear to wind around the body.
                Vec3 target = player.m_82520_(Math.cos(a + t * 0.2) * 0.45, 0.3 + (i % 6) * 0.3, Math.sin(a + t * 0.2) * 0.45);
                Fx.ribbon(tip, tip.m_165921_(target, shoot), glow ? 0.04 : 0.02,
                        Fx.argb(glow ? rgb : 0xFFFFFF, 0.7f * fade), Fx.argb(glow ? rgb : 0xFFFFFF, 0.7f * fade));
            }
        }
    }

    private static void drawCocoon(Vec3 player, float t, int absorb, int end, int rgb, boolean glow) {
        // The cocoon exists from tick 35 until end.
        if (t < 35 || t >= end)
            return;
        // The cocoon builds from 0 at tick 35 to its full 2.2 height at absorb.
        float build = Mth.m_14036_((t - 35f) / (absorb - 35f), 0, 1);
        double H = 2.2 * build;
        double pulse = t > absorb ? 1 + Math.sin(t * 0.5) * 0.04 : 1;	// beats after absorb
        for (int k = 0; k < 6; k++) {                                   // 6 helical strands
            Vec3 prev = null;
            for (int i = 0; i <= 30; i++) {
                // The radius bulges from 0.38 at the feet to 0.58 at 1.1 blocks up, scaled by the
                // beat.
                double y = H * i / 30, r = (0.38 + 0.2 * Math.sin(Math.PI * y / 2.2)) * pulse;
                // Strands alternate twist direction at 3.2 radians per block and the whole cocoon
                // turns slowly, so the strands form a crossing lattice.
                double a = k * Math.PI / 3 + y * 3.2 * (k % 2 == 0 ? 1 : -1) + t * 0.05;
                Vec3 p = player.m_82520_(Math.cos(a) * r, y - 0.05, Math.sin(a) * r);
                if (prev != null)
                    Fx.ribbon(prev, p, glow ? 0.06 : 0.03, Fx.argb(glow ? rgb : 0xF4F8FC, glow ? 0.5f : 0.9f), Fx.argb(glow ? rgb : 0xF4F8FC, glow ? 0.5f : 0.9f));
                prev = p;
            }
        }
        for (int i = 0; i < 14; i++) {                                  // silk wrap rings
            // Wrap rings sit every 0.15 blocks from 0.08, up to the current height. At full height
            // the top ring is at 2.03.
            double y = 0.08 + i * 0.15;
            if (y > H)
                break;
            double r = (0.36 + 0.2 * Math.sin(Math.PI * y / 2.2)) * pulse;
            Fx.ring(player.m_82520_(0, y, 0), new Vec3(0, 1, 0), r, 0.14, 0, Fx.argb(glow ? rgb : 0xE8EEF4, glow ? 0.25f : 0.55f), 16);
        }
        if (t > absorb && glow) {                                       // cocoon cracking: bolts of light
            // crack runs from 0 at absorb toward 1 at end. The bolt count grows with it. Example:
            // crack 0.5 gives 1 + 3 = 4 bolts.
            float crack = (t - absorb) / (end - absorb);
            int n = 1 + (int) (crack * 7);
            for (int i = 0; i < n; i++) {
                // Bolts sit 2.4 radians apart round the cocoon, at heights spread by (i * 0.37)
                // mod 1.6 between 0.3 and 1.9.
                double a = i * 2.4, y0 = 0.3 + (i * 0.37) % 1.6;
                double r = 0.38 + 0.2 * Math.sin(Math.PI * y0 / 2.2);
                Vec3 p0 = player.m_82520_(Math.cos(a) * r, y0, Math.sin(a) * r);
                Vec3 p1 = player.m_82520_(Math.cos(a + 0.5) * r, y0 + 0.4, Math.sin(a + 0.5) * r);
                Fx.bolt(p0, p1, 0.05, 0.12, i * 17L + (long) (t / 2f), Fx.argb(0xE8FFFF, 0.9f));
            }
            // A faint inner glow grows and brightens as the cracking advances.
            Fx.sphere(player.m_82520_(0, 1.0, 0), 0.7 + crack * 0.3, Fx.argb(rgb, 0.08f + crack * 0.2f));
        }
    }
}
