package net.mitavo.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Random;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Procedural effect geometry for render passes: spheres, rings, tubes, crystals and ribbons built
 * from double-sided quads. The consumer/pose/camera are installed once per batch via
 * {@link #begin}, so callers only pass centers/sizes/colours.
 */
public class Fx {
    /**
     * Shared static state set by begin; every drawing call below needs begin called first in the
     * same render pass, and these calls only run on one thread.
     */
    private static VertexConsumer vc;
    private static Matrix4f m;
    private static Vec3 cam;

    /** install the current batch + pass camera for this render call */
    public static void begin(VertexConsumer v, Matrix4f matrix, Vec3 camera) {
        vc = v; m = matrix; cam = camera;
    }

    /** pack rgb + 0..1 alpha into a vertex color */
    public static int argb(int rgb, float a) {
        // Alpha is clamped to 0..255 and the input's own top byte is dropped: argb(0xFF8800, 0.5f)
        // gives 0x7FFF8800.
        return Math.max(0, Math.min(255, (int) (a * 255))) << 24 | (rgb & 0xFFFFFF);
    }

    private static void vertex(Vec3 p, int c) {
        // World positions are made camera-relative here, so callers pass world coordinates, or
        // zero as the camera for local ones.
        vc.m_252986_(m, (float) (p.f_82479_ - cam.f_82479_), (float) (p.f_82480_ - cam.f_82480_), (float) (p.f_82481_ - cam.f_82481_))
          .m_6122_((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF, (c >>> 24) & 0xFF).m_5752_();
    }

    public static void quad(Vec3 a, Vec3 b, Vec3 c, Vec3 d, int ca, int cb) {
        vertex(a, ca); vertex(b, ca); vertex(c, cb); vertex(d, cb);
        vertex(d, cb); vertex(c, cb); vertex(b, ca); vertex(a, ca); // reversed winding: visible from both sides
    }

    private static Vec3[] basis(Vec3 n) {
        // The helper axis switches when n is nearly vertical, so the cross product never goes to
        // zero; n must be unit length.
        Vec3 up = Math.abs(n.f_82480_) < 0.9 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
        Vec3 u = n.m_82537_(up).m_82541_();
        Vec3 w = n.m_82537_(u).m_82541_();
        return new Vec3[] {u, w};
    }

    /** latitude/longitude sphere */
    public static void sphere(Vec3 c, double r, int col) {
        int lat = 8, lon = 14;
        for (int i = 0; i < lat; i++) {
            double t0 = Math.PI * i / lat - Math.PI / 2, t1 = Math.PI * (i + 1) / lat - Math.PI / 2;
            for (int j = 0; j < lon; j++) {
                double p0 = Math.PI * 2 * j / lon, p1 = Math.PI * 2 * (j + 1) / lon;
                quad(spherePoint(c, r, t0, p0), spherePoint(c, r, t0, p1),
                     spherePoint(c, r, t1, p1), spherePoint(c, r, t1, p0), col, col);
            }
        }
    }

    private static Vec3 spherePoint(Vec3 c, double r, double t, double p) {
        return c.m_82520_(Math.cos(t) * Math.cos(p) * r, Math.sin(t) * r, Math.cos(t) * Math.sin(p) * r);
    }

    /** flat ring in the plane perpendicular to n */
    public static void ring(Vec3 c, Vec3 n, double r, double w, double rot, int col) {
        ring(c, n, r, w, rot, col, 48);
    }

    /** flat ring in the plane perpendicular to n, with an explicit segment count */
    public static void ring(Vec3 c, Vec3 n, double r, double w, double rot, int col, int segs) {
        Vec3[] b = basis(n.m_82541_());
        for (int i = 0; i < segs; i++) {
            double a0 = rot + Math.PI * 2 * i / segs, a1 = rot + Math.PI * 2 * (i + 1) / segs;
            Vec3 d0 = b[0].m_82490_(Math.cos(a0)).m_82549_(b[1].m_82490_(Math.sin(a0)));
            Vec3 d1 = b[0].m_82490_(Math.cos(a1)).m_82549_(b[1].m_82490_(Math.sin(a1)));
            quad(c.m_82549_(d0.m_82490_(r - w / 2)), c.m_82549_(d1.m_82490_(r - w / 2)),
                 c.m_82549_(d1.m_82490_(r + w / 2)), c.m_82549_(d0.m_82490_(r + w / 2)), col, col);
        }
    }

    /** horizontal filled disc */
    public static void disc(Vec3 c, double r, int center, int edge) {
        int segs = 40;
        for (int i = 0; i < segs; i++) {
            double a0 = Math.PI * 2 * i / segs, a1 = Math.PI * 2 * (i + 1) / segs;
            Vec3 p0 = c.m_82520_(Math.cos(a0) * r, 0, Math.sin(a0) * r);
            Vec3 p1 = c.m_82520_(Math.cos(a1) * r, 0, Math.sin(a1) * r);
            // A quad with two equal corners draws as a triangle fan slice, coloured center to
            // edge.
            quad(c, c, p1, p0, center, edge);
        }
    }

    /** polygonal tube from a to b; ra/rb radii, colour fading from ca at a to cb at b */
    public static void tube(Vec3 a, Vec3 b, double ra, double rb, double rot, int ca, int cb) {
        // a and b must differ, or the direction cannot be normalised.
        Vec3[] bs = basis(b.m_82546_(a).m_82541_());
        int segs = 16;
        for (int i = 0; i < segs; i++) {
            double a0 = rot + Math.PI * 2 * i / segs, a1 = rot + Math.PI * 2 * (i + 1) / segs;
            Vec3 d0 = bs[0].m_82490_(Math.cos(a0)).m_82549_(bs[1].m_82490_(Math.sin(a0)));
            Vec3 d1 = bs[0].m_82490_(Math.cos(a1)).m_82549_(bs[1].m_82490_(Math.sin(a1)));
            quad(a.m_82549_(d0.m_82490_(ra)), a.m_82549_(d1.m_82490_(ra)), b.m_82549_(d1.m_82490_(rb)), b.m_82549_(d0.m_82490_(rb)), ca, cb);
        }
    }

    /** 6-sided shard: widest near the base, tapering to the tip, hexagonal cross-section */
    public static void crystal(Vec3 base, Vec3 axis, double h, double w, double rot, int bottom, int top) {
        // Unlike ring and tube, axis is not normalised here, so it should be a unit vector or h
        // and w scale with it.
        Vec3[] b = basis(axis);
        Vec3 tip = base.m_82549_(axis.m_82490_(h));
        Vec3 mid = base.m_82549_(axis.m_82490_(h * 0.18));
        Vec3 foot = base.m_82546_(axis.m_82490_(h * 0.08));
        int sides = 6;
        for (int i = 0; i < sides; i++) {
            double a0 = rot + Math.PI * 2 * i / sides, a1 = rot + Math.PI * 2 * (i + 1) / sides;
            Vec3 p0 = mid.m_82549_(b[0].m_82490_(Math.cos(a0) * w)).m_82549_(b[1].m_82490_(Math.sin(a0) * w));
            Vec3 p1 = mid.m_82549_(b[0].m_82490_(Math.cos(a1) * w)).m_82549_(b[1].m_82490_(Math.sin(a1) * w));
            // Upper faces narrow to a point at the tip; the short lower faces close to a foot just
            // below base.
            quad(p0, p1, tip, tip, bottom, top);
            quad(foot, foot, p1, p0, bottom, bottom);
        }
    }

    /** camera-facing ribbon between two points (streaks, chains, zap arcs) */
    public static void ribbon(Vec3 a, Vec3 b, double w, int ca, int cb) {
        Vec3 mid = a.m_82549_(b).m_82490_(0.5).m_82546_(cam);
        Vec3 side = b.m_82546_(a).m_82537_(mid);
        if (side.m_82556_() < 1e-9) return;
        side = side.m_82541_().m_82490_(w / 2);
        quad(a.m_82549_(side), a.m_82546_(side), b.m_82546_(side), b.m_82549_(side), ca, cb);
    }

    /** jagged zap between two points */
    public static void bolt(Vec3 a, Vec3 b, double w, double jag, long seed, int col) {
        // A fixed seed gives the same zigzag each frame, so the bolt only changes when the seed
        // changes.
        Random r = new Random(seed);
        int n = 8;
        Vec3 prev = a;
        for (int i = 1; i <= n; i++) {
            Vec3 p = a.m_165921_(b, (double) i / n);
            // The last point stays on b so the bolt ends exactly there.
            if (i < n) p = p.m_82520_((r.nextDouble() - 0.5) * jag, (r.nextDouble() - 0.5) * jag, (r.nextDouble() - 0.5) * jag);
            ribbon(prev, p, w, col, col);
            prev = p;
        }
    }
}
