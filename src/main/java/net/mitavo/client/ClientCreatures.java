/*
 * Draws three animated creatures each frame from Fx primitives, each in one of two looks picked by
 * the inner flag: a translucent glowing form or a dark solid one. spider sets a small walking
 * spider on the core, facing the player. dragon lays a long body along the past positions returned
 * by bodyCentre and hangs spines, a head, horns and wings off it. mysticSummon blooms rotating
 * rune rings, then opens a portal aimed at the player's chest and sends hooked chains out along
 * chainPoint. All geometry is recomputed from age and the given positions, and no state is kept
 * between calls.
 */
package net.mitavo.client;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.mitavo.symbiote.BondTimeline;
import net.mitavo.symbiote.SymbioteType;

/** Procedural creature visuals built from Fx primitives. */
public class ClientCreatures {

    /**
     * World up axis, used to build the sideways and upward axes of the spider, the dragon head and
     * the portal plane.
     */
    private static final Vec3 UP = new Vec3(0, 1, 0);

    // ===== tiny spider standing on the core =====
    public static void spider(Vec3 core, Vec3 player, float age, boolean inner) {
        // Only the horizontal offset from the core to the player is used, so the spider faces the
        // player and never tilts up or down.
        Vec3 fwd = new Vec3(player.f_82479_ - core.f_82479_, 0, player.f_82481_ - core.f_82481_);
        // Guards the normalize below: a player exactly above the core would give a zero vector
        // and a NaN facing.
        if (fwd.m_82556_() < 1e-6) fwd = new Vec3(0, 0, 1);
        fwd = fwd.m_82541_();
        // side is perpendicular to both the horizontal facing and UP, so it stays horizontal; eyes
        // and legs are offset along it with a sign for left or right.
        Vec3 side = fwd.m_82537_(UP).m_82541_();
        Vec3 body = core.m_82520_(0, 0.22, 0);
        int teal = SymbioteType.WEAVER.color;
        if (inner) {
            // spider as a luminous spirit creature
            Vec3 abdomen = body.m_82546_(fwd.m_82490_(0.2)).m_82520_(0, 0.04, 0);
            Vec3 cephalo = body.m_82549_(fwd.m_82490_(0.13));
            Fx.sphere(abdomen, 0.27, Fx.argb(teal, 0.25F));
            Fx.ring(abdomen, fwd, 0.20, 0.05, 0, Fx.argb(teal, 0.9F));
            Fx.ring(abdomen.m_82546_(fwd.m_82490_(0.08)), fwd, 0.16, 0.04, 0, Fx.argb(teal, 0.8F));
            for (int i = 0; i < 4; i++) {   // four eyes on the cephalothorax
                // Worked offsets: eyes 0 and 1 sit 0.04 to either side and 0.05 up, and eyes 2 and
                // 3 sit 0.075 to either side and 0.03 up.
                Vec3 eye = cephalo.m_82549_(fwd.m_82490_(0.1)).m_82549_(side.m_82490_((i % 2 == 0 ? 1 : -1) * (i < 2 ? 0.04 : 0.075))).m_82520_(0, i < 2 ? 0.05 : 0.03, 0);
                Fx.sphere(eye, 0.022, Fx.argb(0xCFFFFF, 1F));
            }
        } else {
            Fx.sphere(body.m_82546_(fwd.m_82490_(0.2)).m_82520_(0, 0.04, 0), 0.21, Fx.argb(0x0B2A30, 0.97f));
            Fx.sphere(body, 0.12, Fx.argb(0x10363C, 0.97f));
            Fx.sphere(body.m_82549_(fwd.m_82490_(0.13)), 0.10, Fx.argb(0x0B2A30, 0.97f));
        }
        double t = age * 1.4;
        for (int sideSign = -1; sideSign <= 1; sideSign += 2) {
            for (int i = 0; i < 4; i++) {
                // Legs on one side are a quarter cycle apart, and the other side is shifted by
                // half a cycle so legs with the same index alternate; lift keeps only the positive
                // half of the sine, so each foot rises for half the cycle and rests for the other
                // half.
                double phase = t + i * Math.PI / 2 + (sideSign > 0 ? Math.PI : 0);
                double lift = Math.max(0, Math.sin(phase)) * 0.07;
                double swing = Math.cos(phase) * 0.06;
                // along is 0.12, 0.04, -0.04 and -0.12 for legs 0 to 3, spreading them front to
                // back; the hip uses 0.6 of it and the foot 1.6 of it.
                double along = 0.12 - i * 0.08;
                Vec3 hip = body.m_82549_(side.m_82490_(sideSign * 0.07)).m_82549_(fwd.m_82490_(along * 0.6));
                Vec3 knee = hip.m_82549_(side.m_82490_(sideSign * 0.20)).m_82549_(fwd.m_82490_(along + swing * 0.5)).m_82520_(0, 0.13 + lift, 0);
                Vec3 ground = new Vec3(0, 0, 0).m_82549_(hip.m_82549_(side.m_82490_(sideSign * 0.34)).m_82549_(fwd.m_82490_(along * 1.6 + swing)));
                // Feet are pinned to the core's height plus lift, so they land on the same level
                // whatever the hip and knee heights are.
                ground = new Vec3(ground.f_82479_, core.f_82480_ + lift, ground.f_82481_);
                int legc = inner ? Fx.argb(teal, 0.5F) : Fx.argb(0x0E3238, 0.97f);
                double dia = inner ? 0.03 : 0.018;
                Fx.tube(hip, knee, dia, dia * 0.8, 0, legc, legc);
                Fx.tube(knee, ground, dia * 0.8, dia * 0.4, 0, legc, legc);
            }
        }
    }

