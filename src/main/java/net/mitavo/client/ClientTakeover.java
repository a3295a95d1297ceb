package net.mitavo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// Client side of a takeover: while active, the player's view is turned toward the
// target entity every tick and movement input is replaced via overrideInput.
public class ClientTakeover {
    public static boolean active = false;
    public static int targetId = -1;
    public static int ticks = 0;

    public static void set(boolean on, int id) {
        // The tick counter only resets when a takeover starts, so a repeated set for an active
        // takeover keeps the idle sway continuous.
        if (on && !active) ticks = 0;
        active = on;
        targetId = id;
    }

    public static void clear() { active = false; targetId = -1; }

    private static Entity target() {
        Minecraft mc = Minecraft.m_91087_();
        // An unloaded or unknown id gives null, and tick then falls back to idle sway.
        return (mc.f_91073_ != null && targetId >= 0) ? mc.f_91073_.m_6815_(targetId) : null;
    }

    public static void tick() {
        if (!active) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        ticks++;
        Entity t = target();
        float yaw, pitch;
        if (t != null) {
            // Aims at 60% of the target's height, measured from the player's eye position.
            Vec3 d = t.m_20182_().m_82520_(0, t.m_20206_() * 0.6, 0).m_82546_(mc.f_91074_.m_146892_());
            // Converts atan2 to degrees; subtracting 90 maps it to Minecraft's yaw, where 0 faces
            // +Z.
            yaw = (float) (Mth.m_14136_(d.f_82481_, d.f_82479_) * 57.2957763671875) - 90f;
            pitch = (float) -(Mth.m_14136_(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)) * 57.2957763671875);
        } else {
            // Target vanished — sway the view idly.
            yaw = mc.f_91074_.m_146908_() + Mth.m_14031_(ticks * 0.15f) * 25f;
            pitch = Mth.m_14031_(ticks * 0.1f) * 15f;
        }
        // Only eases 35% toward the aim each tick, so the view turns smoothly; yaw wraps by the
        // shortest angle.
        mc.f_91074_.m_146922_(Mth.m_14189_(0.35f, mc.f_91074_.m_146908_(), yaw));
        mc.f_91074_.m_146926_(Mth.m_14179_(0.35f, mc.f_91074_.m_146909_(), pitch));
    }

    // Drives the player forward at the target: sprinting until close, slowing at striking
    // distance, and jumping when blocked or in water.
    public static void overrideInput(Input in) {
        if (!active) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        Entity t = target();
        // Within 2 blocks the player slows to 0.3 forward speed and stops sprinting.
        boolean close = t != null && t.m_20270_(mc.f_91074_) < 2.0;
        in.f_108567_ = close ? 0.3f : 1.0f;
        in.f_108566_ = 0f;
        in.f_108568_ = true;
        in.f_108569_ = false;
        in.f_108570_ = false;
        in.f_108571_ = false;
        in.f_108573_ = false;
        // Jumps when moving into a wall horizontally or when in water, so the player doesn't get
        // stuck.
        in.f_108572_ = mc.f_91074_.f_19862_ || mc.f_91074_.m_20069_();
        mc.f_91074_.m_6858_(!close);
    }
}
