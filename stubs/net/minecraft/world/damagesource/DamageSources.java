// Stand-in of Minecraft's net.minecraft.world.damagesource.DamageSources (factory of the damage sources of a level).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSources {
    private final DamageSource magic = new DamageSource("magic", null, null);
    private final DamageSource starve = new DamageSource("starve", null, null);
    private final DamageSource fall = new DamageSource("fall", null, null);
    private final DamageSource inFire = new DamageSource("inFire", null, null);
    private final DamageSource onFire = new DamageSource("onFire", null, null);
    private final DamageSource lava = new DamageSource("lava", null, null);
    private final DamageSource hotFloor = new DamageSource("hotFloor", null, null);
    private final DamageSource lightningBolt = new DamageSource("lightningBolt", null, null);
    private final DamageSource outOfWorld = new DamageSource("outOfWorld", null, null);
    private final DamageSource genericKill = new DamageSource("genericKill", null, null);

    /** Host constructor (Level and Entity hand one out). */
    public DamageSources() {
    }

    /**
     * Here "explosion.player" is picked only when the causer is a Player, while the game's
     * explosion source picks it whenever both entities are non-null, whatever kind the causer is.
     */
    public DamageSource m_269036_(Entity direct, Entity causing) {
        return new DamageSource(causing instanceof Player ? "explosion.player" : "explosion", direct, causing);
    }

    public DamageSource m_269064_() {
        return starve;
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player, player);
    }

    public DamageSource m_269104_(Entity direct, Entity causing) {
        return new DamageSource("indirectMagic", direct, causing);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource("mob", mob, mob);
    }

    public DamageSource m_269374_(Entity thornsOwner) {
        return new DamageSource("thorns", thornsOwner, thornsOwner);
    }

    public DamageSource m_269390_(Entity direct, Entity owner) {
        return new DamageSource("thrown", direct, owner);
    }

    public DamageSource m_269425_() {
        return magic;
    }

    /** Host: an arrow shot by owner. */
    public DamageSource arrow(Entity arrow, Entity owner) {
        return new DamageSource("arrow", arrow, owner);
    }

    /** Host. */
    public DamageSource fall() {
        return fall;
    }

    /** Host: standing in a fire block. */
    public DamageSource inFire() {
        return inFire;
    }

    /** Host: burning. */
    public DamageSource onFire() {
        return onFire;
    }

    /** Host. */
    public DamageSource lava() {
        return lava;
    }

    /** Host: standing on magma. */
    public DamageSource hotFloor() {
        return hotFloor;
    }

    /** Host. */
    public DamageSource lightningBolt() {
        return lightningBolt;
    }

    /** Host: below the world. */
    public DamageSource fellOutOfWorld() {
        return outOfWorld;
    }

    /** Host: the /kill damage (ignores armor, effects and the hurt cooldown). */
    public DamageSource genericKill() {
        return genericKill;
    }
}