    // ===== Path helpers =====
    private static Vec3 bodyCentre(double d, Vec3 core, Vec3 p) {   // body centre along the timeline
        if (d >= BondTimeline.DRAGON_OUT) return BondTimeline.dragon(d, core, p).m_82520_(0, 1.5, 0);
        // Before release the body rises 0.35 per unit of d past 30 from 0.4 below the core; d = 40
        // gives -0.4 + 3.5 = 3.1, and any d up to 30, negative included, stays at -0.4.
        double fly = Math.max(0, d - 30) * 0.35;
        return core.m_82520_(0, -0.4 + fly, 0);
    }

    // ===== crystal dragon =====
    public static void dragon(float age, Vec3 core, Vec3 p, boolean inner) {
        int blue = SymbioteType.RAVAGER.color;
        int N = 30;
        Vec3[] pts = new Vec3[N];
        // Point i is where the body centre was 0.55·i ticks earlier, so the 30 points trail the
        // path like a snake; point 29 lags 15.95 ticks behind the head.
        for (int i = 0; i < N; i++) pts[i] = bodyCentre(age - i * 0.55, core, p);
        // implosion: contract from t=120 to t=140
        float imp = Mth.m_14036_((age - BondTimeline.DRAGON_DIVE) / 20f, 0f, 1f);
        // scale falls from 1 to 0.15 as imp goes from 0 to 1 and shrinks every size below.
        double scale = 1 - 0.85 * imp;
        double[] rad = new double[N];
        for (int i = 0; i < N; i++) {
            double t = i;
            // The neck widens from 0.5 to 0.9 over points 0 to 4, the chest holds 1.0 over points
            // 5 to 11, then the tail tapers by 0.052 per point: point 12 gives 0.948 and point 29
            // gives 0.064, above the 0.06 floor.
            double prof = t < 5 ? 0.5 + t * 0.10 : t < 12 ? 1.0 : Math.max(0.06, 1 - (t - 11) * 0.052);
            rad[i] = prof * 0.85 * scale;
        }
        // ---- crystal body: jointed tube segments ----
        for (int i = 0; i < N - 1; i++) {
            if (inner) {
                Fx.tube(pts[i], pts[i + 1], rad[i] * 1.1, rad[i + 1] * 1.1, age * 0.05, Fx.argb(blue, 0.08F), Fx.argb(blue, 0.08F));
                // Rings go on every second joint past the neck and are skipped where two points
                // coincide, because the ring needs a nonzero axis.
                if (i % 2 == 0 && i > 3 && pts[i].m_82546_(pts[i + 1]).m_82556_() > 1e-6)
                    Fx.ring(pts[i], pts[i].m_82546_(pts[i + 1]), rad[i] * 1.02, 0.06 * scale, 0, Fx.argb(blue, 0.55F), 20);
            } else {
                Fx.tube(pts[i], pts[i + 1], rad[i], rad[i + 1], 0, Fx.argb(0x05070D, 0.98f), Fx.argb(0x0A1424, 0.98f));
            }
            // ---- crystal spines along the back ----
            if (i >= 4 && i <= 22 && i % 2 == 0) {
                // Spines sit on even points 4 to 22; tang points toward the head, so taking 0.6 of
                // it away from UP leans each spine back toward the tail.
                Vec3 tang = pts[i].m_82546_(pts[Math.min(N - 1, i + 1)]);
                tang = tang.m_82556_() < 1e-6 ? new Vec3(0, 0, 1) : tang.m_82541_();
                Vec3 spUp = UP.m_82549_(tang.m_82490_(-0.6)).m_82541_();
                // Spine height peaks at point 10 and drops 0.05 per point away from it: point 4
                // gives 0.7 and point 22 gives 0.4, before the 0.15 floor.
                double hh = (1 - Math.abs(i - 10) * 0.05) * scale;
                Fx.crystal(pts[i].m_82520_(0, rad[i] * 0.75, 0), spUp, Math.max(0.15, hh), 0.16 * scale,
                        i, inner ? Fx.argb(blue, 0.45F) : Fx.argb(0x123C78, 0.97f), inner ? Fx.argb(0xC8F4FF, 0.8F) : Fx.argb(0x9EEBFF, 0.95f));
            }
        }
        // ---- tail crystal ----
        Vec3 tailDir = pts[N - 1].m_82546_(pts[N - 3]);
        // The tail crystal points outward from the third-last point past the last one. It is
        // skipped while those samples coincide, as happens when both fall at or before d = 30 in
        // bodyCentre.
        if (tailDir.m_82556_() > 1e-6)
            Fx.crystal(pts[N - 1], tailDir.m_82541_(), 0.9 * scale, 0.18 * scale, 0, inner ? Fx.argb(blue, 0.5F) : Fx.argb(0x123C78, 0.97f), inner ? Fx.argb(0xC8F4FF, 0.9F) : Fx.argb(0x9EEBFF, 0.95f));
        // ---- head at front: elongated maw --------------------------
        Vec3 head = pts[0];
        Vec3 fwdd = head.m_82546_(pts[2]);
        fwdd = fwdd.m_82556_() < 1e-6 ? new Vec3(0, 0, 1) : fwdd.m_82541_();
        Vec3 sd = fwdd.m_82537_(UP);
        sd = sd.m_82556_() < 1e-6 ? new Vec3(1, 0, 0) : sd.m_82541_();
        // Head frame: fwdd points from the third body point to the head, and sd falls back to the
        // x axis when the head moves straight up or down. ud completes the frame as the head's up.
        Vec3 ud = sd.m_82537_(fwdd).m_82541_();
        // jaw opens and closes periodically
        double jaw = 0.12 + Math.max(0, Math.sin(age * 0.25)) * 0.18;
        Vec3 snoutTip = head.m_82549_(fwdd.m_82490_(1.5 * scale)).m_82549_(ud.m_82490_(0.05 * scale));
        Vec3 maxilla = head.m_82549_(fwdd.m_82490_(1.35 * scale));
        // The mandible tip drops twice the jaw value below the snout base, 0.24 to 0.6 before
        // scale.
        Vec3 mandTip = maxilla.m_82546_(ud.m_82490_(jaw * scale * 2.0));
        if (inner) {
            Fx.tube(head.m_82549_(fwdd.m_82490_(0.3 * scale)).m_82546_(ud.m_82490_(0.1 * scale)), snoutTip.m_165921_(mandTip, 0.5), 0.14 * scale, 0.06 * scale, 0, Fx.argb(0x6FD8FF, 0.8F), Fx.argb(0xFFFFFF, 0.9F));
        } else {
            // upper snout: thick maxilla, long narrow snout
            Fx.tube(head, snoutTip, 0.50 * scale, 0.20 * scale, 0, Fx.argb(0x05070D, 0.98f), Fx.argb(0x0A1424, 0.98f));
            // lower jaw (opening): thinner mandible dropped below
            Fx.tube(head.m_82546_(ud.m_82490_(0.2 * scale)), mandTip, 0.32 * scale, 0.12 * scale, 0, Fx.argb(0x05070D, 0.98f), Fx.argb(0x0A1424, 0.98f));
        }
        // ---- two horns sweeping back from the crown ----
        for (int s = -1; s <= 1; s += 2) {
            // s is -1 then 1, which mirrors each horn and ear ridge; the horn direction mixes half
            // of up, backward and outward before normalizing.
            Fx.crystal(head.m_82549_(sd.m_82490_(s * 0.30 * scale)).m_82549_(ud.m_82490_(0.35 * scale)),
                    ud.m_82490_(0.5).m_82546_(fwdd).m_82549_(sd.m_82490_(s * 0.35)).m_82541_(),
                    1.3 * scale, 0.13 * scale, s, inner ? Fx.argb(blue, 0.35F) : Fx.argb(0x0A1A33, 0.97f), inner ? Fx.argb(0xC8F4FF, 0.7F) : Fx.argb(0x6FCBFF, 0.97f));
            // smaller ear-ridge crystals
            Fx.crystal(head.m_82549_(sd.m_82490_(s * 0.42 * scale)).m_82549_(fwdd.m_82490_(0.30 * scale)),
                    ud.m_82490_(0.3).m_82546_(fwdd.m_82490_(0.6)).m_82549_(sd.m_82490_(s * 0.7)).m_82541_(),
                    0.6 * scale, 0.08 * scale, s * 2, inner ? Fx.argb(blue, 0.35F) : Fx.argb(0x0A1A33, 0.97f), inner ? Fx.argb(0xC8F4FF, 0.7F) : Fx.argb(0x6FCBFF, 0.97f));
            if (inner)   // cold glow eye
                Fx.sphere(head.m_82549_(fwdd.m_82490_(0.6 * scale)).m_82549_(sd.m_82490_(s * 0.33 * scale)).m_82549_(ud.m_82490_(0.2 * scale)), 0.11 * scale, Fx.argb(0xE0FAFF, 1F));
        }
        // ---- crystal flight membrane: rigid bones + membrane
        Vec3 shoulder = pts[5];
        double flap = Math.sin(age * 0.3) * 0.75;
        for (int s = -1; s <= 1; s += 2) {
            // flap swings ±0.75 radians, and pinion turns the sideways axis toward ud by that
            // angle. Since s multiplies only the sideways part, both wings rise and fall together.
            Vec3 pinion = sd.m_82490_(s * Math.cos(flap)).m_82549_(ud.m_82490_(Math.sin(flap))).m_82541_();
            Vec3 joint = shoulder.m_82549_(sd.m_82490_(s * 0.6 * scale)).m_82549_(ud.m_82490_(0.3 * scale));
            Vec3 wristNode = joint.m_82549_(pinion.m_82490_(3.4 * scale)).m_82549_(ud.m_82490_(0.6 * scale)).m_82549_(fwdd.m_82490_(0.8 * scale));
            // multi-fingered fan of membrane bones
            Vec3[] tip = new Vec3[3];
            for (int f = 0; f < 3; f++) {
                // Each later finger sweeps further back and is shorter: lengths 4.2, 3.5 and 2.8
                // before scale, each dropped 0.25 lower than the last.
                Vec3 fd = pinion.m_82490_(1.0 - f * 0.25).m_82546_(fwdd.m_82490_(0.4 + f * 0.55)).m_82541_();
                tip[f] = wristNode.m_82549_(fd.m_82490_((4.2 - f * 0.7) * scale)).m_82546_(ud.m_82490_(f * 0.25 * scale));
            }
            Vec3 wingTip = pts[11].m_82549_(sd.m_82490_(s * 0.4 * scale));
            // membrane fans between the bones
            Vec3[] seq = new Vec3[]{tip[0], tip[1], tip[2], wingTip};
            for (int f = 0; f < 3; f++) {
                Vec3 p0 = seq[f], p1 = seq[f + 1];
                if (inner) {  // luminous wing edges instead of a membrane
                    Vec3 belly = p0.m_165921_(p1, 0.5).m_82549_(pinion.m_82490_(-0.4 * scale));
                    Fx.tube(p0, belly, 0.05 * scale, 0.04 * scale, 0, Fx.argb(blue, 0.8F), Fx.argb(blue, 0.8F));
                    Fx.tube(belly, p1, 0.04 * scale, 0.05 * scale, 0, Fx.argb(blue, 0.8F), Fx.argb(blue, 0.8F));
                } else {
                    // The last panel takes the shoulder joint as its fourth corner so the membrane
                    // meets the body; the others repeat the wrist and form triangles.
                    Fx.quad(wristNode, p0, p1, f == 2 ? joint : wristNode,
                            Fx.argb(0x070B14, 0.92F), Fx.argb(0x123060, 0.85F));
                }
            }
            if (!inner) {
                Fx.quad(wristNode, wingTip, joint, joint, Fx.argb(0x070B14, 0.92F), Fx.argb(0x123060, 0.85F)); // wrist-to-body membrane
            }
            // bones: arm + radialized fingers
            int bc = inner ? Fx.argb(blue, 0.5F) : Fx.argb(0x05070D, 1f);
            Fx.tube(joint, wristNode, 0.16 * scale, 0.11 * scale, 0, bc, bc);
            for (Vec3 fp : tip) {
                Fx.tube(wristNode, fp, 0.09 * scale, 0.02 * scale, 0, bc, inner ? Fx.argb(0xC8F4FF, 0.8F) : bc);
            }
            if (inner) for (Vec3 fp : tip)  // glowing claws
                Fx.crystal(fp, fp.m_82546_(wristNode).m_82541_(), 0.35 * scale, 0.05 * scale, 0, Fx.argb(blue, 0.5F), Fx.argb(0xC8F4FF, 0.9F));
        }
    }

