// Stand-in of Minecraft's net.minecraft.world.damagesource.DamageSource (a kind of damage with its direct and causing entity).
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private static final Set<String> BYPASSES_ARMOR = Set.of("magic", "indirectMagic", "starve", "fall",
            "outOfWorld", "genericKill", "onFire", "drown", "flyIntoWall", "wither");
    private static final Set<String> BYPASSES_EFFECTS = Set.of("outOfWorld", "genericKill", "starve");
    private static final Set<String> BYPASSES_COOLDOWN = Set.of("outOfWorld", "genericKill");
    private static final Set<String> IS_FIRE = Set.of("inFire", "onFire", "lava", "hotFloor", "fireball");
    private static final Set<String> NO_KNOCKBACK = Set.of("explosion", "explosion.player", "thorns", "magic");

    private final String kind;
    private final Entity directEntity;
    private final Entity causingEntity;

    /** Host constructor: kind is the damage type's message id ("mob", "player", "magic", "fall", ...). */
    public DamageSource(String kind, Entity directEntity, Entity causingEntity) {
        this(kind, directEntity, causingEntity, null);
    }

    /** Host constructor with a fixed source position (explosions). */
    public DamageSource(String kind, Entity directEntity, Entity causingEntity, Vec3 position) {
        // The position is dropped here; Minecraft's DamageSource keeps it as the source position.
        this.kind = kind;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity m_7639_() {
        return causingEntity;
    }

    public Entity m_7640_() {
        return directEntity;
    }

    /** Host: armor does not reduce it. */
    public boolean bypassesArmor() {
        return BYPASSES_ARMOR.contains(kind);
    }

    /** Host: the resistance effect does not reduce it. */
    public boolean bypassesEffects() {
        return BYPASSES_EFFECTS.contains(kind);
    }

    /** Host: it ignores the hurt cooldown. */
    public boolean bypassesCooldown() {
        return BYPASSES_COOLDOWN.contains(kind);
    }

    /** Host: it is fire damage (fire resistance cancels it). */
    public boolean isFire() {
        return IS_FIRE.contains(kind);
    }

    /** Host: being hurt by it knocks the victim away from the causing entity. */
    public boolean hasKnockback() {
        return !NO_KNOCKBACK.contains(kind);
    }

    @Override
    public String toString() {
        return "DamageSource (" + kind + ")";
    }
}
