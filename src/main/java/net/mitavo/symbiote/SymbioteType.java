/*
 * Defines the four symbiote kinds, each with an id for lookup and serialization, a display name, a
 * chat color prefix, an RGB color and a noise-stress multiplier. The color feeds dust particles
 * through dustColor and dust. Every lookup falls back to RAVAGER instead of failing.
 */
package net.mitavo.symbiote;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

import org.joml.Vector3f;

/** The four symbiote types. */
public enum SymbioteType implements StringRepresentable {

    WEAVER("weaver", "The Weaver", "§b", 0x4FD6D0, 1.0f),
    RAVAGER("ravager", "The Ravager", "§9", 0x2FA8FF, 1.4f),
    STELLAR("stellar", "The Armor", "§6", 0xF2B53A, 0.6f),
    MYSTIC("mystic", "The Sorcerer", "§d", 0xA35CFF, 0.8f);

    public final String id;
    public final String displayName;
    /**
     * The chat field holds a section-sign formatting prefix for chat text.
     */
    public final String chat;
    /**
     * The color is packed as 0xRRGGBB.
     */
    public final int color;
    /** Hearing sensitivity: multiplier for stress from loud noises. */
    public final float soundMult;

    SymbioteType(String id, String displayName, String chat, int color, float soundMult) {
        this.id = id;
        this.displayName = displayName;
        this.chat = chat;
        this.color = color;
        this.soundMult = soundMult;
    }

    public Vector3f dustColor() {
        // Each byte is unpacked and scaled to 0 to 1. For WEAVER's 0x4FD6D0 that gives 79/255,
        // 214/255 and 208/255, about 0.31, 0.84 and 0.82.
        return new Vector3f(((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f,
                (color & 0xFF) / 255f);
    }

    public ParticleOptions dust(float size) {
        return new DustParticleOptions(dustColor(), size);
    }

    public static SymbioteType byId(String id) {
        // A null or unknown id matches no constant and yields RAVAGER, with no exception.
        for (SymbioteType t : values()) if (t.id.equals(id)) return t;
        return RAVAGER;
    }

    /** Looks up a type by ordinal, falling back to RAVAGER when out of range. */
    public static SymbioteType byOrdinal(int i) {
        SymbioteType[] all = values();
        return (i >= 0 && i < all.length) ? all[i] : RAVAGER;
    }

    public static SymbioteType random(RandomSource r) {
        SymbioteType[] all = values();
        // Each constant is equally likely.
        return all[r.m_188503_(all.length)];
    }

    @Override
    public String m_7912_() {
        // The serialized name is the same id that byId matches, so a stored name maps back to the
        // same constant.
        return id;
    }
}
