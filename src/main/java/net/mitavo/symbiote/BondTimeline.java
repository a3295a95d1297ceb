package net.mitavo.symbiote;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BondTimeline {

    /**
     * RISE, ABSORB and END are fixed defaults; per-type timings come from absorb(), end() and
     * coreGone().
     */
    public static final int RISE = 40, ABSORB = 70, END = 125;
    public static final int SPIDER_OUT = 35, DRAGON_OUT = 50, DRAGON_DIVE = 120, MYSTIC_PULL = 30;

    /** How long the core stays visible before absorbing — longer = slower strike. */
    public static int absorb(SymbioteType t) {
        return switch (t) {
            case STELLAR -> 70;   // the orbital strike
            case WEAVER  -> 75;   // quick lunge
            case MYSTIC  -> 80;   // manifest + gather
            case RAVAGER -> 140;  // circles first, then dives in
        };
    }
    /**
     * The form always lingers 55 ticks after absorbing, e.g. RAVAGER ends at 140 + 55 = 195.
     */
    public static int end(SymbioteType t) { return absorb(t) + 55; }

    /** How long until the visible form disappears into the player. */
    public static int coreGone(SymbioteType t) {
        return switch (t) {
            case STELLAR -> 70;   // after the long orbital strike
            case WEAVER  -> 35;   // quick lunge, then into the body
            case MYSTIC  -> 80;   // around the player -> into the body
            case RAVAGER -> 45;   // rises into the cloud, then into the body
        };
    }

    /**
     * Ease-in-out quadratic on a clamped input: 0.25 maps to 0.125, 0.75 to 0.875, and anything
     * outside 0..1 is pinned to the ends.
     */
    public static double ease(double x) {
        x = Mth.m_14008_(x, 0, 1);
        return x < 0.5 ? 2 * x * x : 1 - Math.pow(-2 * x + 2, 2) / 2;
    }

    public static Vec3 stellarCore(double t, Vec3 core, Vec3 player) {
        // Rises 2.2 blocks over RISE ticks with a small 0.08 wobble, then eases into the point 1.2
        // above the player over 30 ticks.
        if (t <= RISE) {
            return core.m_82520_(0, 2.2 * ease(t / RISE) + Math.sin(t * 0.3) * 0.08, 0);
        }
        // strike the player within 30 ticks of the rise
        return core.m_82520_(0, 2.2, 0).m_165921_(player.m_82520_(0, 1.2, 0), ease((t - RISE) / 30.0));
    }

    /** Spider core: sprints across the ground into the player, then leaps up into them. */
    public static Vec3 spider(double t, Vec3 core, Vec3 player) {
        Vec3 start = new Vec3(core.f_82479_, core.f_82480_ - 0.5, core.f_82481_);
        // aim just in front of the player (along the approach), then drop to the ground
        Vec3 dir = start.m_82546_(player);
        Vec3 flat = new Vec3(dir.f_82479_, 0, dir.f_82481_);
        // When the core is straight above or below the player the flat direction is near zero and
        // cannot be normalized, so the target falls back to the player position.
        Vec3 feet = flat.m_82556_() > 1e-4 ? player.m_82549_(flat.m_82541_().m_82490_(0.7)) : player;
        if (t < ABSORB) {
            // Before SPIDER_OUT u clamps to 0, so the core waits at start; it reaches the feet
            // exactly at ABSORB.
            double u = Mth.m_14008_((t - SPIDER_OUT) / (ABSORB - SPIDER_OUT), 0, 1);
            return start.m_165921_(feet, u).m_82520_(0, Math.abs(Math.sin(u * 14)) * 0.12, 0); // little hop cycles
        } else {
            // leap up INTO the player
            double u = Mth.m_14008_((t - ABSORB) / 5.0, 0, 1);
            return feet.m_165921_(player.m_82520_(0, 1.1, 0), u).m_82520_(0, Math.sin(u * Math.PI) * 0.6, 0);
        }
    }

    /** Dragon: circles high above, then dives in. */
    public static Vec3 dragon(double t, Vec3 core, Vec3 player) {
        // Orbit centre sits 9 blocks above the midpoint between core and player, with a radius of
        // 13.
        Vec3 c = core.m_82549_(player).m_82490_(0.5).m_82520_(0, 9, 0);
        double R = 13.0;
        double th = (t - DRAGON_OUT) * 0.09;
        Vec3 circle = c.m_82520_(Math.cos(th) * R, Math.sin(th * 2) * 1.5, Math.sin(th) * R);
        if (t < ABSORB) return core.m_82520_(0, 1.5, 0).m_165921_(circle, ease((t - DRAGON_OUT) / 20.0));
        if (t < DRAGON_DIVE) return circle;
        // dive INTO the body (dive start -> absorb)
        double u = (t - DRAGON_DIVE) / (absorb(SymbioteType.RAVAGER) - DRAGON_DIVE);
        // 6.3 is the orbit angle at DRAGON_DIVE ((120 - 50) * 0.09), so the dive starts where the
        // circle left off.
        Vec3 from = c.m_82520_(Math.cos(6.3) * R, Math.sin(6.3 * 2) * 1.5, Math.sin(6.3) * R);
        return from.m_165921_(player.m_82520_(0, 1.0, 0), ease(u));
    }
}
