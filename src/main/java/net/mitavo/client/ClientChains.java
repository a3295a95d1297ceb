/*
 * Tracks short-lived chains drawn from a caster entity either to a target entity or, when target
 * is negative, to a fixed point, and draws them with Fx.ring. add stamps each chain with the level
 * time and replaces any chain with the same caster and target. draw first prunes expired chains
 * and those whose target is gone. It then lays rings along a sagging strand from the caster's hand
 * and, once the strand has fully extended, spirals more rings around the target.
 */
package net.mitavo.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.mitavo.symbiote.SymbioteType;

/** Client-side spectral chains. */
public class ClientChains {

    private record Chain(int caster, int target, Vec3 end, long start, int life) {}

    private static final List<Chain> CHAINS = new ArrayList<>();

    public static void add(int caster, int target, double x, double y, double z, int life) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        CHAINS.removeIf(c -> c.caster == caster && c.target == target);
        CHAINS.add(new Chain(caster, target, new Vec3(x, y, z), mc.f_91073_.m_46467_(), life));
    }

    public static void clear() { CHAINS.clear(); }

    public static boolean any() { return !CHAINS.isEmpty(); }

    /** Draws the active chains; glow selects the violet halo instead of the gold links. */
    public static void draw(float now, float partial, boolean glow) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        // A chain expires once its age exceeds life. A chain with a target id is also dropped when
        // the level no longer returns that entity or when m_6084_ is false for it.
        CHAINS.removeIf(c -> now - c.start > c.life
                || (c.target >= 0 && (mc.f_91073_.m_6815_(c.target) == null || !mc.f_91073_.m_6815_(c.target).m_6084_())));

        int violet = SymbioteType.MYSTIC.color;
        int gold = 0xFFD060;

        for (Chain c : CHAINS) {
            Entity caster = mc.f_91073_.m_6815_(c.caster);
            // A chain whose caster is not found is kept, but nothing is drawn for it this frame.
            if (caster == null) continue;
            float age = now - c.start;
            Vec3 cp = caster.m_20318_(partial);
            float yaw = caster.m_5675_(partial) * 0.017453292F;
            Vec3 right = new Vec3(-Math.cos(yaw), 0, -Math.sin(yaw));
            // origin in the right hand
            Vec3 hand = cp.m_82520_(0, caster.m_20206_() * 0.7, 0).m_82549_(right.m_82490_(0.4));

            Entity tgt = c.target >= 0 ? mc.f_91073_.m_6815_(c.target) : null;
            Vec3 end = tgt != null
                    ? tgt.m_20318_(partial).m_82520_(0, tgt.m_20206_() * 0.55, 0)
                    : c.end;

            // reach extends the strand over the first 3 ticks and fade lowers alpha over the last
            // 5; for example, life 40 at age 37 gives a fade of 0.6.
            float reach = Mth.m_14036_(age / 3f, 0f, 1f);
            float fade = Mth.m_14036_((c.life - age) / 5f, 0f, 1f);

            // spectral strand between hand and target
            double len = hand.m_82554_(end) * reach;
            // One link per 0.16 of drawn length, with a minimum of two, so a 4-block strand at
            // full reach gets 25 links.
            int links = Math.max(2, (int) (len / 0.16));
            Vec3 dir = end.m_82546_(hand);
            for (int j = 0; j < links; j++) {
                double u = (j / (double) links) * reach;
                // The downward offset sin(uπ)·0.35·reach is zero at u 0 and deepest at u 0.5,
                // which gives the strand its sag.
                Vec3 p = hand.m_165921_(end, u).m_82520_(0, -Math.sin(u * Math.PI) * 0.35 * reach, 0);
                link(p, dir, j, glow, fade, gold, violet);
            }

            // spiral around the target once the strand has reached it
            if (tgt != null && reach >= 1f) {
                double rad = tgt.m_20205_() * 0.75 + 0.1;
                Vec3 base = tgt.m_20318_(partial);
                int turns = 46;
                for (int j = 0; j < turns; j++) {
                    // The 46 links climb from 0.15 toward 0.15 plus 0.85 of the target's m_20206_,
                    // stepping 0.45 radians each, while age·0.05 turns the whole spiral over time.
                    double angle = j * 0.45 + age * 0.05;
                    double y = 0.15 + (j / (double) turns) * tgt.m_20206_() * 0.85;
                    Vec3 p = base.m_82520_(Math.cos(angle) * rad, y, Math.sin(angle) * rad);
                    link(p, new Vec3(-Math.sin(angle), 0.1, Math.cos(angle)), j, glow, fade, gold, violet);
                }
            }
        }
    }

    private static void link(Vec3 p, Vec3 tangent, int j, boolean glow, float fade, int gold, int violet) {
        // alternate the ring orientation so consecutive rings look like chain links
        Vec3 t = tangent.m_82541_();
        Vec3 side = t.m_82537_(new Vec3(0, 1, 0));
        // A vertical tangent makes the cross product with up zero, so the x axis is used as the
        // side vector instead.
        if (side.m_82556_() < 1e-6) side = new Vec3(1, 0, 0);
        // Even links use the side vector and odd links use one perpendicular to it, so
        // neighbouring rings sit at right angles to each other.
        Vec3 n = (j % 2 == 0) ? side.m_82541_() : t.m_82537_(side).m_82541_();
        if (glow) {
            Fx.ring(p, n, 0.085, 0.05, 0, Fx.argb(violet, 0.55f * fade), 10);
        } else {
            Fx.ring(p, n, 0.075, 0.028, 0, Fx.argb(gold, 0.95f * fade), 10);
        }
    }
}