    // ===== mystic summon: rotating rings, portal and chains =====
    public static void mysticSummon(float age, Vec3 core, Vec3 player, boolean inner) {
        int violet = SymbioteType.MYSTIC.color, amber = 0xFFD060;
        // te is compared with age as the end of the portal phase; the portal and chains show only
        // from MYSTIC_PULL up to te, while the rings run throughout.
        int te = BondTimeline.absorb(SymbioteType.MYSTIC);
        // anchor rings just below the core and stack them rising upward
        Vec3 g = new Vec3(core.f_82479_, core.f_82480_ - 0.45, core.f_82481_);
        // ---- 3 stacked rotating rings, each blooming in turn ----
        for (int i = 0; i < 3; i++) {
            // Ring i starts blooming at age 8·i and is full 12 ticks later, for example ring 2
            // from 16 to 28; before that it is skipped.
            float blo = Mth.m_14036_((age - i * 8) / 12f, 0, 1);
            if (blo <= 0) continue;
            int c = inner ? violet : amber;
            // Radii 3.0, 2.3 and 1.6, alternating spin with speeds 0.04, 0.06 and 0.08 per tick;
            // lift eases the rings up to 1.2, 2.3 and 3.4 above the anchor.
            double r = 3.0 - i * 0.7;
            double dir = (i % 2 == 0 ? 1 : -1);
            double rot = dir * age * (0.04 + i * 0.02);
            double lift = (1.2 + i * 1.1) * BondTimeline.ease(blo);
            Vec3 c0 = g.m_82520_(0, lift, 0);
            Fx.ring(c0, UP, r, 0.07, rot, Fx.argb(c, 0.75F * blo));
            // rune spokes (short segments so the rings read as broken runes)
            for (int s = 0; s < 8; s++) {
                // Eight spokes at 45-degree steps turn with the ring and cover its outer quarter,
                // from 0.75·r to r.
                double a = rot + s * Math.PI / 4;
                Vec3 spokeIn = c0.m_82520_(Math.cos(a) * r * 0.75, 0, Math.sin(a) * r * 0.75);
                Vec3 spokeOut = c0.m_82520_(Math.cos(a) * r, 0, Math.sin(a) * r);
                Fx.ribbon(spokeIn, spokeOut, 0.06, Fx.argb(amber, 0.8F * blo), Fx.argb(violet, 0.8F * blo));
            }
        }
        if (age < BondTimeline.MYSTIC_PULL || age >= te) return;
        // ---- from t=30: portal opens, facing the player's chest ----
        Vec3 portal = core.m_82520_(0, 1.8, 0);
        Vec3 mouth = player.m_82520_(0, 1.0, 0); // player's chest
        Vec3 toPlayer = mouth.m_82546_(portal);
        toPlayer = toPlayer.m_82556_() < 1e-4 ? new Vec3(0, 0, 1) : toPlayer.m_82541_();
        // portal opening progress
        float fan = Mth.m_14036_((age - BondTimeline.MYSTIC_PULL) / 10f, 0, 1);
        // expanding halo rings (facing the player, growing with the fan)
        for (int i = 0; i < 5; i++) {
            // fan opens over 10 ticks; the five halo radii grow to 0.4 through 2.0, each ring
            // fainter by 0.12 and slower than the last.
            double pr = (0.4 + i * 0.4) * fan;
            Fx.ring(portal, toPlayer, pr, 0.06, age * (0.15 - i * 0.02), Fx.argb(i % 2 == 0 ? violet : amber, (inner ? 0.8F : 0.5F) * (1 - i * 0.12F)));
        }
        // inner vortex: a multi-armed spiral of ribbon segments rotating about
        // the toward-player axis, widening as the portal fans open.
        Vec3 e1 = toPlayer.m_82537_(UP).m_82541_();
        // e1 and e2 span the plane facing the player, so the spiral lies across the line toward
        // the chest.
        Vec3 e2 = toPlayer.m_82537_(e1).m_82541_();
        int arms = 6;
        for (int a = 0; a < arms; a++) {
            Vec3 prev = portal;
            for (int j = 1; j <= 8; j++) {
                double t = j / 8.0;
                double rad = t * 2.0 * fan;          // widens with the fan
                // Six arms 60 degrees apart each twist 0.35 radians per step over 8 steps, out to
                // radius 2 at full fan, and all of them turn 0.2 radians per tick.
                double ang = a * Math.PI / 3 + j * 0.35 - age * 0.2;
                Vec3 cur = portal.m_82549_(e1.m_82490_(Math.cos(ang) * rad)).m_82549_(e2.m_82490_(Math.sin(ang) * rad));
                Fx.ribbon(prev, cur, 0.05, Fx.argb(violet, 0.7F), Fx.argb(amber, 0.4F));
                prev = cur;
            }
        }
        // central portal core
        if (inner) Fx.sphere(portal, 0.28 * fan, Fx.argb(0xFFF0C0, 0.9F));
        else Fx.sphere(portal, 0.2 * fan, Fx.argb(0x1A0830, 0.95f));
        // ---- from t=36: three hook chains reach out of the portal ----
        float tphase = age - BondTimeline.MYSTIC_PULL - 6;
        // Chains start 6 ticks after the pull and reach full length 14 ticks later; lash 0.5 shows
        // 13 of the 26 links.
        float lash = Mth.m_14036_(tphase / 14f, 0, 1);
        if (lash <= 0) return;
        for (int t = 0; t < 3; t++) {
            int segs = 26;
            int vis = (int) (segs * lash);
            for (int s = 0; s < vis; s++) {
                double u = (double) s / segs;
                Vec3 q0 = chainPoint(t, u, portal, player, age);
                Vec3 q1 = chainPoint(t, (s + 0.5) / segs, portal, player, age);
                Vec3 dd = q1.m_82546_(q0);
                if (dd.m_82556_() < 1e-6) continue;
                // Even and odd links take perpendicular axes, so neighbouring rings cross each
                // other like chain links.
                Vec3 ptx = s % 2 == 0 ? dd.m_82537_(UP) : dd.m_82537_(dd.m_82537_(UP));
                if (ptx.m_82556_() < 1e-6) ptx = new Vec3(1, 0, 0);
                Fx.ring(q0, ptx, 0.07, 0.03, 0, Fx.argb(inner ? violet : amber, inner ? 0.7f : 0.95f), 8);
            }
        }
    }

    private static Vec3 chainPoint(int t, double u, Vec3 portal, Vec3 player, float age) {
        // The three chains aim 120 degrees apart at points 0.6 out from the player and 0.3 up.
        double a0 = t * Math.PI * 2 / 3;
        Vec3 startEl = player.m_82520_(Math.cos(a0) * 0.6, 0.3, Math.sin(a0) * 0.6);
        // The first 0.45 of u is a straight run from the portal to that point, with a vertical
        // wriggle of up to 0.4.
        if (u < 0.45) { // straight strike leg: portal -> player
            double lt = u / 0.45;
            return portal.m_165921_(startEl, lt).m_82520_(0, Math.sin(u * Math.PI * 2) * 0.4, 0); // live wriggle
        }
        // coil leg: circles the player (hook tangling)
        double cu = (u - 0.45) / 0.55;
        // The rest of u coils one and a half turns around the player at radius 0.55, climbing from
        // 0.3 to 1.7 and creeping round 0.05 radians per tick.
        double ang = a0 + cu * Math.PI * 3 + age * 0.05;
        return player.m_82520_(Math.cos(ang) * 0.55, 0.3 + cu * 1.4, Math.sin(ang) * 0.55);
    }

}
