// Stand-in of Minecraft's net.minecraft.world.effect.MobEffectInstance (an active effect: kind, remaining ticks, amplifier).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    /** Host: the duration of an effect that never runs out. */
    public static final int INFINITE_DURATION = -1;

    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible,
                             boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    /** Host: a copy. */
    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public boolean m_19571_() {
        return ambient;
    }

    /** Host. */
    public MobEffect getEffect() {
        return effect;
    }

    /** Host: remaining ticks (-1 = infinite). */
    public int getDuration() {
        return duration;
    }

    /** Host. */
    public int getAmplifier() {
        return amplifier;
    }

    /**
     * Host: merges a new instance of the same effect into this one (a higher amplifier replaces it, the same
     * amplifier extends the duration). Returns whether anything changed.
     */
    public boolean update(MobEffectInstance other) {
        // A different effect returns false here, while the game only logs a warning and merges
        // anyway.
        if (other.effect != effect) return false;
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && longer(other.duration, duration)) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient && (!other.ambient || changed)) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible) {
            visible = other.visible;
            changed = true;
        }
        if (other.showIcon != showIcon) {
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private static boolean longer(int a, int b) {
        if (a == INFINITE_DURATION) return b != INFINITE_DURATION;
        return b != INFINITE_DURATION && a > b;
    }

    /** Host: one tick: runs the effect's per-tick work and counts down. Returns whether it is still active. */
    public boolean tick(LivingEntity entity) {
        if (duration == INFINITE_DURATION || duration > 0) {
            if (effect.isDurationEffectTick(duration == INFINITE_DURATION ? entity.f_19797_ : duration, amplifier)) {
                effect.applyEffectTick(entity, amplifier);
            }
            if (duration > 0) duration--;
        }
        return duration == INFINITE_DURATION || duration > 0;
    }

    @Override
    public int compareTo(MobEffectInstance o) {
        if ((duration > 32147 || o.duration > 32147) || (ambient && o.ambient)) {
            return Boolean.compare(ambient, o.ambient) != 0 ? -Boolean.compare(ambient, o.ambient)
                    : Integer.compare(effect.getColor(), o.effect.getColor());
        }
        return Boolean.compare(ambient, o.ambient) != 0 ? Boolean.compare(ambient, o.ambient)
                : Integer.compare(duration, o.duration);
    }

    @Override
    public String toString() {
        return effect.getId() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration;
    }
}
