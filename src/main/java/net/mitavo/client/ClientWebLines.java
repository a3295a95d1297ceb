/*
 * Keeps at most one web line per entity id in a static map, times each one on the client world's
 * tick clock, and steers the local player with it. add records the anchor and the start tick.
 * tick, run once per client tick, drops lines whose entity is gone or whose fade has ended, and
 * releases a line on timeout or when its entity gets close. While a line holds, tick pulls the
 * local player. render, run each frame, draws every line that still has alpha: the tip travels out
 * over SHOOT ticks, and a released line fades over FADE ticks.
 */
package net.mitavo.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/** Client-side web lines from an entity's hand to an anchor point; while a line holds, the local
 *  player is pulled toward its anchor. */
public class ClientWebLines {

    /**
     * releasedAt stays -1 while the line holds; once it is set, tick only waits out the fade and
     * render lowers alpha.
     */
    private static class Line {
        final Vec3 anchor; final long start; final int duration; long releasedAt = -1;
        Line(Vec3 anchor, long start, int duration) { this.anchor = anchor; this.start = start; this.duration = duration; }
    }

    /**
     * Keyed by entity id, so a second add for the same entity replaces the old line and restarts
     * its timer.
     */
    private static final Map<Integer, Line> LINES = new HashMap<>();
    /**
     * SHOOT is how many ticks the tip takes to reach the anchor; no pull or release boost happens
     * before then. FADE is how long a released line stays visible: released at tick 100, it is
     * removed at tick 105, when 105-100 > 4.
     */
    private static final int SHOOT = 3, FADE = 4;
    static boolean DEBUG = false;

