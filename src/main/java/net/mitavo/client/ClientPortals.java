/*
 * Keeps one portal pair per owner entity id on the client and renders both ends every frame from
 * procedural geometry. add stores a packet's two end points, a horizontal unit normal and the
 * level game time as the start. draw first drops pairs older than their life, then computes an
 * open factor per pair and calls drawOne once for each end. All motion inside drawOne is computed
 * from the time passed in, so the map is the only state kept between frames. A later packet for
 * the same owner replaces that owner's pair.
 */
package net.mitavo.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.mitavo.network.PortalPacket;
import net.mitavo.symbiote.SymbioteType;

// Client-side portal pairs, keyed by owner entity id, drawn as animated rifts until their life runs out.
public class ClientPortals {

    /**
     * start is the level game time when the pair was added and life its length in ticks; normal
     * lies flat in the horizontal plane.
     */
    private record Portal(Vec3 first, Vec3 second, Vec3 normal, long start, int life) {}

    private static final Map<Integer, Portal> PORTALS = new HashMap<>();

    public static void add(PortalPacket p) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a loaded level there is no game time to stamp the start with, so the packet is
        // dropped.
        if (mc.f_91073_ == null) return;
        // The normal's y is forced to 0 before normalizing, so every portal stands upright
        // whatever the packet sends.
        PORTALS.put(p.owner, new Portal(new Vec3(p.ax, p.ay, p.az), new Vec3(p.bx, p.by, p.bz),
            new Vec3(p.nx, 0, p.nz).m_82541_(), mc.f_91073_.m_46467_(), p.life));
    }

    public static void clear() { PORTALS.clear(); }

    public static boolean any() { return !PORTALS.isEmpty(); }

    public static void draw(float now, boolean accel) {
        // now is compared against start, so it must be on the level game-time clock. A pair whose
        // age equals life is kept, but its open factor is then 0 and drawOne skips it.
        PORTALS.values().removeIf(p -> now - p.start > p.life);
        for (Portal p : PORTALS.values()) {
            float age = now - p.start;
            // Opens linearly over the first 8 ticks and closes over the last 20; with life 100,
            // age 4 gives 0.5 × 1 = 0.5 and age 90 gives 1 × 0.5 = 0.5.
            float open = Math.min(1f, age / 8f) * Math.min(1f, (p.life - age) / 20f);
            drawOne(p.first, p.normal, age, age, open, accel, 1);
            // The second end is phase-shifted by 37 ticks so both ends don't animate in lockstep,
            // and faces the opposite way along the normal; it tears open on the real age.
            drawOne(p.second, p.normal, age + 37, age, open, accel, -1);
            // For the first 20 ticks a bolt links the two ends, its alpha falling from 0.8 to 0;
            // the long argument steps once every two ticks.
            if (age < 20) {
                float k = 1f - age / 20f;
                Fx.bolt(p.first, p.second, accel ? 0.12 : 0.05, 0.8, (long)(age / 2f),
                    Fx.argb(accel ? SymbioteType.MYSTIC.color : 0xFFF0C0, 0.8f * k));
            }
        }
    }

    // Draws one end of a portal: the opening tear, orbiting rings and motes, receding depth
    // rings, streamers, contracting rings, the mouth and a flickering border.
    private static void drawOne(Vec3 c, Vec3 n, float t, float age, float a, boolean accel, int facing) {
        // A closed or expired end draws nothing.
        if (a <= 0) return;
        final int VIO = SymbioteType.MYSTIC.color, GOLD = 0xFFD060;
        // right is the normal turned 90° about the vertical, so right and up span the portal's
        // plane and every ellipse below is c + right·cos·R + up·sin·H.
        Vec3 right = new Vec3(-n.f_82481_, 0, n.f_82479_);
        Vec3 up = new Vec3(0, 1, 0);
        float tear = Math.min(1f, age / 12f);               // the gap tears open over a fixed beat
        // Half-width stays at the 5% floor until tear passes 0.2875 (age about 3.5), then grows to
        // 0.95·a at age 12, while half-height reaches 1.40·a already at tear 0.4 (age 4.8), so the
        // slit stretches tall before it widens.
        double lw = 0.95 * a * Math.max(0.05, (tear - 0.25) / 0.75);
        double hh = 1.40 * Math.min(1.0, tear * 2.5) * a;
        // Until the tear completes, a bright vertical line marks the slit.
        if (tear < 1f) Fx.tube(c.m_82492_(0, hh, 0), c.m_82520_(0, hh, 0), accel ? 0.12 : 0.04, accel ? 0.12 : 0.04,
            0, Fx.argb(accel ? VIO : 0xFFFFFF, 0.9f), Fx.argb(accel ? VIO : 0xFFFFFF, 0.9f));
        final double R = lw, H = hh;

        // === 1. Rings below the portal, orbiting motes and receding depth rings ===
        Vec3 mid = c.m_82492_(0, 1.38, 0);
        Fx.ring(mid, up, 1.5 * a, 0.080, t * 0.06, Fx.argb(accel ? VIO : GOLD, 0.80f * a), 32);
        Fx.ring(mid, up, 1.1 * a, 0.04, -t * 0.09, Fx.argb(accel ? VIO : 0xFFFFFF, 0.60f * a), 24);
        for (int i = 0; i < 6; i++) {                            // 6 small rings orbiting below the portal
            // All six motes share one angle offset by π/3 steps, so they orbit as a rigid hexagon
            // of radius 1.3·a.
            double ma = t * 0.06 + i * Math.PI / 3;
            Vec3 mp = mid.m_82520_(Math.cos(ma) * 1.3 * a, 0, Math.sin(ma) * 1.3 * a);
            Fx.ring(mp, up, 0.12, 0.04, 0, Fx.argb(GOLD, 0.8f * a), 8);
        }
        for (int i = 0; i < 8; i++) {                            // 8 orbs circling just outside the outline
            double oa = t * 0.15 + i * Math.PI / 4;
            // Orbs trace an ellipse slightly larger than the outline and bob along the normal at
            // twice their orbit rate.
            Vec3 sp = c.m_82549_(right.m_82490_(Math.cos(oa) * R * 1.25)).m_82549_(up.m_82490_(Math.sin(oa) * H * 1.18))
                .m_82549_(n.m_82490_(Math.sin(oa * 2) * 0.2));
            Fx.sphere(sp, accel ? 0.09 : 0.05, Fx.argb(accel ? GOLD : 0xFFFFFF, 0.9f * a));
        }
        // Multiplying by facing sends the second end's depth effects out the opposite side.
        Vec3 depth = n.m_82490_(facing);
        // 7 rings drifting into the portal's depth, shrinking and fading as they recede.
        for (int i = 1; i <= 7; i++) {
            // prog cycles through [0,1) and each ring moves one of the 7 slots every 12.5 ticks;
            // at prog 0 a ring sits on the mouth at full size, near 1 it is 2.8 blocks deep, a
            // quarter size and nearly transparent.
            double prog = (i + t * 0.08) % 7.0 / 7.0, vsc = 1.0 - prog * 0.75;
            Vec3 vc = c.m_82549_(depth.m_82490_(prog * 2.8)).m_82549_(right.m_82490_(Math.sin(t * 0.05 + prog * 4) * 0.12 * prog));
            Vec3 prev = null;
            // 25 points give 24 segments; the last point repeats the first angle and closes the
            // loop.
            for (int k = 0; k <= 24; k++) {
                double vth = 2 * Math.PI * k / 24.0 + t * 0.05 + prog * 3.0;
                Vec3 p = vc.m_82549_(right.m_82490_(Math.cos(vth) * R * vsc)).m_82549_(up.m_82490_(Math.sin(vth) * H * vsc));
                if (prev != null) Fx.ribbon(prev, p, 0.05, Fx.argb(prog < 0.5 ? VIO : GOLD, (accel ? 0.55f : 0.35f) * (float)(1 - prog) * a),
                    Fx.argb(VIO, (accel ? 0.55f : 0.35f) * (float)(1 - prog) * a));
                prev = p;
            }
        }

        // === 2. Streamers spiralling into the portal ===
        for (int i = 0; i < 26; i++) {
            // Each streamer's phase ph runs from 0 to 1, carrying it from 90% of the outline
            // toward the centre and 0.6 blocks deep; the 2.4 step scatters the starting angles.
            double ph = ((t * 0.02 + i * 0.137) % 1.0), ang = i * 2.4 + t * 0.12 + ph * 6.0, sc = 1 - ph;
            Vec3 p = c.m_82549_(right.m_82490_(Math.cos(ang) * R * sc * 0.9)).m_82549_(up.m_82490_(Math.sin(ang) * H * sc * 0.9))
                .m_82549_(depth.m_82490_(ph * 0.6));
            Fx.sphere(p, (accel ? 0.045 : 0.025) * (0.5 + sc), Fx.argb((i % 3) == 0 ? GOLD : 0xFFFFFF, 0.9f * a));
        }

        // Short spokes turning around the inner rim.
        for (int i = 0; i < 16; i++) {
            double ra = -t * 0.07 + i * Math.PI / 8;
            Vec3 r0 = c.m_82549_(right.m_82490_(Math.cos(ra) * R * 0.86)).m_82549_(up.m_82490_(Math.sin(ra) * H * 0.86));
            Vec3 r1 = c.m_82549_(right.m_82490_(Math.cos(ra) * R * 0.97)).m_82549_(up.m_82490_(Math.sin(ra) * H * 0.97));
            Fx.ribbon(r0, r1, 0.07, Fx.argb(GOLD, 0.85f * a), Fx.argb(accel ? VIO : GOLD, 0.85f * a));
        }

        // Sparks thrown off the rim, falling as they fly out.
        if (accel) {
            for (int i = 0; i < 36; i++) {
                double sa = i * 2.7 + t * 0.09, su = (t * 0.09 + i * 0.29) % 1.0;
                Vec3 rim = c.m_82549_(right.m_82490_(Math.cos(sa) * R * 1.08))
                    .m_82549_(up.m_82490_(Math.sin(sa) * H * 1.06));
                Vec3 out = right.m_82490_(Math.cos(sa)).m_82549_(up.m_82490_(Math.sin(sa))).m_82541_();
                Vec3 tangent = right.m_82490_(-Math.sin(sa)).m_82549_(up.m_82490_(Math.cos(sa))).m_82541_();
                // su is the spark's flight progress: it moves outward and along the rim linearly
                // while dropping by 0.5·su², a parabolic fall, and fades as su nears 1.
                Vec3 s0 = rim.m_82549_(out.m_82490_(su * 0.6)).m_82549_(tangent.m_82490_(su * 0.4))
                    .m_82520_(0, -su * su * 0.5, 0);
                Vec3 s1 = s0.m_82549_(tangent.m_82490_(0.12)).m_82549_(out.m_82490_(0.05));
                Fx.tube(s0, s1, 0.02, 0.005, 0, Fx.argb(0xFFE7A0, (float) (1 - su) * a),
                    Fx.argb(GOLD, (float) (1 - su) * 0.5f * a));
            }
        }

        // Streaks pulled inward from outside the rim.
        if (accel) {
            for (int i = 0; i < 10; i++) {
                double ia = i * Math.PI / 5 + t * 0.05, iu = (t * 0.06 + i * 0.37) % 1.0;
                // r0 slides from 1.6 to 0.4 of the outline as iu goes from 0 to 1; r1 trails 0.35
                // inside it and is clamped at 0 so the tail never crosses the centre. These
                // streaks offset along n, not depth, so both ends put them on the same side.
                double r0 = 1.6 - iu * 1.2, r1 = r0 - 0.35;
                Vec3 i0 = c.m_82549_(right.m_82490_(Math.cos(ia) * R * r0))
                    .m_82549_(up.m_82490_(Math.sin(ia) * H * r0 / 1.4)).m_82549_(n.m_82490_(0.25 * (1 - iu)));
                Vec3 i1 = c.m_82549_(right.m_82490_(Math.cos(ia + 0.3) * R * Math.max(0, r1)))
                    .m_82549_(up.m_82490_(Math.sin(ia + 0.3) * H * Math.max(0, r1) / 1.4));
                Fx.tube(i0, i1, 0.03, 0.01, 0, Fx.argb(0xF0E0FF, 0.7f * (float) iu * a),
                    Fx.argb(VIO, 0.4f * a));
            }
        }

        // === 3. Rings contracting toward the centre ===
        final int SEG = 40;
        for (int band = 0; band < 7; band++) {
            // k falls from 1 toward 0, so each band starts at the outline and shrinks to the
            // centre, with its alpha following k.
            double k = 1 - ((band / 7.0 + t * 0.03) % 1.0);
            Vec3 prevB = null;
            for (int i = 0; i <= SEG; i++) {
                double hang = 2 * Math.PI * i / SEG + t * 0.10;
                Vec3 p = c.m_82549_(right.m_82490_(Math.cos(hang) * R * k)).m_82549_(up.m_82490_(Math.sin(hang) * H * k));
                if (prevB != null) Fx.ribbon(prevB, p, 0.06, Fx.argb(band % 2 == 0 ? VIO : 0x6A2BC0, (accel ? 0.6f : 0.45f) * (float) k),
                    Fx.argb(VIO, (accel ? 0.6f : 0.45f) * (float) k));
                prevB = p;
            }
        }

        if (!accel) {
            // Dark fill of the portal mouth.
            for (int i = 0; i < SEG; i++) {
                double h1 = 2 * Math.PI * i / SEG, h2 = 2 * Math.PI * (i + 1) / SEG;
                Vec3 p1 = c.m_82549_(right.m_82490_(Math.cos(h1) * R)).m_82549_(up.m_82490_(Math.sin(h1) * H));
                Vec3 p2 = c.m_82549_(right.m_82490_(Math.cos(h2) * R)).m_82549_(up.m_82490_(Math.sin(h2) * H));
                // Repeating c makes each quad a triangle, fanning 40 slices from the centre to the
                // rim.
                Fx.quad(c, c, p2, p1, Fx.argb(0x12062A, 0.92f), Fx.argb(0x2A0E55, 0.85f));
            }
        } else {
            // A bright core instead of the dark fill.
            Fx.sphere(c, 0.18 * a, Fx.argb(0xFFF0C0, 0.8f));
        }

        // === 4. Flickering border ===
        for (int i = 0; i < 28; i++) {
            // Each dash spans a fixed angle shorter than the 2π/28 spacing, leaving gaps; fl
            // varies each dash's radius by up to 5% to give the flicker.
            double hs = 2 * Math.PI * i / 28.0 + t * 0.12, he = hs + 0.13463968515384828,
                fl = 1.0 + Math.sin(t * 0.7 + i * 1.7) * 0.05;
            Vec3 ps = c.m_82549_(right.m_82490_(Math.cos(hs) * R * 1.08 * fl)).m_82549_(up.m_82490_(Math.sin(hs) * H * 1.06 * fl));
            Vec3 pe = c.m_82549_(right.m_82490_(Math.cos(he) * R * 1.08 * fl)).m_82549_(up.m_82490_(Math.sin(he) * H * 1.06 * fl));
            Fx.ribbon(ps, pe, 0.11, Fx.argb(GOLD, accel ? 0.95f : 0.8f), Fx.argb(0xFFF4C0, accel ? 0.95f : 0.8f));
        }

    }
}
