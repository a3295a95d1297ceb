// Stand-in of Minecraft's net.minecraft.util.Mth (math helpers).
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /**
     * This uses exact Math.sin and Math.cos, while Minecraft's Mth reads sine from a lookup table,
     * so values differ slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }

    public static float m_14089_(float a) { return (float) Math.cos(a); }

    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static int m_14045_(int v, int min, int max) {
        return v < min ? min : Math.min(v, max);
    }

    /**
     * This is exact here, while Minecraft's Mth.atan2 is a faster approximation.
     */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }

    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }

    /** Lerp between two angles in degrees along the shorter way round. */
    public static float m_14189_(float t, float a, float b) {
        return a + t * wrapDegrees(b - a);
    }

    /** Host: an angle in degrees wrapped into [-180, 180). */
    public static float wrapDegrees(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