    public static void add(int entityId, double x, double y, double z, int duration) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a world there is no clock to stamp the start with, so the request is dropped.
        if (mc.f_91073_ == null) return;
        LINES.put(entityId, new Line(new Vec3(x, y, z), mc.f_91073_.m_46467_(), duration));
    }

    /** start time of the newest line on the client's clock, or -1 if there is none */
    static long lastStart() { return LINES.values().stream().mapToLong(l -> l.start).max().orElse(-1); }

    public static void clear() { LINES.clear(); }

    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        // Leaving the world discards every line, so none carries over into the next world.
        if (mc.f_91073_ == null) { LINES.clear(); return; }
        long now = mc.f_91073_.m_46467_();

        Iterator<Map.Entry<Integer, Line>> it = LINES.entrySet().iterator();
        while (it.hasNext()) {
            var en = it.next();
            Line l = en.getValue();
            Entity e = mc.f_91073_.m_6815_(en.getKey());
            long age = now - l.start;
            // A missing entity removes its line at once, with no fade.
            if (e == null || (l.releasedAt >= 0 && now - l.releasedAt > FADE)) { it.remove(); continue; }
            if (l.releasedAt >= 0) continue;

            // debug mode keeps young lines alive without pulling or releasing them
            if (ClientWebLines.DEBUG && age < 200) continue;
            // Distance is measured from one block above the entity's position, not from its feet.
            double dist = e.m_20182_().m_82520_(0, 1, 0).m_82554_(l.anchor);
            // the line's time ran out or the entity reached the anchor: release it
            if (age > l.duration || dist < 2.2) {
                l.releasedAt = now;
                // The release boost only reaches the local player and only after the tip has
                // landed. It keeps 60% of horizontal speed and sets vertical speed to at least
                // 0.45, so a velocity of (1, -0.5, 0) becomes (0.6, 0.45, 0).
                if (e == mc.f_91074_ && age > SHOOT) {
                    Vec3 v = mc.f_91074_.m_20184_();
                    mc.f_91074_.m_20334_(v.f_82479_ * 0.6, Math.max(v.f_82480_, 0) + 0.45, v.f_82481_ * 0.6);
                }
                continue;
            }
            // pull the local player toward the anchor once the line has landed
            if (e == mc.f_91074_ && age >= SHOOT) {
                // The aim point is 0.6 above the player's position.
                Vec3 dir = l.anchor.m_82546_(mc.f_91074_.m_20182_().m_82520_(0, 0.6, 0));
                double d = dir.m_82553_();
                // Pull speed grows with distance and is capped: at 10 blocks it is 0.7 + 0.9 =
                // 1.6, and the 1.9 cap is reached from about 13.3 blocks on.
                Vec3 pull = dir.m_82541_().m_82490_(Math.min(1.9, 0.7 + d * 0.09));
                // keep a quarter of the current velocity and blend in the pull
                mc.f_91074_.m_20256_(mc.f_91074_.m_20184_().m_82490_(0.25).m_82549_(pull.m_82490_(0.75)));
                mc.f_91074_.f_19789_ = 0;
            }
        }
    }

    /** where a line leaves from: in front of and right of the camera in first person, otherwise
     *  beside the entity at three-quarters of its height */
    private static Vec3 hand(Entity e, float partial, Vec3 cam) {
        Minecraft mc = Minecraft.m_91087_();
        if (e == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_()) {
            Vec3 look = mc.f_91074_.m_20252_(partial);
            Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
            return cam.m_82549_(look.m_82490_(0.6)).m_82549_(right.m_82490_(0.35)).m_82520_(0, -0.30, 0);
        }
        // Position is interpolated between the previous and current tick by partial, so the line
        // follows the entity smoothly between ticks.
        double x = Mth.m_14139_(partial, e.f_19854_, e.m_20185_());
        double y = Mth.m_14139_(partial, e.f_19855_, e.m_20186_());
        double z = Mth.m_14139_(partial, e.f_19856_, e.m_20189_());
        // Players use their interpolated body yaw and other entities their plain yaw. The factor
        // converts degrees to radians, and the 0.4 offset points along (-cos yaw, -sin yaw), so
        // yaw 0 puts it at -0.4 on x.
        float yaw = (e instanceof Player p ? Mth.m_14179_(partial, p.f_20884_, p.f_20883_) : e.m_146908_()) * 0.017453292F;
        double rx = -Math.cos(yaw) * 0.4, rz = -Math.sin(yaw) * 0.4;
        return new Vec3(x + rx, y + e.m_20206_() * 0.75, z + rz);
    }

    public static void render(PoseStack pose, Vec3 cam, float partial) {
        if (LINES.isEmpty()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // Every line goes into one consumer of a single render type, which is flushed once after
        // the loop.
        VertexConsumer vc = buffers.m_6299_(RenderType.m_269166_());
        Matrix4f m = pose.m_85850_().m_252922_();
        // Adding partial gives fractional ages, so the tip extension and the fade move smoothly
        // between ticks.
        float now = mc.f_91073_.m_46467_() + partial;

        for (var en : LINES.entrySet()) {
            Line l = en.getValue();
            Entity e = mc.f_91073_.m_6815_(en.getKey());
            if (e == null) continue;
            float age = now - l.start;
            float alpha = 1f;
            // Alpha falls linearly after release: 2.0 ticks after release it is 1 - 2/4 = 0.5.
            if (l.releasedAt >= 0) alpha = Mth.m_14036_(1f - (now - l.releasedAt) / FADE, 0, 1);
            if (alpha <= 0) continue;

            Vec3 from = hand(e, partial, cam);
            // The tip's fraction of the way to the anchor is age/SHOOT, clamped to 0..1, so at age
            // 1.5 the tip is halfway.
            Vec3 to = from.m_165921_(l.anchor, Mth.m_14036_(age / SHOOT, 0, 1));
            // In first person the local player's strands are drawn at 60% width.
            float w = (e == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_()) ? 0.6f : 1f;
            // Points are made camera-relative here, which strand relies on when it turns each
            // segment to face the camera.
            strand(vc, m, from.m_82546_(cam), to.m_82546_(cam), 0.045f * w, 235, 240, 245, (int) (235 * alpha), 0f);
            // The second strand is thinner and tinted, and it waves around the first.
            strand(vc, m, from.m_82546_(cam), to.m_82546_(cam), 0.02f * w, 150, 215, 220, (int) (200 * alpha), 0.06f * w);
        }
        buffers.m_109912_(RenderType.m_269166_());
    }

    private static void strand(VertexConsumer vc, Matrix4f m, Vec3 a, Vec3 b, float width,
                               int r, int g, int bl, int alpha, float twist) {
        int segs = 12;
        Vec3 dir = b.m_82546_(a);
        // A strand shorter than 0.01 blocks (squared length under 1e-4) draws nothing.
        if (dir.m_82556_() < 1e-4) return;
        for (int i = 0; i < segs; i++) {
            float t0 = i / (float) segs, t1 = (i + 1) / (float) segs;
            Vec3 p0 = a.m_82549_(dir.m_82490_(t0)), p1 = a.m_82549_(dir.m_82490_(t1));
            if (twist > 0) {
                // wave the strand around its straight line
                Vec3 perp = dir.m_82537_(new Vec3(0, 1, 0));
                // A vertical strand makes the cross product with up vanish, so the x axis is used
                // as the wave direction instead.
                if (perp.m_82556_() < 1e-4) perp = new Vec3(1, 0, 0);
                perp = perp.m_82541_();
                // The phase runs from 0 to 18 radians along the strand, about 2.9 full waves.
                p0 = p0.m_82549_(perp.m_82490_(Math.sin(t0 * 18) * twist)).m_82520_(0, Math.cos(t0 * 18) * twist, 0);
                p1 = p1.m_82549_(perp.m_82490_(Math.sin(t1 * 18) * twist)).m_82520_(0, Math.cos(t1 * 18) * twist, 0);
            }
            Vec3 mid = p0.m_82549_(p1).m_82490_(0.5);
            // Crossing the segment with its camera-relative midpoint gives a width direction
            // facing the camera; a segment pointing straight at the camera gives zero and is
            // skipped.
            Vec3 side = p1.m_82546_(p0).m_82537_(mid);
            if (side.m_82556_() < 1e-8) continue;
            side = side.m_82541_().m_82490_(width);
            quad(vc, m, p0.m_82549_(side), p0.m_82546_(side), p1.m_82546_(side), p1.m_82549_(side), r, g, bl, alpha);
        }
    }

    /**
     * Each quad is written twice, once in reverse order, as eight vertices.
     */
    private static void quad(VertexConsumer vc, Matrix4f m, Vec3 a, Vec3 b, Vec3 c, Vec3 d,
                             int r, int g, int b2, int al) {
        vc.m_252986_(m, (float) a.f_82479_, (float) a.f_82480_, (float) a.f_82481_).m_6122_(r, g, b2, al).m_5752_();
        vc.m_252986_(m, (float) b.f_82479_, (float) b.f_82480_, (float) b.f_82481_).m_6122_(r, g, b2, al).m_5752_();
        vc.m_252986_(m, (float) c.f_82479_, (float) c.f_82480_, (float) c.f_82481_).m_6122_(r, g, b2, al).m_5752_();
        vc.m_252986_(m, (float) d.f_82479_, (float) d.f_82480_, (float) d.f_82481_).m_6122_(r, g, b2, al).m_5752_();
        // reversed winding so the quad shows from both sides
        vc.m_252986_(m, (float) d.f_82479_, (float) d.f_82480_, (float) d.f_82481_).m_6122_(r, g, b2, al).m_5752_();
        vc.m_252986_(m, (float) c.f_82479_, (float) c.f_82480_, (float) c.f_82481_).m_6122_(r, g, b2, al).m_5752_();
        vc.m_252986_(m, (float) b.f_82479_, (float) b.f_82480_, (float) b.f_82481_).m_6122_(r, g, b2, al).m_5752_();
        vc.m_252986_(m, (float) a.f_82479_, (float) a.f_82480_, (float) a.f_82481_).m_6122_(r, g, b2, al).m_5752_();
    }
}
