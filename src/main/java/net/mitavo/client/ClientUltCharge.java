package net.mitavo.client;

import net.minecraft.client.Minecraft;
import net.mitavo.symbiote.SymbioteType;
import net.mitavo.symbiote.UltCharge;

// Tracks when the local player's ultimate charge began so its progress (0..1) can be drawn.
public class ClientUltCharge {
    public static long start = -1;   // level gameTime when charging began; -1 = not charging
    public static SymbioteType type = SymbioteType.WEAVER;

    public static void set(int entityId, boolean charging, int typeOrdinal) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        // Packets about other entities are ignored; only the local player's charge is tracked.
        if (entityId != mc.f_91074_.m_19879_()) return;
        if (charging) {
            start = mc.f_91073_.m_46467_();
            type = SymbioteType.byOrdinal(typeOrdinal);
        } else {
            // Releasing after a near-full charge flashes and shakes the screen.
            if (start >= 0 && (mc.f_91073_.m_46467_() - start) >= 58) {
                ClientEffects.flashTicks = 20; ClientEffects.flashStrength = 0.6f;
                ClientEffects.shakeTicks = 30; ClientEffects.shakeStrength = 5f;
            }
            start = -1;
        }
    }

    // Ramps from 0 to 1 over 60 ticks of charging; -1 when not charging.
    public static float progress(float partial) {
        Minecraft mc = Minecraft.m_91087_();
        if (start < 0 || mc.f_91073_ == null) return -1f;
        // partial gives smooth in-between-tick progress; e.g. 30 ticks plus 0.5 gives about 0.51.
        float ticks = (mc.f_91073_.m_46467_() - start) + partial;
        return Math.min(1f, ticks / UltCharge.TICKS);
    }
}
