/*
 * Holds client-side timers for an impact flash and a camera shake: onImpact sets both from the
 * local player's distance, tick counts them down once per call, and applyShake jitters the camera
 * while shake time remains.
 */
package net.mitavo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraftforge.client.event.ViewportEvent;

/**
 * Player-facing effects that only make sense client-side: the impact white
 * flash and distance-fading camera shake.
 */
public class ClientEffects {

    public static int flashTicks = 0;
    public static float flashStrength = 0;
    public static int shakeTicks = 0;
    public static float shakeStrength = 0;

    private static final RandomSource RAND = RandomSource.m_216327_();

    public static void onImpact(double x, double y, double z) {
        LocalPlayer lp = Minecraft.m_91087_().f_91074_;
        if (lp == null) return;
        double dist = Math.sqrt(lp.m_20275_(x, y, z));
        // Strength falls linearly to zero at 260 units, floored at 0.15; 130 units gives 0.5, so
        // flash 0.475 and shake 5.
        float f = (float) Mth.m_14008_(1.0 - dist / 260.0, 0.15, 1.0);
        flashTicks = 30;
        flashStrength = 0.95f * f;
        shakeTicks = 90;        // shake lasts 90 ticks after impact
        shakeStrength = 10f * f;
    }

    public static void tick() {
        if (flashTicks > 0) flashTicks--;
        if (shakeTicks > 0) shakeTicks--;
    }

    public static void applyShake(ViewportEvent.ComputeCameraAngles e) {
        if (shakeTicks <= 0) return;
        float dampen = shakeStrength * (shakeTicks / 90f);
        e.setPitch(e.getPitch() + (RAND.m_188501_() - 0.5f) * dampen);
        e.setYaw(e.getYaw() + (RAND.m_188501_() - 0.5f) * dampen);
        // Roll is replaced rather than offset, and all three jitters shrink linearly as shakeTicks
        // runs down from 90.
        e.setRoll((RAND.m_188501_() - 0.5f) * dampen);
    }
}
